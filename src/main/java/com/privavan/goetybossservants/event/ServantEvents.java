package com.privavan.goetybossservants.event;

import cn.sh1rocu.goety.api.extension.ILeftClickEntity;

import com.Polarice3.Goety.api.entities.IOwned;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.monstrosity.RisenMobs;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.servant.ServantMinions;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1427;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3966;
import net.minecraft.class_6025;

/** Event hooks for the boss servants and their minions. */
public final class ServantEvents {

    /** Checks every entity must pass in {@link #allowSpawn}. */
    public static final List<Predicate<class_1297>>
            SPAWN_FILTERS = new CopyOnWriteArrayList<>();

    /** The game time at which each entity was last spared a servant's damage. */
    private static final Map<class_1309, Long> sparedThisTick
            = new WeakHashMap<>();

    /** The thread currently ticking a guarded entity, if block breaking is off. */
    private static volatile Thread guardedTicking;

    private ServantEvents() {
    }

    public static void register() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(ServantEvents::allowDamage);
        AttackEntityCallback.EVENT.register(ServantEvents::ownerStrikesMinion);
        LastStands.register();

        ServerEntityEvents.ENTITY_UNLOAD.register((entity, level) -> {
            // Minions are discarded only when the servant is removed for good. An unload whose
            // removal reason does not destroy the entity, such as a chunk unload, keeps them.
            if (entity instanceof BossServant && entity.method_35049() != null
                    && entity.method_35049().method_31486()) {
                ServantMinions.discardMinionsOf(level, entity);
            }
        });
    }

    /**
     * The boss servant behind an attack: the attacker itself, or the boss servant that summoned it.
     */
    @Nullable
    public static BossServant attackingServant(@Nullable class_1297 attacker) {
        if (attacker instanceof BossServant attackingServant) {
            return attackingServant;
        }
        // A minion counts only if its summoner is a boss servant; any other summoner gives null.
        return attacker != null && ServantMinions.isMinion(attacker)
                && ServantMinions.summoner(attacker) instanceof BossServant summoner ? summoner : null;
    }

    private static boolean allowDamage(class_1309 victim, class_1282 source, float amount) {
        // Damage is decided only on the server; the client always allows it.
        if (victim.method_37908().field_9236) {
            return true;
        }
        // The refusal is checked first, so a stand cannot push through damage that LastStands
        // refuses. Stand damage that is not refused skips the owner and servant checks.
        if (LastStands.refusesAttack(victim, source)) {
            return false;
        }
        if (LastStands.isStandDamage(source)) {
            return true;
        }
        class_1297 attacker = source.method_5529();
        // Damage an owner deals to what it owns is always refused.
        if (ServantMinions.ownersOwn(victim, attacker)) {
            return false;
        }
        // damage from a boss servant or its minions spares friends, and spares whoever its area attacks
        // spare unless the victim is the attacker's or the boss's target
        BossServant servant = attackingServant(attacker);
        if (servant != null && servant != victim) {
            boolean isTarget = (attacker instanceof class_1308 attackerMob
                    && attackerMob.method_5968() == victim)
                    || (servant instanceof class_1308 servantMob
                    && servantMob.method_5968() == victim);
            if (!BossServant.isFriendly(servant, victim)
                    && (isTarget || !BossServant.sparedByAreaAttacks(servant, victim))) {
                return true;
            }
            // The game time is recorded so that blocksEffect reports this victim as spared for the
            // rest of this tick only.
            sparedThisTick.put(victim, victim.method_37908().method_8510());
            return false;
        }
        return true;
    }

    /** Cancels a player's attack on an entity they own, while still running the held item's left-click
     * hook. */
    private static class_1269 ownerStrikesMinion(class_1657 player, class_1937 level, class_1268 hand, class_1297 target, @Nullable class_3966 hit) {
        // On the client, or for a target the player does not own, the attack passes untouched.
        if (level.field_9236 || !ServantMinions.ownersOwn(target, player)) {
            return class_1269.field_5811;
        }
        class_1799 item = player.method_5998(hand);
        // Failing cancels the attack itself, so the item's left-click hook is called here
        // directly.
        if (item.method_7909() instanceof ILeftClickEntity custom) {
            custom.onLeftClickEntity(item, player, target);
        }
        return class_1269.field_5814;
    }

    /** Whether the entity was spared a servant's damage during the current tick. */
    public static boolean blocksEffect(class_1309 entity) {
        Long tick = sparedThisTick.get(entity);
        // An entry from an earlier tick no longer matches the game time and reads as not spared.
        // An entity with no entry is never spared.
        return tick != null && tick == entity.method_37908().method_8510();
    }

    /** Whether a risen mob's explosion spares the entity; non-living entities are spared while bosses
     * may not break blocks. */
    public static boolean sparedByRisenExplosion(class_1308 risen,
                                                 class_1297 entity) {
        // The risen mob is never spared by its own explosion. Non-living entities are spared only
        // while block breaking is off.
        return entity != risen && (entity instanceof class_1309
                ? RisenMobs.spares(risen, entity)
                : !breaksBlocks());
    }

    /** Whether a boss servant's explosion spares the entity: friends are spared, and so is anything
     * its area attacks spare unless it is the boss's target. */
    public static boolean sparedByExplosion(BossServant servant, class_1297 entity) {
        // Non-living entities and the servant itself are never spared. Friends are spared even
        // when they are the target.
        return entity instanceof class_1309 living
                && entity != servant
                && (BossServant.isFriendly(servant, living)
                || (living != ((class_1308) servant).method_5968()
                && BossServant.sparedByAreaAttacks(servant, living)));
    }

    /** Registry-namespace test for a boss servant. */
    public static boolean isBossServant(@Nullable class_1297 entity) {
        // Any entity type registered under this namespace counts, not only BossServant instances.
        return entity != null && "goetybossservants".equals(class_1299.method_5890(
                entity.method_5864()).method_12836());
    }

    /** Whether the server config lets boss servants break blocks. */
    public static boolean breaksBlocks() {
        return ServantConfig.BossesBreakBlocks.get();
    }

    /**
     * Marks the current thread while it ticks a guarded entity - a boss servant, a risen mob, or a
     * projectile shot by one - and block breaking is off; {@link #griefingBlocked} reads the mark.
     */
    public static void startTicking(class_1297 entity) {
        // A projectile is judged by its owner. A shot tagged as risen is guarded even when its
        // owner is not.
        class_1297 source = entity instanceof class_1676 projectile ? projectile.method_24921() : entity;
        boolean guarded = isBossServant(source)
                || (RisenMobs.anyLoaded() && RisenMobs.isRisen(source))
                || RisenMobs.isRisenShot(entity);
        // One shared field, so the last call wins; stopTicking clears it no matter which thread
        // set it.
        guardedTicking = guarded && !breaksBlocks() ? Thread.currentThread() : null;
    }

    public static void stopTicking() {
        guardedTicking = null;
    }

    /** Whether the current thread is ticking a guarded entity that may not break blocks. */
    public static boolean griefingBlocked() {
        return guardedTicking == Thread.currentThread();
    }

    public static boolean allowSpawn(class_1297 entity) {
        // Every filter must pass, so an empty list allows everything. The copy-on-write list lets
        // filters be added during iteration.
        for (Predicate<class_1297> filter : SPAWN_FILTERS) {
            if (!filter.test(entity)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the attacker may target the given entity. Only checked on the server.
     */
    public static boolean allowTarget(class_1308 attacker, @Nullable class_1309 target) {
        if (target == null || attacker.method_37908().field_9236) {
            return true;
        }
        // The risen check is skipped entirely while no risen mob is loaded.
        if (RisenMobs.anyLoaded() && RisenMobs.blocksTargeting(attacker, target)) {
            return false;
        }
        // golems leave owned, non-hostile boss servants alone
        if (attacker instanceof class_1427
                && target instanceof BossServant targetServant
                && (!targetServant.isHostile() && targetServant.getTrueOwner() != null)) {
            return false;
        }
        if (ServantMinions.isMinion(attacker)) {
            class_1308 summoner = ServantMinions.summoner(attacker);
            // A minion whose summoner is gone targets nothing.
            return summoner != null && (ServantMinions.isHealer(attacker)
                    // a healer only targets its summoner
                    ? target == summoner
                    : !ServantMinions.spares(summoner, target));
        }
        if (ServantMinions.isMinion(target)) {
            class_1308 summoner = ServantMinions.summoner(target);
            // a minion is spared by golems, the summoner's allies, and mobs or pets of the summoner's owner
            class_1309 owner = summoner instanceof BossServant summonerServant
                    ? summonerServant.getTrueOwner() : null;
            // A minion without a summoner may be targeted by anyone. An IOwned attacker with no
            // owner is refused when the summoner's owner is also null, because null equals null. A
            // pet passes when that owner is null.
            return summoner == null || (!(attacker instanceof class_1427) && !summoner.method_5722(attacker)
                && (!(attacker instanceof IOwned owned) || owned.getTrueOwner() != owner)
                && (!(attacker instanceof class_6025 pet)
                || (owner == null || !owner.method_5667().equals(pet.method_6139()))));
        }
        return true;
    }

}
