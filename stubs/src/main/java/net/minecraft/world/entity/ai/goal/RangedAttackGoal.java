// Stand-in for Minecraft 1.20.1's RangedAttackGoal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.monster.Monster;

public class RangedAttackGoal extends Goal {
    public RangedAttackGoal(Monster arg0, double arg1, int arg2, int arg3, float arg4) {
    }
}
