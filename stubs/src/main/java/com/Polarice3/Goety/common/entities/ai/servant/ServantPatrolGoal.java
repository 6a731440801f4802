// Stand-in for Goety's ServantPatrolGoal: only the members this mod calls.
package com.Polarice3.Goety.common.entities.ai.servant;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Walks a servant along its patrol route. */
public class ServantPatrolGoal extends Goal {
    public ServantPatrolGoal(PathfinderMob servant, double speed) {
    }
}
