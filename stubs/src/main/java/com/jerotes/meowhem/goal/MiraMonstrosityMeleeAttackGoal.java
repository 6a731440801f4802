// Stand-in for Meowhem's MiraMonstrosityMeleeAttackGoal: only the members this mod calls.
package com.jerotes.meowhem.goal;

import com.jerotes.meowhem.entity.Boss.MiraMonstrosityEntity;

import net.minecraft.world.entity.ai.goal.Goal;

public class MiraMonstrosityMeleeAttackGoal extends Goal {
    public MiraMonstrosityMeleeAttackGoal(MiraMonstrosityEntity mob, boolean followingTargetEvenIfNotSeen) {
    }
}
