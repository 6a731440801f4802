package com.privavan.goetybossservants.entity.servant;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/**
 * A synced byte phase with a tick clock that restarts whenever the phase changes,
 * plus a synced killer entity id, kept on behalf of a mob that owns the data keys.
 */
public final class StandClock {
    public static final byte NONE = 0;

    private final Mob mob;
    private final EntityDataAccessor<Byte> phaseKey;
    private final EntityDataAccessor<Integer> killerKey;

    /**
     * Holds f_19797_ as of the last phase change; it stays 0 until the first change, so before
     * then ticks() equals f_19797_.
     */
    private int start;

    public StandClock(Mob mob, EntityDataAccessor<Byte> phaseKey, EntityDataAccessor<Integer> killerKey) {
        this.mob = mob;
        this.phaseKey = phaseKey;
        this.killerKey = killerKey;
    }

    /** Defines both keys with their defaults: no phase and no killer. */
    public static void define(SynchedEntityData data, EntityDataAccessor<Byte> phaseKey, EntityDataAccessor<Integer> killerKey) {
        data.m_135372_(phaseKey, NONE);
        // -1 is the no-killer value that killer() tests for with id < 0.
        data.m_135372_(killerKey, -1);
    }

    /** Called when synced data changes; only the phase key restarts the clock. */
    public void onSynced(EntityDataAccessor<?> key) {
        if (this.phaseKey.equals(key)) {
            // A phase that arrives through sync restarts the clock here, so this side counts from
            // when it saw the change.
            this.start = this.mob.f_19797_;
        }
    }

    public byte phase() {
        return this.mob.m_20088_().m_135370_(this.phaseKey);
    }

    /** Setting the phase restarts the clock. */
    public void set(byte phase) {
        this.mob.m_20088_().m_135381_(this.phaseKey, phase);
        // The side that sets the phase restarts its own clock here too.
        this.start = this.mob.f_19797_;
    }

    /** Whole ticks since the mob last started a phase. */
    public int ticks() {
        return this.mob.f_19797_ - this.start;
    }

    /** The same clock, fractional, for the smooth animations. */
    public float time(float partialTick) {
        return this.mob.f_19797_ - this.start + partialTick;
    }

    /** Turns an ageInTicks-style clock into one that counts from the phase start. */
    public float since(float ageInTicks) {
        // Example: start 100 and ageInTicks 112.5 give 12.5.
        return ageInTicks - this.start;
    }

    public void setKiller(@Nullable Entity killer) {
        this.mob.m_20088_().m_135381_(this.killerKey, killer == null ? -1 : killer.m_19879_());
    }

    /** The killer; null if there is none or its id names nothing in this level. */
    @Nullable
    public Entity killer() {
        int id = this.mob.m_20088_().m_135370_(this.killerKey);
        // Any negative id means no killer; define() and setKiller(null) both store -1.
        return id < 0 ? null : this.mob.m_9236_().m_6815_(id);
    }
}
