// Stand-in for Goety's Owned: only the members this mod calls.
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.api.entities.IOwned;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Owned extends PathfinderMob implements IOwned {
    public Owned(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    public static class OwnerHurtByTargetGoal {
        public OwnerHurtByTargetGoal(Mob arg0) {
        }
    }

    public static class OwnerHurtTargetGoal {
        public OwnerHurtTargetGoal(Mob arg0) {
        }
    }
}
