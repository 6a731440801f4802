// Stand-in for Minecraft 1.20.1's RangedCrossbowAttackGoal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

public class RangedCrossbowAttackGoal extends Goal {
}
