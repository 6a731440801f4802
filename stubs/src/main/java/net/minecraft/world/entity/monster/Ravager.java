// Stand-in for Minecraft 1.20.1's Ravager: only the members this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.raid.Raider;

public class Ravager extends Raider {
}
