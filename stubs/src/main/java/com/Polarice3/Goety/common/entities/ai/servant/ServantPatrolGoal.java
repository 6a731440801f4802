// Stand-in for Goety's ServantPatrolGoal: only the members this mod calls.
package com.Polarice3.Goety.common.entities.ai.servant;

import com.Polarice3.Goety.api.entities.IAutoRideable;
import net.minecraft.world.entity.ai.goal.Goal;

public class ServantPatrolGoal extends Goal {
    public ServantPatrolGoal(IAutoRideable arg0, double arg1) {
    }
}
