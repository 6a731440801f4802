/*
 * Holds one servant's last stand state in package-visible fields that package code reads and
 * writes, with public getters for the rest. save always writes the ready tick but writes mode,
 * killer, cause, ticks and hidden only while active, all under one subtag of the entity's NBT.
 * read restores those fields, falls back to HELD for an unknown mode name, and marks a restored
 * active stand as resumed.
 */
package com.privavan.goetybossservants.entity.servant;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * A servant's last stand state, saved with the entity.
 */
public final class LastStand {
    private static final String TAG = "GoetyBossServantsLastStand";

    /** The kind of stand. */
    public enum Mode {
        HELD,
        ALIVE;
    }

    Mode mode = Mode.HELD;
    /** The killer, if known. */
    @Nullable
    UUID killer;
    @Nullable
    ResourceLocation killedBy;
    /** Ticks into the stand. */
    int ticks;
    boolean active;
    boolean hidden;
    long readyAt;
    boolean killerDied;
    boolean resolving;

    public boolean active() {
        return active;
    }

    public Mode mode() {
        return mode;
    }

    @Nullable
    public UUID killer() {
        return killer;
    }

    public int ticks() {
        return ticks;
    }

    public boolean killerDied() {
        return killerDied;
    }

    void save(CompoundTag tag) {
        var stand = new CompoundTag();
        // ReadyAt is written whether or not a stand is active, so the value survives saves between
        // stands.
        stand.m_128356_("ReadyAt", this.readyAt);
        if (active) {
            stand.m_128379_("Active", true);
            stand.m_128359_("Mode", mode.name());
            if (killer != null) stand.m_128362_("Killer", killer);
            if (killedBy != null) stand.m_128359_("KilledBy", killedBy.toString());
            stand.m_128405_("Ticks", ticks);
            stand.m_128379_("Hidden", hidden);
        }
        tag.m_128365_(TAG, stand);
    }

    void read(CompoundTag tag) {
        var stand = tag.m_128469_(TAG);
        this.readyAt = stand.m_128454_("ReadyAt");
        this.active = stand.m_128471_("Active");
        // An inactive save leaves mode, killer, killedBy, ticks and hidden at their in-memory
        // values.
        if (this.active) {
            try {
                this.mode = Mode.valueOf(stand.m_128461_("Mode"));
            } catch (IllegalArgumentException ignored) {
                this.mode = Mode.HELD;
            }
            // A missing killer or cause becomes null rather than a default.
            this.killer = stand.m_128403_("Killer") ? stand.m_128342_("Killer") : null;
            this.killedBy = stand.m_128441_("KilledBy")
                    ? ResourceLocation.m_135820_(stand.m_128461_("KilledBy")) : null;
            this.ticks = stand.m_128451_("Ticks");
            this.hidden = stand.m_128471_("Hidden");
            this.resumed = true;
        }
    }

    /** Set when an active stand was loaded from a save. */
    boolean resumed;
}
