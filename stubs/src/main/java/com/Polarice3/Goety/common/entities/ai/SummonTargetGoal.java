// Stand-in for Goety's SummonTargetGoal: only the members this mod calls.
package com.Polarice3.Goety.common.entities.ai;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.phys.AABB;

public class SummonTargetGoal extends TargetGoal {
    public SummonTargetGoal(Mob mob) {
        super(mob, false);
    }

    protected AABB m_7255_(double distance) { return null; }
}
