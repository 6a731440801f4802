// Stand-in for Meowhem's MiraMonstrosityEntity: only the members this mod calls.
package com.jerotes.meowhem.entity.Boss;

import com.jerotes.jerotes.event.JerotesBossEvent;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import com.privavan.goetybossservants.mixin.MiraMonstrosityAccessor;

public class MiraMonstrosityEntity extends Monster implements OwnableEntity, MiraMonstrosityAccessor {
    private final JerotesBossEvent bossEvent = new JerotesBossEvent(m_5446_(), BossEvent.BossBarColor.WHITE,
            BossEvent.BossBarOverlay.PROGRESS);
    @Nullable
    private UUID ownerUUID;
    /** The owner's entity id, -1 while there is none. */
    private int ownerId = -1;
    private boolean wander;
    private boolean inSittingPose;

    public MiraMonstrosityEntity(EntityType<? extends MiraMonstrosityEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_();
    }

    @Nullable
    @Override
    public UUID m_21805_() {
        return ownerUUID;
    }

    public void setOwnerUUID(@Nullable UUID uuid) {
        this.ownerUUID = uuid;
    }

    public void setTame(boolean tame) {
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int id) {
        this.ownerId = id;
    }

    public boolean isWander() {
        return wander;
    }

    public void setWander(boolean wander) {
        this.wander = wander;
    }

    public boolean isInSittingPose() {
        return inSittingPose;
    }

    public void setInSittingPose(boolean sitting) {
        this.inSittingPose = sitting;
    }

    public void setOrderedToSit(boolean ordered) {
    }

    public boolean specialAction() {
        return false;
    }

    public int getRushUseTick() {
        return 0;
    }

    public int getAttackTick() {
        return 0;
    }

    // The accessor that mixin weaving adds to the real class.
    @Override
    public JerotesBossEvent goetybossservants$getBossEvent() {
        return bossEvent;
    }
}
