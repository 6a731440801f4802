// Stand-in for Minecraft 1.20.1's AbstractSkeleton: only the members this mod calls.
package net.minecraft.world.entity.monster;

public abstract class AbstractSkeleton extends Monster implements RangedAttackMob {
}
