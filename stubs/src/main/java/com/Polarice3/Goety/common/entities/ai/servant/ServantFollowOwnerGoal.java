// Stand-in for Goety's ServantFollowOwnerGoal: only the members this mod calls.
package com.Polarice3.Goety.common.entities.ai.servant;

import com.Polarice3.Goety.api.entities.IAutoRideable;
import net.minecraft.world.entity.ai.goal.Goal;

public class ServantFollowOwnerGoal extends Goal {
    public ServantFollowOwnerGoal(IAutoRideable arg0, double arg1, float arg2, float arg3) {
    }
}
