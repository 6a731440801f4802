// Stand-in for Goety's ServantWanderGoal: only the members this mod calls.
package com.Polarice3.Goety.common.entities.ai.servant;

import com.Polarice3.Goety.api.entities.IAutoRideable;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;

public class ServantWanderGoal extends WaterAvoidingRandomStrollGoal {
    public ServantWanderGoal(IAutoRideable arg0, double arg1) {
    }
}
