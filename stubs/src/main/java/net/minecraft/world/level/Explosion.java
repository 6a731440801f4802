// Stand-in for Minecraft 1.20.1's Explosion: only the members this mod calls.
package net.minecraft.world.level;

public class Explosion {
}
