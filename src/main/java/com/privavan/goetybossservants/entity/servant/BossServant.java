/*
 * Lets a boss act as a Goety servant by routing the IServant and OwnableEntity accessors to the
 * mutable state held in servantData(), so an implementing entity mainly supplies that object and
 * overrideSetTarget. The owner and command setters check the last stand first and drop the change
 * on the server while it is active. Static helpers hold the rules the entity calls from its own
 * hooks: joining the owner's fights, the target chain, hurt vetoes, friendliness and sparing from
 * area attacks. save and read put owned data, servant data, the last stand and a hostility marker
 * into the boss's own tag, in that order.
 */
package com.privavan.goetybossservants.entity.servant;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.entities.ally.IServant;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.config.MobsConfig;
import com.Polarice3.Goety.utils.EntityFinder;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.mojang.logging.LogUtils;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.monstrosity.RisenMobs;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;

/**
 * The servant contract for a boss: an {@link IServant} whose state is read
 * and written through the entity's {@link ServantData}.
 */
public interface BossServant extends IServant, OwnableEntity {
    Logger LOGGER = LogUtils.getLogger();

    /**
     * Written on every save. A save without it has its hostile flag cleared
     * once on load (see {@code BossServant.read}).
     */
    String HOSTILITY_FIXED = "GoetyBossServantsHostilityFixed";

    /** The entity's servant state. */
    ServantData servantData();

    @Nullable
    default LastStand.Mode lastStandMode() {
        return null;
    }

    /** Runs once when a last stand begins. */
    default void beginLastStand(ServerLevel level, LivingEntity killer) {
    }

    /** Runs every tick while a last stand plays. */
    default void lastStandTick(ServerLevel level, LastStand stand) {
    }

    /** Runs once when the stand ends. */
    default void endLastStand(ServerLevel level, boolean resolved) {
    }

    /** Assigns the mob's target directly; implemented by the entity. */
    void overrideSetTarget(@Nullable LivingEntity target);

    @Override
    @Nullable
    default UUID getOwnerId() {
        return servantData().getOwnerId();
    }

    /** Ignored on the server while a last stand is active. */
    default void setOwnerId(@Nullable UUID uuid) {
        // The guard applies only when the level is not client side, so synced values still land on
        // the client mid-stand while server-side ownership changes are dropped.
        if (servantData().lastStand.active() && !servantData().mob.m_9236_().f_46443_)
            return;
        servantData().setOwnerId(uuid);
    }

    default int getOwnerClientId() {
        return servantData().getOwnerClientId();
    }

    /** Ignored on the server while a last stand is active. */
    default void setOwnerClientId(int id) {
        if (servantData().lastStand.active() && !servantData().mob.m_9236_().f_46443_)
            return;
        servantData().setOwnerClientId(id);
    }

    /**
     * The OwnableEntity owner accessors delegate to the servant ones, so vanilla code and Goety
     * code see the same owner.
     */
    @Override
    @Nullable
    default UUID m_21805_() {
        return getOwnerId();
    }

    @Override
    @Nullable
    default LivingEntity m_269323_() {
        return getTrueOwner();
    }

    @Override
    @Nullable
    default LivingEntity getTrueOwner() {
        var mob = servantData().mob;
        // Wild rage cuts the servant loose: with the effect active no owner is reported, on either
        // side.
        if (mob.m_21023_(GoetyEffects.WILD_RAGE.get())) {
            return null;
        }
        // The server resolves the owner by UUID through EntityFinder; the client only has the
        // synced numeric id.
        if (!mob.m_9236_().f_46443_) {
            var uuid = getOwnerId();
            return uuid == null ? null : EntityFinder.getLivingEntityByUuiD(mob.m_9236_(), uuid);
        }
        var ownerId = getOwnerClientId();
        // A client id of -1 or below means no owner, and an id that resolves to the mob itself is
        // rejected too, so the servant never reports itself as its owner.
        return ownerId <= -1 ? null : mob.m_9236_().m_6815_(ownerId) instanceof LivingEntity livingEntity && livingEntity != mob ? livingEntity : null;
    }

    @Override
    default boolean isHostile() {
        return servantData().getFlag(ServantData.FLAG_HOSTILE);
    }

    /** Turns the servant hostile when its owner is an enemy or a hostile servant itself. */
    default void checkHostility() {
        var mob = servantData().mob;
        if (mob.m_9236_().f_46443_) return;
        var owner = getTrueOwner();
        // Hostility is only ever switched on here; a friendly owner leaves an existing hostile
        // flag untouched.
        if (owner instanceof Enemy
                || owner instanceof IOwned owned && owned.isHostile())
            setHostile(true);
    }

    @Override
    default void setHostile(boolean hostile) {
        servantData().setFlag(ServantData.FLAG_HOSTILE, hostile);
    }

    default boolean isNatural() {
        return servantData().getFlag(ServantData.FLAG_NATURAL);
    }

    default void setNatural(boolean natural) {
        servantData().setFlag(ServantData.FLAG_NATURAL, natural);
    }

    default boolean hasLifespan() {
        return servantData().limitedLifespan;
    }

    default void setHasLifespan(boolean hasLifespan) {
        servantData().limitedLifespan = hasLifespan;
    }

    default int getLifespan() {
        return servantData().limitedLifeTicks;
    }

    default void setLifespan(int lifeTimer) {
        servantData().limitedLifeTicks = lifeTimer;
    }

    default int getHasSummonCheck() {
        return servantData().hasSummonCheck;
    }

    default void setHasSummonCheck(int hasSummonCheck) {
        servantData().hasSummonCheck = hasSummonCheck;
    }

    default int getRevivingTime() {
        return servantData().revivingTime;
    }

    default void setRevivingTime(int revivingTime) {
        servantData().revivingTime = revivingTime;
    }

    default int getPacifyTick() {
        return servantData().pacifyTime;
    }

    default void setPacifyTick(int pacifyTick) {
        servantData().pacifyTime = pacifyTick;
    }

    default boolean isWandering() {
        return servantData().getFlag(ServantData.FLAG_WANDERING);
    }

    default void setWandering(boolean wandering) {
        servantData().setFlag(ServantData.FLAG_WANDERING, wandering);
    }

    default boolean isStaying() {
        // The stay flag alone is not enough: a command position or a non-null m_6688_() result
        // overrides it.
        return servantData().getFlag(ServantData.FLAG_STAYING) && !isCommanded() && servantData().mob.m_6688_() == null;
    }

    default void setStaying(boolean staying) {
        servantData().setFlag(ServantData.FLAG_STAYING, staying);
    }

    default boolean isUpgraded() {
        return servantData().getFlag(ServantData.FLAG_UPGRADED);
    }

    default void setUpgraded(boolean upgraded) {
        servantData().setFlag(ServantData.FLAG_UPGRADED, upgraded);
    }

    default boolean canUpdateMove() {
        return true;
    }

    default boolean isCommanded() {
        return servantData().commandPos != null;
    }

    /** Stops a finished path while commanded before running Goety's command mode. */
    @Override
    default void commandMode() {
        var mob = servantData().mob;
        if (isCommanded() && !mob.m_9236_().f_46443_ && mob.m_21573_().m_26571_()) {
            mob.m_21573_().m_26573_();
        }
        IServant.super.commandMode();
    }

    default void setCommandPos(BlockPos commandPos, boolean commandMob) {
        if (servantData().lastStand.active() && !servantData().mob.m_9236_().f_46443_)
            return;
        // commandMob true drops the followed entity, so a plain position command replaces an
        // entity command; setCommandPosEntity passes false to keep the entity it has just stored.
        if (commandMob) {
            servantData().commandPosEntity = null;
        }
        servantData().commandPos = commandPos;
        // Each accepted command restarts the command timer at secondsToTicks(10), so an earlier
        // countdown never carries over.
        setCommandTick(MathHelper.secondsToTicks(10));
    }

    @Nullable
    default BlockPos getCommandPos() {
        return servantData().commandPos;
    }

    default void setCommandPosEntity(@Nullable LivingEntity livingEntity) {
        if (servantData().lastStand.active() && !servantData().mob.m_9236_().f_46443_)
            return;
        servantData().commandPosEntity = livingEntity;
        // A null entity only clears the followed entity and leaves the old command position and
        // timer in place.
        if (livingEntity != null) {
            this.setCommandPos(livingEntity.m_20183_(), false);
        }
    }

    @Nullable
    default LivingEntity getCommandPosEntity() {
        return servantData().commandPosEntity;
    }

    default int getCommandTick() {
        return servantData().commandTick;
    }

    default void setCommandTick(int command) {
        servantData().commandTick = command;
    }

    @Nullable
    default BlockPos getBoundPos() {
        return servantData().boundPos;
    }

    default void setBoundPos(@Nullable BlockPos boundPos) {
        servantData().boundPos = boundPos;
        // The dimension is read from the mob's current level on every call, even when boundPos is
        // null, so boundDim always names the level where the bind was last set or cleared.
        servantData().boundDim = servantData().mob.m_9236_().m_46472_().m_135782_().toString();
    }

    default String getBoundDim() {
        return servantData().boundDim;
    }

    default void setBoundDim(String dim) {
        servantData().boundDim = dim;
    }

    default List<GlobalPos> getPatrolRoute() {
        return servantData().patrolList;
    }

    default void setPatrolRoute(List<GlobalPos> patrolList) {
        servantData().patrolList = patrolList;
    }

    default int getPatrolIndex() {
        return servantData().patrolIndex;
    }

    default void setPatrolIndex(int patrolIndex) {
        servantData().patrolIndex = patrolIndex;
    }

    @Nullable
    default LivingEntity getPriorityTarget() {
        return servantData().priorityTarget;
    }

    /** Sets the target through {@link #overrideSetTarget} and remembers it as the priority. */
    default void setPriorityTarget(@Nullable LivingEntity priorityTarget) {
        // The target goes straight to overrideSetTarget, bypassing the last stand, friend, pacify
        // and guard checks of handleSetTarget.
        this.overrideSetTarget(priorityTarget);
        servantData().priorityTarget = priorityTarget;
        // A non-null target opens a 100-tick priority window anchored at its current block; null
        // clears the target and the priority entity but leaves the old time and position.
        if (priorityTarget != null) {
            this.setPriorityTime(100);
            this.setPriorityPos(priorityTarget.m_20183_());
        }
    }

    default int getPriorityTime() {
        return servantData().priorityTime;
    }

    default void setPriorityTime(int priorityTime) {
        servantData().priorityTime = priorityTime;
    }

    @Nullable
    default BlockPos getPriorityPos() {
        return servantData().priorityPos;
    }

    default void setPriorityPos(@Nullable BlockPos priorityPos) {
        servantData().priorityPos = priorityPos;
    }

    default int getNoHealTime() {
        return servantData().noHealTime;
    }

    default void setNoHealTime(int noHealTime) {
        servantData().noHealTime = noHealTime;
    }

    default int getKillChance() {
        return servantData().killChance;
    }

    default void setKillChance(int killChance) {
        servantData().killChance = killChance;
    }

    default long getTicketTime() {
        return servantData().ticketTime;
    }

    default void setTicketTime(long ticketTime) {
        servantData().ticketTime = ticketTime;
    }

    default void tryKill(Player player) {
        var mob = servantData().mob;
        // Dismissal takes two calls: at a kill chance of 0 or less the first call sets it to 60
        // and sends the player the tryKill message; a call while it is still above zero deals
        // Float.MAX_VALUE damage of the DISMISSED kind.
        if (this.getKillChance() <= 0) {
            this.setKillChance(60);
            player.m_5661_(Component.m_237110_("info.goety.servant.tryKill", mob.m_5446_()), true);
        } else {
            mob.m_6469_(ModDamageSource.getDamageSource(mob.m_9236_(), ModDamageSource.DISMISSED), Float.MAX_VALUE);
        }
    }

    /**
     * Joins the owner's fights: whenever the owner newly attacks something
     * or is newly hurt by something, that entity becomes the servant's target.
     */
    static void followOwnersFight(BossServant servant) {
        var data = servant.servantData();
        // Runs only on the server and never during a last stand; a null servantData is tolerated.
        if (data == null || data.mob.m_9236_().f_46443_ || data.lastStand.active()) return;
        var owner = servant.getTrueOwner();
        if (owner == null) return;
        // The owner's attack and hurt timestamps are compared with the last ones seen, so each new
        // event triggers one join attempt rather than one per tick.
        var attacked = owner.m_21215_();
        if (attacked != data.ownerAttackSeen) {
            data.ownerAttackSeen = attacked;
            joinOwnersFight(servant, owner, owner.m_21214_(), attacked);
        }
        var hurtBy = owner.m_21213_();
        if (hurtBy != data.ownerHurtSeen) {
            data.ownerHurtSeen = hurtBy;
            joinOwnersFight(servant, owner, owner.m_21188_(), hurtBy);
        }
    }

    /** Ticks after the owner's attack or hurt during which the servant still joins in. */
    int OWNER_FIGHT_MEMORY = 100;

    private static void joinOwnersFight(BossServant servant, LivingEntity owner, @Nullable LivingEntity target, int stamp) {
        var mob = servant.servantData().mob;
        // Skips a missing, dead or already-targeted entity and any event older than
        // OWNER_FIGHT_MEMORY: an attack stamped at tick 400 is still joined at owner tick 500 but
        // not at 501.
        if (target == null || target == mob.m_5448_() || !target.m_6084_()
                || owner.f_19797_ - stamp > OWNER_FIGHT_MEMORY)
            return;
        if (isFriendly(servant, target)) return;
        // The owner's other servants are never taken as targets, even if the owner hit them.
        if (target instanceof IOwned owned && owned.getTrueOwner() == owner) return;
        // The target must also pass the mob's m_6779_ check and lie within the attribute's range;
        // both sides are squared, so a range of 32 allows a squared distance of up to 1024.
        if (!mob.m_6779_(target) || mob.m_20280_(target)
                > Mth.m_144952_(mob.m_21133_(Attributes.f_22277_))) return;
        mob.m_6710_(target);
    }

    /**
     * The target rules as one chain - the last stand's veto, the friend guard,
     * pacification and the guarded area - ending in {@link #overrideSetTarget}.
     */
    static void handleSetTarget(BossServant servant, @Nullable LivingEntity target) {
        // A null target can still be vetoed by the last stand, but it always passes the friend
        // guard.
        if (!LastStands.allowsTarget(servant, target)) return;
        if (target != null && isFriendly(servant, target)) return;
        // While pacified, any requested target, null or not, is replaced by null.
        if (servant.getPacifyTick() > 0) {
            servant.overrideSetTarget(null);
        } else if (servant.isGuardingArea() && !servant.isPrioritizing()) {
            // While guarding an area without a priority, a target is accepted only within
            // GUARDING_RANGE of the bound position (compared squared); an out-of-range target is
            // ignored and the current target stays.
            if (target == null || target.m_20238_(servant.vec3BoundPos()) <= Mth.m_144944_(IServant.GUARDING_RANGE)) {
                servant.overrideSetTarget(target);
            }
        } else {
            servant.overrideSetTarget(target);
        }
    }

    /** Whether the entity is allied to the servant through its owner or directly. */
    static boolean isAlliedTo(BossServant servant, Entity entity) {
        var owner = servant.getTrueOwner();
        if (owner != null) {
            // With an owner, alliance is checked in both directions with the owner, through owner
            // stacks, for pets of the same owner and by the servant's own ally rule; without an
            // owner only the ally rule remains.
            return owner.m_7307_(entity) || entity.m_7307_(owner)
                    || entity == owner
                    || entity instanceof IOwned owned && MobUtil.ownerStack(servant, owned)
                    || entity instanceof OwnableEntity ownableEntity && ownableEntity.m_269323_() == owner
                    || entity instanceof LivingEntity livingEntity && servant.isAllyWith(livingEntity);
        }
        return entity instanceof LivingEntity livingEntity && servant.isAllyWith(livingEntity);
    }

    /**
     * Returning true blocks the whole hurt: the last stand refuses it, or a
     * peaceful fellow servant of the same owner caused it while servants are
     * immune to their master's side.
     */
    static boolean blocksHurt(BossServant servant, DamageSource source) {
        if (LastStands.refusesHurt(servant, source)) return true;
        // Every condition must hold: the config switch, an owned attacker, neither side hostile,
        // and a shared non-null owner.
        return MobsConfig.ServantsMasterImmune.get()
                && source.m_7639_() instanceof IOwned ownerAttacker
                && !ownerAttacker.isHostile()
                && !servant.isHostile()
                && servant.getTrueOwner() != null
                && ownerAttacker.getTrueOwner() == servant.getTrueOwner();
    }

    /** Halts healing for the configured time after a hurt. */
    static void afterHurt(BossServant servant) {
        servant.setNoHealTime(MathHelper.secondsToTicks(MobsConfig.ServantHealHalt.get()));
    }

    /**
     * Debug log of heals: when enabled, logs who raised the entity's health,
     * with the calling stack frames, at most once per 20 ticks.
     */
    static void logHealing(BossServant servant, float health) {
        if (servant.servantData() == null || !ServantConfig.DebugHealing.get()) return;
        var mob = servant.servantData().mob;
        var lastLogged = servant.servantData().lastHealLogTick;
        // Only health increases are logged; lastLogged 0 means never logged, so the first heal
        // logs at once and later ones wait 20 ticks, e.g. after a log at tick 100 the next can
        // come at 120.
        if (mob.m_9236_().f_46443_ || health <= mob.m_21223_()
                || lastLogged != 0 && mob.f_19797_ - lastLogged < 20) return;
        servant.servantData().lastHealLogTick = mob.f_19797_;
        var trace = new StringBuilder();
        var shown = 0;
        for (var frame : Thread.currentThread().getStackTrace()) {
            var klass = frame.getClassName();
            // JDK frames and frames from this interface and ServantData are skipped so the trace
            // starts at the code that asked for the heal.
            if (klass.startsWith("java.")
                    || klass.startsWith("jdk.")
                    || klass.endsWith("BossServant")
                    || klass.endsWith("ServantData")) continue;
            trace.append("\n    at ").append(frame);
            // vanilla frames are shown but not counted
            if (klass.startsWith("net.minecraft.")) continue;
            // The loop ends at the sixth counted frame, however many vanilla frames lie between.
            if (++shown >= 6) break;
        }
        LOGGER.info("[goetybossservants heal debug] {} healed {} -> {}{}",
                mob.m_7755_().getString(), mob.m_21223_(), health, trace);
    }

    /** Whether the servant's area attacks leave the entity unharmed. */
    static boolean sparedByAreaAttacks(BossServant servant, Entity entity) {
        // Friends, every player and risen mobs are always spared.
        if (isFriendly(servant, entity) || entity instanceof Player || RisenMobs.isRisen(entity)) {
            return true;
        }
        if (entity instanceof IOwned owned) {
            var ownerId = owned.getOwnerId();
            // An owned entity is spared when its owner is this servant or this servant's owner, or
            // when it is not hostile; one with no owner id is hit.
            return ownerId != null && (ownerId.equals(servant.servantData().mob.m_20148_())
                    || ownerId.equals(servant.getOwnerId())
                    || !owned.isHostile());
        }
        // Any other ownable entity is spared only if it has an owner id, whoever that owner is.
        return entity instanceof OwnableEntity pet && pet.m_21805_() != null;
    }

    static boolean isFriendly(BossServant servant, Entity entity) {
        // The owner counts as friendly even when the mob's own alliance check would say otherwise.
        return entity == servant.getTrueOwner() || servant.servantData().mob.m_7307_(entity);
    }

    // ------------------------------------------------------------------
    // Persistence - the servant state rides the boss's own NBT
    // ------------------------------------------------------------------

    static void save(BossServant servant, CompoundTag tag) {
        // All four parts share the one tag, so their keys must stay distinct.
        servant.saveOwnedData(tag);
        servant.saveServantData(tag);
        servant.servantData().lastStand.save(tag);
        tag.m_128379_(HOSTILITY_FIXED, true);
    }

    static void read(BossServant servant, CompoundTag tag) {
        servant.readOwnedData(tag);
        // Saves written before the marker existed have their hostile flag cleared
        if (!tag.m_128471_(HOSTILITY_FIXED)) servant.setHostile(false);
        servant.readServantData(tag);
        // The stand is read after servant data, so a hidden stand re-sets the hidden flag; this
        // step only ever sets it, never clears it.
        servant.servantData().lastStand.read(tag);
        // A save written inside a hidden stand restores the hidden flag
        if (servant.servantData().lastStand.active() && servant.servantData().lastStand.hidden) {
            servant.servantData().setFlag(LastStands.FLAG_HIDDEN, true);
        }
    }
}
