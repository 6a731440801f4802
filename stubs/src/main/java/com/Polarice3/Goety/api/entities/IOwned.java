// Stand-in for Goety's IOwned: only the members this mod calls.
package com.Polarice3.Goety.api.entities;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public interface IOwned {
    UUID getOwnerId();

    void setOwnerId(UUID ownerId);

    LivingEntity getTrueOwner();

    default void setTrueOwner(LivingEntity owner) {
        setOwnerId(owner == null ? null : owner.m_20148_());
    }

    /** The owner at the top of a chain of owned owners. */
    default LivingEntity getMasterOwner() {
        LivingEntity owner = getTrueOwner();
        return owner instanceof IOwned owned && owned.getTrueOwner() != null ? owned.getMasterOwner() : owner;
    }

    /** How many of this servant the owner may have at once. */
    default int getSummonLimit(LivingEntity owner) {
        return 0;
    }

    boolean isHostile();

    void setHostile(boolean hostile);

    default void ownedTick() {
    }

    default void saveOwnedData(CompoundTag tag) {
        if (getOwnerId() != null) {
            tag.m_128362_("Owner", getOwnerId());
        }
        tag.m_128379_("Hostile", isHostile());
    }

    default void readOwnedData(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            setOwnerId(tag.m_128342_("Owner"));
        }
        setHostile(tag.m_128471_("Hostile"));
    }
}
