// Stand-in for Minecraft 1.20.1's PathfinderMob: only the members this mod calls.
package net.minecraft.world.entity;

public abstract class PathfinderMob extends Mob {
}
