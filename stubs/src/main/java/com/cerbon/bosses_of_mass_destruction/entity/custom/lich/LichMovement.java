// Stand-in for Bosses of Mass Destruction's LichMovement: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.lich;

import com.cerbon.bosses_of_mass_destruction.entity.ai.goals.CompositeGoal;

import net.minecraft.world.entity.ai.goal.Goal;

/** The goals it builds do nothing. */
public class LichMovement {
    public LichMovement(LichEntity entity) {
    }

    public Goal buildAttackMovement() {
        return new CompositeGoal();
    }

    public Goal buildWanderGoal() {
        return new CompositeGoal();
    }
}
