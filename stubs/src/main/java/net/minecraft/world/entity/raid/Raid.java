// Stand-in for Minecraft 1.20.1's Raid: only the members this mod calls.
package net.minecraft.world.entity.raid;

public class Raid {
}
