// Stand-in for Goety's ServantHurtByTargetGoal: only the members this mod calls.
package com.Polarice3.Goety.common.entities.ai;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;

public class ServantHurtByTargetGoal extends HurtByTargetGoal {
    public ServantHurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, toIgnoreDamage);
    }
}
