// Stand-in for Minecraft 1.20.1's LookAtPlayerGoal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

import com.Polarice3.Goety.api.entities.IAutoRideable;

public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(IAutoRideable arg0, Class arg1, float arg2, float arg3) {
    }

    public LookAtPlayerGoal(IAutoRideable arg0, Class arg1, float arg2) {
    }
}
