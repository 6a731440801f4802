// Stand-in for Goety's Owned: only the members this mod calls.
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.utils.EntityFinder;
import java.util.EnumSet;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.level.Level;

public class Owned extends PathfinderMob implements IOwned {
    /**
     * The owner id is a plain field here, not synched entity data as in Goety, so a client copy of
     * the entity never receives it.
     */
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

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        saveOwnedData(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        readOwnedData(tag);
    }

    /** The owner of an owned mob, or null. */
    private static LivingEntity ownerOf(Mob mob) {
        return mob instanceof IOwned owned ? owned.getTrueOwner() : null;
    }

    /** Targets what last hurt the owner, once per hurt (by its timestamp). */
    public static class OwnerHurtByTargetGoal extends TargetGoal {
        private int timestamp;

        public OwnerHurtByTargetGoal(Mob mob) {
            super(mob, false);
            m_7021_(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity owner = ownerOf(f_26135_);
            return owner != null && owner.m_21213_() != timestamp
                    && m_26150_(owner.m_21188_(), TargetingConditions.f_26872_);
        }

        @Override
        public void m_8056_() {
            LivingEntity owner = ownerOf(f_26135_);
            f_26135_.m_6710_(owner.m_21188_());
            timestamp = owner.m_21213_();
            super.m_8056_();
        }
    }

    /** Targets what the owner last hurt, once per blow (by its timestamp). */
    public static class OwnerHurtTargetGoal extends TargetGoal {
        private int timestamp;

        public OwnerHurtTargetGoal(Mob mob) {
            super(mob, false);
            m_7021_(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity owner = ownerOf(f_26135_);
            return owner != null && owner.m_21215_() != timestamp
                    && m_26150_(owner.m_21214_(), TargetingConditions.f_26872_);
        }

        @Override
        public void m_8056_() {
            LivingEntity owner = ownerOf(f_26135_);
            f_26135_.m_6710_(owner.m_21214_());
            timestamp = owner.m_21215_();
            super.m_8056_();
        }
    }
}
