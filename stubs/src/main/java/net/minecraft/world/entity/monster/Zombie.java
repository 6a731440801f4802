// Stand-in for Minecraft 1.20.1's Zombie: only the members this mod calls.
package net.minecraft.world.entity.monster;

public class Zombie extends Monster {
}
