// Stand-in for Minecraft 1.20.1's MeleeAttackGoal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.monster.Monster;

public class MeleeAttackGoal extends Goal {
    public MeleeAttackGoal(Monster arg0, double arg1, boolean arg2) {
    }
}
