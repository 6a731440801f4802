// Stand-in for Goety's ServantFollowOwnerGoal: only the members this mod calls.
package com.Polarice3.Goety.common.entities.ai.servant;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Keeps a following servant near its owner. */
public class ServantFollowOwnerGoal extends Goal {
    public ServantFollowOwnerGoal(PathfinderMob servant, double speed, float startDistance, float stopDistance) {
    }
}
