package com.privavan.goetybossservants.entity.servant;

import com.Polarice3.Goety.config.MobsConfig;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

/**
 * The minion-servant relation, kept in an entity's persistent data rather
 * than an entity field, so the bond survives saves and chunk loading.
 */
public final class ServantMinions {

    /**
     * Persistent-data keys. The summoner is stored by UUID, so the bond does not depend on the
     * summoner staying loaded.
     */
    public static final String SUMMONER_TAG = "goetybossservants:summoner";
    public static final String HEALER_TAG = "goetybossservants:healer";

    private static final double FOLLOW_DISTANCE = 8;
    private static final double TELEPORT_DISTANCE = 32;

    private ServantMinions() {
    }

    /**
     * Binds an entity to the servant that summoned it and makes a mob minion
     * persistent. {@code healer} marks it as a healer that keeps to its summoner.
     */
    public static void tag(Entity minion, Mob summoner, boolean healer) {
        minion.getPersistentData().m_128362_(SUMMONER_TAG, summoner.m_20148_());
        if (healer) minion.getPersistentData().m_128379_(HEALER_TAG, true);
        // Only Mob minions are made persistent; other entities just get the tags.
        if (minion instanceof Mob ally) ally.m_21530_();
    }

    public static boolean isMinion(Entity entity) {
        return entity.getPersistentData().m_128403_(SUMMONER_TAG);
    }

    /** Whether the minion was summoned as a healer. */
    public static boolean isHealer(Entity entity) {
        return entity.getPersistentData().m_128471_(HEALER_TAG);
    }

    @Nullable
    public static Mob summoner(Entity minion) {
        CompoundTag data = minion.getPersistentData();
        // Resolves only on a server level, so it is always null on the client.
        if (!data.m_128403_(SUMMONER_TAG) || !(minion.m_9236_() instanceof ServerLevel level)) return null;
        // Null unless the summoner is loaded, a BossServant and alive.
        return level.m_8791_(data.m_128342_(SUMMONER_TAG)) instanceof Mob mob && mob instanceof BossServant
                && mob.m_6084_() ? mob : null;
    }

    /** Whether {@code attacker} is the true owner of the minion's summoner, when Goety's owner-attack cancel is on. */
    public static boolean ownersOwn(Entity minion, @Nullable Entity attacker) {
        return attacker != null && MobsConfig.OwnerAttackCancel.get()
                && summoner(minion) instanceof BossServant boss
                && boss.getTrueOwner() == attacker;
    }

    /** Whether the entity is a minion of the given servant, by identifier. */
    public static boolean isMinionOf(Entity entity, Entity summoner) {
        CompoundTag data = entity.getPersistentData();
        // Checks the key first so a plain entity is never compared by a missing UUID.
        return data.m_128403_(SUMMONER_TAG) && data.m_128342_(SUMMONER_TAG).equals(summoner.m_20148_());
    }

    /** How many living minions stand in range of the servant. */
    public static int count(Mob summoner) {
        // Searches the summoner's box grown by 128 blocks, so minions farther away are not
        // counted.
        return summoner.m_9236_().m_6443_(Mob.class,
                summoner.m_20191_().m_82400_(128), mob -> mob.m_6084_() && isMinionOf(mob, summoner)
        ).size();
    }

    /** Discards every loaded entity bound to the given boss. */
    public static void discardMinionsOf(ServerLevel level, Entity boss) {
        List<Entity> minions = new ArrayList<>();
        // Collected first, then discarded, so entities are not removed while the level's entity
        // list is being walked.
        for (Entity entity : level.m_8583_()) {
            if (entity != boss && isMinionOf(entity, boss)) minions.add(entity);
        }
        minions.forEach(Entity::m_146870_);
    }

    /**
     * Per-tick herding: discard when the summoner is gone, healers target their
     * summoner, others take the summoner's target and stay near it when idle.
     */
    public static void tick(Mob minion) {
        Mob summoner = summoner(minion);
        // The minion is discarded whenever its summoner cannot be resolved, including when the
        // summoner is merely unloaded.
        if (summoner == null) {
            minion.m_146870_();
            return;
        }
        minion.m_20095_();
        if (isHealer(minion)) {
            // Healers always target their summoner and never follow other targets.
            if (minion.m_5448_() != summoner) minion.m_6710_(summoner);
            return;
        }
        LivingEntity target = summoner.m_5448_();
        // The summoner's live target takes precedence over whatever the minion holds.
        if (target != null && target.m_6084_() && minion.m_5448_() != target) {
            minion.m_6710_(target);
        } else if (minion.m_5448_() != null
                && spares(summoner, minion.m_5448_())) {
            // drop a target the summoner would spare.
            minion.m_6710_(null);
        }
        // Only idle PathfinderMob minions are herded.
        if (minion.m_5448_() == null && minion instanceof PathfinderMob walker) stayNear(walker, summoner);
    }

    private static void stayNear(PathfinderMob minion, Mob summoner) {
        // Squared distances: past 1024 (32 blocks) the minion teleports, past 64 (8 blocks) it
        // paths.
        double dist = minion.m_20280_(summoner);
        if (dist > TELEPORT_DISTANCE * TELEPORT_DISTANCE) {
            minion.m_6021_(summoner.m_20185_(), summoner.m_20186_(), summoner.m_20189_());
            minion.m_21573_().m_26573_();
        } else if (dist > FOLLOW_DISTANCE * FOLLOW_DISTANCE && minion.f_19797_ % 10 == 0) {
            minion.m_21573_().m_5624_(summoner, 1);
        }
    }

    /**
     * Whether the servant spares this entity: anything friendly to it, and -
     * unless it is the servant's current target - whatever its area attacks
     * spare and its own minions.
     */
    public static boolean spares(Mob summoner, LivingEntity entity) {
        BossServant boss = (BossServant) summoner;
        // The summoner's current target is never spared by the area-attack or minion rules, but a
        // friendly entity is always spared.
        return (entity != summoner.m_5448_()
                && (BossServant.sparedByAreaAttacks(boss, entity) || isMinionOf(entity, summoner)))
                || BossServant.isFriendly(boss, entity);
    }
}
