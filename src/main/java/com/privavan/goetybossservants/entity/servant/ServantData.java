/*
 * Holds one servant's state: a flag byte, an owner UUID and an owner client id kept in the mob's
 * synced entity data through accessors the entity class supplies, plus plain server-side fields
 * that the servant logic, such as LastStands, reads and changes directly. The entity must call
 * define on its synced data before any getter or setter here runs, or the reads have no entry to
 * find.
 */
package com.privavan.goetybossservants.entity.servant;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Shared state for a servant: the synced flag byte, owner and owner client id, plus the
 * server-side fields the servant logic works on.
 */
public class ServantData {
    /**
     * Each flag is one bit of the synced byte; LastStands uses bits 1<<5 to 1<<7 of the same byte,
     * so with these five all eight bits are taken.
     */
    public static final int FLAG_WANDERING = 1;
    public static final int FLAG_STAYING = 2;
    public static final int FLAG_UPGRADED = 4;
    public static final int FLAG_HOSTILE = 8;
    public static final int FLAG_NATURAL = 16;

    final Mob mob;
    private final EntityDataAccessor<Byte> flags;
    private final EntityDataAccessor<Optional<UUID>> owner;
    private final EntityDataAccessor<Integer> ownerClient;

    @Nullable
    LivingEntity priorityTarget;
    @Nullable
    LivingEntity commandPosEntity;
    @Nullable
    BlockPos commandPos;
    @Nullable
    BlockPos priorityPos;
    @Nullable
    BlockPos boundPos;
    String boundDim = Level.f_46428_.m_135782_().toString();
    List<GlobalPos> patrolList = new ArrayList<>();
    int patrolIndex;

    int priorityTime;
    int commandTick;
    int killChance;
    int noHealTime;
    long ticketTime;
    boolean limitedLifespan;
    int limitedLifeTicks;
    int hasSummonCheck;
    int revivingTime;
    int pacifyTime;
    int lastHealLogTick;
    /** The servant's last-stand state ({@link LastStand}). */
    public final LastStand lastStand = new LastStand();
    // last-seen owner state; -1 means nothing recorded yet.
    int ownerAttackSeen = -1;
    int ownerHurtSeen = -1;

    /**
     * The accessors are only stored here; registering their entries with defaults is the job of
     * define.
     */
    public ServantData(Mob mob, EntityDataAccessor<Byte> flags,
                       EntityDataAccessor<Optional<UUID>> owner,
                       EntityDataAccessor<Integer> ownerClient) {
        this.mob = mob;
        this.flags = flags;
        this.owner = owner;
        this.ownerClient = ownerClient;
    }

    /** Defines the synced servant data entries with their defaults. */
    public static void define(SynchedEntityData data,
                              EntityDataAccessor<Byte> flags,
                              EntityDataAccessor<Optional<UUID>> owner,
                              EntityDataAccessor<Integer> ownerClient) {
        data.m_135372_(flags, (byte) 0);
        data.m_135372_(owner, Optional.empty());
        // -1 is the unset value that getOwnerClientId reports.
        data.m_135372_(ownerClient, -1);
    }

    // ---------------------------------------------------------------- flags

    public boolean getFlag(int flag) {
        // A flag is set when its bit survives the mask: a byte of 5 with FLAG_UPGRADED (4) gives
        // 4, so true. FLAG_STAND (128) makes the byte negative, but sign extension keeps the low
        // eight bits, so the test still holds.
        return (mob.m_20088_().m_135370_(flags) & flag) != 0;
    }

    public void setFlag(int flag, boolean value) {
        int current = mob.m_20088_().m_135370_(flags);
        // Setting ORs the bit in and clearing ANDs with its complement: 5 cleared of 4 gives 1.
        // Other flags keep their values.
        mob.m_20088_().m_135381_(flags, (byte) (value ? current | flag : current & ~flag));
    }

    // ---------------------------------------------------------------- owner

    @Nullable
    public UUID getOwnerId() {
        return mob.m_20088_().m_135370_(owner).orElse(null);
    }

    public void setOwnerId(@Nullable UUID uuid) {
        // A null owner is stored as an empty Optional, which getOwnerId turns back into null.
        mob.m_20088_().m_135381_(owner, Optional.ofNullable(uuid));
    }

    /** The owner's entity id as synced to clients, or -1 if unset. */
    public int getOwnerClientId() {
        return mob.m_20088_().m_135370_(ownerClient);
    }

    public void setOwnerClientId(int id) {
        mob.m_20088_().m_135381_(ownerClient, id);
    }
}
