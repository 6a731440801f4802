// Stand-in for Goety's Owned: only the members this mod calls.
package com.Polarice3.Goety.common.entities.neutral;

import api.entities.IOwned;
import com.Polarice3.Goety;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

public class Owned extends PathfinderMob implements Goety.IOwned {
    public static class OwnerHurtByTargetGoal {
        public OwnerHurtByTargetGoal(Mob arg0) {
        }
    }

    public static class OwnerHurtTargetGoal {
        public OwnerHurtTargetGoal(Mob arg0) {
        }
    }
}
