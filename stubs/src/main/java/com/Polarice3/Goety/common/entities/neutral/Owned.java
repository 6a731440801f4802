// Stand-in for Goety's Owned: only the members this mod calls.
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.utils.EntityFinder;
import java.util.UUID;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.level.Level;

public class Owned extends PathfinderMob implements IOwned {
    private UUID ownerId;
    private boolean hostile;

    public Owned(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    public UUID getOwnerId() {
        return ownerId;
    }

    @Override
    public void setOwnerId(UUID ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public LivingEntity getTrueOwner() {
        return ownerId == null ? null : EntityFinder.getLivingEntityByUuiD(m_9236_(), ownerId);
    }

    @Override
    public boolean isHostile() {
        return hostile;
    }

    @Override
    public void setHostile(boolean hostile) {
        this.hostile = hostile;
    }

    /** Targets what hurt the owner. */
    public static class OwnerHurtByTargetGoal extends TargetGoal {
        public OwnerHurtByTargetGoal(Mob mob) {
            super(mob, false);
        }
    }

    /** Targets what the owner attacked. */
    public static class OwnerHurtTargetGoal extends TargetGoal {
        public OwnerHurtTargetGoal(Mob mob) {
            super(mob, false);
        }
    }
}
