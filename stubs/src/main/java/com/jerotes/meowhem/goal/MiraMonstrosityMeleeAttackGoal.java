// Stand-in for Meowhem's MiraMonstrosityMeleeAttackGoal: only the members this mod calls.
package com.jerotes.meowhem.goal;

import com.jerotes.meowhem.entity.Boss.MiraMonstrosityEntity;

import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

/** The Mira Monstrosity's melee attack: it does what vanilla's melee goal does. */
public class MiraMonstrosityMeleeAttackGoal extends MeleeAttackGoal {
    public MiraMonstrosityMeleeAttackGoal(MiraMonstrosityEntity mob, boolean followingTargetEvenIfNotSeen) {
        super(mob, 1.0, followingTargetEvenIfNotSeen);
    }
}
