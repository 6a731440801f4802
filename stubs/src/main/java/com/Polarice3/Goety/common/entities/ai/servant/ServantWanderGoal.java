// Stand-in for Goety's ServantWanderGoal: only the members this mod calls.
package com.Polarice3.Goety.common.entities.ai.servant;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;

/** Lets a wandering servant stroll about. */
public class ServantWanderGoal extends WaterAvoidingRandomStrollGoal {
    public ServantWanderGoal(PathfinderMob servant, double speed) {
        super(servant, speed);
    }
}
