package com.privavan.goetybossservants.entity.servant;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.privavan.goetybossservants.config.ServantConfig;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingConversionEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

/**
 * Static hooks and helpers for servant last stands. Per-servant state lives in
 * servantData().lastStand on the server, and clients see it only through the FLAG_* bits.
 */
@Mod.EventBusSubscriber(modid = "goetybossservants")
public final class LastStands {

    /** The last-stand damage type, defined in data. */
    public static final ResourceKey<DamageType> DAMAGE =
            ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("goetybossservants", "last_stand"));

    /** Servant-state flag: the active last stand is of the held kind. */
    public static final int FLAG_HELD = 1 << 5;
    /** Servant-state flag: the servant is hidden during its last stand. */
    public static final int FLAG_HIDDEN = 1 << 6;
    /** Servant-state flag: the servant is inside a last stand (synced for clients). */
    public static final int FLAG_STAND = 1 << 7;

    /**
     * Servants with an active stand, held weakly so removed mobs drop out. onDeath scans this set.
     * It is not saved, so tick() adds the servant back after a reload.
     */
    private static final Set<Mob> ACTIVE = Collections.newSetFromMap(new WeakHashMap<>());

    /** The entity currently being hit through {@link #hitRapidly}; its knockback from that hit is cancelled. */
    @Nullable
    private static LivingEntity rapidVictim;

    private LastStands() {
    }

    // ---------------------------------------------------------------- state

    /** Whether a servant is inside its last-stand window (server-authoritative; clients read the flag). */
    public static boolean active(@Nullable Entity entity) {
        // On the client the synced FLAG_STAND is read; on the server, the authoritative
        // lastStand.active.
        if (!(entity instanceof BossServant boss) || boss.servantData() == null) return false;
        return entity.m_9236_().f_46443_
                ? boss.servantData().getFlag(FLAG_STAND)
                : boss.servantData().lastStand.active;
    }

    /** Whether the servant is in a held last stand. */
    public static boolean held(@Nullable Entity entity) {
        return entity instanceof BossServant boss && boss.servantData() != null
                && boss.servantData().getFlag(FLAG_HELD);
    }

    /** Whether the servant is hidden during its last stand (client-readable). */
    public static boolean hidden(@Nullable Entity entity) {
        return entity instanceof BossServant boss && boss.servantData() != null
                && boss.servantData().getFlag(FLAG_HIDDEN);
    }

    /** Marks a servant hidden or revealed - both the synced flag and the server-side mirror. */
    public static void hide(BossServant boss, boolean hidden) {
        boss.servantData().setFlag(FLAG_HIDDEN, hidden);
        boss.servantData().lastStand.hidden = hidden;
    }

    /** Last-stand damage caused by the servant, dealt directly by {@code direct} or else by the servant itself. */
    public static DamageSource damage(Mob servant, @Nullable Entity direct) {
        return new DamageSource(servant.m_9236_().m_9598_()
                .m_175515_(Registries.f_268580_).m_246971_(DAMAGE),
                direct == null ? servant : direct, servant);
    }

    /**
     * Hits the killer with last-stand damage after clearing its invulnerability ticks; the knockback
     * of this hit is cancelled.
     */
    public static boolean hitRapidly(Mob servant, @Nullable Entity direct, LivingEntity killer, float amount) {
        killer.f_19802_ = 0;
        // Set before the damage call so that the knockback event fired during it can match the
        // victim. The finally block clears it even if the damage call throws.
        rapidVictim = killer;
        try {
            return killer.m_6469_(damage(servant, direct), amount);
        } finally {
            rapidVictim = null;
        }
    }

    /** Hits the killer with last-stand damage after clearing its invulnerability ticks. */
    public static boolean hit(Mob servant, @Nullable Entity direct, LivingEntity killer, float amount) {
        killer.f_19802_ = 0;
        return killer.m_6469_(damage(servant, direct), amount);
    }

    /** Sends a forced particle burst to every player within 160 blocks. */
    public static void burst(ServerLevel level, ParticleOptions particle, double x, double y, double z,
                             int count, double spreadX, double spreadY, double spreadZ, double speed) {
        for (ServerPlayer player : level.m_6907_()) {
            // Compares squared distance, so 160 blocks becomes 25600.
            if (player.m_20275_(x, y, z) < 160 * 160) {
                level.m_8624_(player, particle, true, x, y, z, count, spreadX, spreadY, spreadZ, speed);
            }
        }
    }

    /** Whether a damage source is last-stand damage. */
    public static boolean isStandDamage(DamageSource source) {
        return source.m_276093_(DAMAGE);
    }

    // ----------------------------------------------------------- transitions

    /** The servant's last-stand killer if it is loaded in the servant's level, else null. */
    @Nullable
    public static LivingEntity killer(Mob servant) {
        // Assumes the servant is a BossServant; any other Mob throws ClassCastException.
        UUID id = ((BossServant) servant).servantData().lastStand.killer;
        if (id == null || !(servant.m_9236_() instanceof ServerLevel level)) return null;
        return level.m_8791_(id) instanceof LivingEntity living ? living : null;
    }

    /**
     * Attempts to enter a last stand after a lethal blow from an eligible killer, in the mode the
     * servant chooses.
     *
     * @return true if a last stand began
     */
    public static boolean tryBegin(BossServant boss, DamageSource source) {
        Mob servant = boss.servantData().mob;
        if (!(servant.m_9236_() instanceof ServerLevel level)) return false;
        LastStand state = boss.servantData().lastStand;
        // The servant's closing death inside fail() re-enters here while resolving is set.
        if (state.resolving) {
            // the stand's own closing death never opens a new one.
            return false;
        }

        // A second lethal blow closes the stand as failed, and returning false lets the vanilla
        // death proceed.
        if (state.active) {
            // A lethal blow during an active stand ends it and lets the death through.
            end(boss, level, false);
            return false;
        }

        LivingEntity killer = eligibleKiller(boss, level, source);
        // There is no stand without an eligible killer, or when the servant picks no mode (null).
        LastStand.Mode mode = killer == null ? null : boss.lastStandMode();
        if (mode == null) return false;

        // Reset every per-stand field so that nothing carries over from a previous stand.
        state.active = true;
        state.mode = mode;
        state.killer = killer.m_20148_();
        // Keeps the damage type id so fail() can credit the same type later. It is null if the
        // type has no key.
        state.killedBy = source.m_269150_().m_203543_().map(ResourceKey::m_135782_).orElse(null);
        state.ticks = 0;
        state.killerDied = false;
        state.resumed = false;
        state.hidden = false;
        // abandon any pending command: the stand belongs to the killer alone.
        boss.servantData().commandPos = null;
        boss.servantData().commandPosEntity = null;
        servant.m_8127_();

        servant.m_20153_();
        servant.m_20256_(Vec3.f_82478_);
        // The living form keeps 1 health; the other modes sit at zero health.
        servant.m_21153_(mode == LastStand.Mode.ALIVE ? 1f : 0f);
        boss.servantData().setFlag(FLAG_HELD, mode == LastStand.Mode.HELD);
        boss.servantData().setFlag(FLAG_STAND, true);
        // Registered so onDeath can flag killerDied when the killer dies.
        ACTIVE.add(servant);

        if (mode == LastStand.Mode.ALIVE) boss.overrideSetTarget(killer);
        boss.beginLastStand(level, killer);
        return true;
    }

    private static @Nullable LivingEntity eligibleKiller(BossServant boss, ServerLevel level, DamageSource source) {
        Mob servant = boss.servantData().mob;
        // Stands need the feature enabled and an owned servant that is not hostile.
        if (!ServantConfig.LastStandsEnabled.get() || boss.getOwnerId() == null || boss.isHostile()) return null;
        // Game time must pass both the servant's own readyAt and the owner's per-type cooldown,
        // whichever is later.
        if (level.m_46467_() < Math.max(boss.servantData().lastStand.readyAt,
                LastStandCooldowns.of(level).readyAt(boss.getOwnerId(), servant.m_6095_()))) return null;
        // Invulnerability-bypassing damage and dismissal never open a stand.
        if (source.m_269533_(DamageTypeTags.f_268738_) || source.m_276093_(ModDamageSource.DISMISSED)) return null;

        // The killer must be living, not the servant, alive and in the same level. It also must
        // not be the owner, a friend, something the owner owns, or a spectating player.
        if (!(source.m_7639_() instanceof LivingEntity killer) || killer == servant || !killer.m_6084_()
                || killer.m_9236_() != level || killer.m_20148_().equals(boss.getOwnerId())
                || BossServant.isFriendly(boss, killer) || ownedBy(killer, boss.getOwnerId())
                || killer instanceof Player player && player.m_5833_()) return null;
        return killer;
    }

    /** Per-tick last-stand driver: the held servant's freeze, the end checks, and the fight. */
    public static void tick(BossServant boss) {
        Mob servant = boss.servantData().mob;
        LastStand state = boss.servantData().lastStand;
        if (!state.active || !(servant.m_9236_() instanceof ServerLevel level)) return;
        // Re-added because ACTIVE is neither saved nor kept strongly; a stand loaded from save is
        // otherwise missing from it.
        ACTIVE.add(servant);

        if (state.resumed) {
            // a resumed stand is failed outright.
            fail(boss);
            return;
        }

        state.ticks++;
        // keep the servant's own chunk loaded for the length of the stand.
        boss.forceChunkLoadSelf();

        if (state.mode == LastStand.Mode.HELD) {
            // the held form stays still at zero health and fails if it falls out of the world.
            servant.m_20256_(Vec3.f_82478_);
            if (servant.m_21223_() > 0f) servant.m_21153_(0f);
            if (servant.m_20186_() < level.m_141937_()) {
                fail(boss);
                return;
            }
        }

        // A dead killer ends the stand well, checked before the servant's own stand logic runs.
        if (state.killerDied) {
            succeed(boss);
            return;
        }
        boss.lastStandTick(level, state);
        // lastStandTick may already have ended the stand. The limit is seconds × 20 ticks, so 30 s
        // gives 600.
        if (state.active && state.ticks >= ServantConfig.LastStandMaxSeconds.get() * 20) {
            fail(boss);
        }
    }

    /** The stand ended well: the servant stands fully healed. */
    public static void succeed(BossServant boss) {
        Mob servant = boss.servantData().mob;
        if (!boss.servantData().lastStand.active || !(servant.m_9236_() instanceof ServerLevel level)) return;
        end(boss, level, true);
        servant.f_20919_ = 0;
        servant.m_21153_(servant.m_21233_());
    }

    /** The stand failed: the servant dies, credited to the original damage type and killer. */
    public static void fail(BossServant boss) {
        Mob servant = boss.servantData().mob;
        LastStand state = boss.servantData().lastStand;
        if (!state.active || !(servant.m_9236_() instanceof ServerLevel level)) return;
        // A killer that died makes even a failing stand a success.
        if (state.killerDied) {
            succeed(boss);
            return;
        }

        // Both are read before end(), which sets killer and killedBy to null.
        ResourceLocation killedBy = state.killedBy;
        LivingEntity killer = killer(servant);
        end(boss, level, false);
        // This fallback source applies when no type was recorded or the recorded type is no longer
        // registered.
        DamageSource source = level.m_269111_().m_287172_();
        if (killedBy != null) {
            Optional<Holder.Reference<DamageType>> holder = level.m_9598_().m_175515_(Registries.f_268580_)
                    .m_203636_(ResourceKey.m_135785_(Registries.f_268580_, killedBy));
            // The killer may be null when it is not loaded, which leaves the source with no
            // attacker.
            if (holder.isPresent()) source = new DamageSource(holder.get(), killer);
        }
        // the closing death must not re-open a stand.
        state.resolving = true;
        try {
            servant.m_21153_(0f);
            servant.m_6667_(source);
        } finally {
            state.resolving = false;
        }
    }

    /**
     * Every end, success or failure, starts the cooldown and records it both on the servant and in
     * the per-owner store.
     */
    private static void end(BossServant boss, ServerLevel level, boolean success) {
        Mob servant = boss.servantData().mob;
        LastStand state = boss.servantData().lastStand;
        state.active = false;
        // Cooldown in ticks, computed as a long: 120 s gives 2400 ticks past the current game
        // time.
        state.readyAt = level.m_46467_() + ServantConfig.LastStandCooldownSeconds.get() * 20L;
        LastStandCooldowns.of(level).set(boss.getOwnerId(), servant.m_6095_(), state.readyAt);
        boss.servantData().setFlag(FLAG_HELD, false);
        // A failed stand leaves the hidden flag and mirror as they were.
        if (success) {
            boss.servantData().setFlag(FLAG_HIDDEN, false);
            state.hidden = false;
        }
        boss.servantData().setFlag(FLAG_STAND, false);
        ACTIVE.remove(servant);
        // Runs while state.killer and killedBy are still set, since they are cleared just after.
        boss.endLastStand(level, success);
        state.killer = null;
        state.killedBy = null;
        state.killerDied = false;
        // the forced target is cleared only on a successful end.
        if (success) boss.overrideSetTarget(null);
    }

    /** Resets the owner's last-stand cooldown for this servant type when it dies, unless it was dismissed. */
    public static void died(BossServant boss, DamageSource source) {
        Mob servant = boss.servantData().mob;
        // Dismissal keeps the cooldown; any other death resets it.
        if (servant.m_9236_() instanceof ServerLevel level && !source.m_276093_(ModDamageSource.DISMISSED)) {
            LastStandCooldowns.of(level).reset(boss.getOwnerId(), servant.m_6095_());
        }
    }

    // ----------------------------------------------------------- interaction

    /**
     * Whether an active stand refuses this hit: the held form takes nothing, the living form takes
     * only hits from its killer. Invulnerability-bypassing or dismissal damage fails the stand instead.
     */
    public static boolean refusesHurt(BossServant boss, DamageSource source) {
        LastStand state = boss.servantData().lastStand;
        Mob servant = boss.servantData().mob;
        // The client never refuses; the server decides.
        if (!state.active || servant.m_9236_().f_46443_) return false;
        // Bypassing or dismissal damage fails the stand, and the hit itself is still refused
        // because fail() applies the death.
        if (source.m_269533_(DamageTypeTags.f_268738_) || source.m_276093_(ModDamageSource.DISMISSED)) {
            fail(boss);
            return true;
        }
        // The held form refuses everything. The living form refuses hits with no attacker and hits
        // from anyone but the killer.
        return state.mode == LastStand.Mode.HELD
                || source.m_7639_() == null
                || !source.m_7639_().m_20148_().equals(state.killer);
    }

    /** Fails an active stand when the servant is killed outright; returns whether it did. */
    public static boolean killEnds(BossServant boss) {
        if (!boss.servantData().lastStand.active || boss.servantData().mob.m_9236_().f_46443_) return false;
        fail(boss);
        return true;
    }

    /** Whether the servant may hold this target - only its killer while its stand is active. */
    public static boolean allowsTarget(BossServant boss, @Nullable LivingEntity target) {
        LastStand state = boss.servantData().lastStand;
        // A null target is always allowed, so the target can be cleared during a stand.
        return !state.active || target == null || target.m_20148_().equals(state.killer);
    }

    private static boolean ownedBy(Entity entity, @Nullable UUID owner) {
        // No owner means nothing counts as owned.
        if (owner == null) return false;
        return (entity instanceof OwnableEntity pet
                && owner.equals(pet.m_21805_()))
                || (entity instanceof IOwned owned && owner.equals(owned.getOwnerId()));
    }

    // ------------------------------------------------------------ event hooks

    /** Marks active stands whose killer has died. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        // LOWEST priority, so deaths cancelled by other handlers are skipped. An empty set skips
        // the loop.
        if (event.isCanceled() || victim.m_9236_().f_46443_ || ACTIVE.isEmpty()) return;
        for (Mob servant : ACTIVE) {
            // The cast holds because only BossServant mobs are ever added to ACTIVE.
            LastStand state = ((BossServant) servant).servantData().lastStand;
            if (state.active && victim.m_20148_().equals(state.killer)) state.killerDied = true;
        }
    }

    /**
     * Restricts last-stand damage and attacks by last-stand forms to the killer, and cancels attacks on
     * a form by anyone it spares.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().f_46443_) return;
        DamageSource source = event.getSource();
        Entity attacker = source.m_7639_();

        // Stand damage is settled here alone; the form and spare rules below never apply to it.
        if (isStandDamage(source)) {
            // stand damage lands only on the killer of the form or servant that caused it.
            UUID killer = attacker instanceof LastStandForm form ? form.lastStandKiller()
                    : attacker instanceof BossServant boss ? boss.servantData().lastStand.killer : null;
            if (killer == null || !killer.equals(victim.m_20148_())) event.setCanceled(true);
            return;
        }
        if (attacker instanceof LastStandForm formAttacker) {
            // A form's attacks land only on its killer.
            if (!victim.m_20148_().equals(formAttacker.lastStandKiller())) event.setCanceled(true);
        } else if (victim instanceof LastStandForm formVictim
                && attacker != null && formVictim.lastStandSpares(attacker)) {
            event.setCanceled(true);
        }
    }

    /** Cancels the knockback of a {@link #hitRapidly} landing. */
    @SubscribeEvent
    public static void onKnockBack(LivingKnockBackEvent event) {
        // Identity match, so only the victim of the current hitRapidly call loses knockback.
        if (rapidVictim != null && event.getEntity() == rapidVictim) event.setCanceled(true);
    }

    /** Stops entities a last-stand form spares from targeting it. */
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        if (event.getNewTarget() instanceof LastStandForm form
                && form.lastStandSpares(event.getEntity())) event.setCanceled(true);
    }

    /** Only the killer may attack a living stand; a form cannot be attacked by those it spares. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttackEntity(AttackEntityEvent event) {
        Entity target = event.getTarget();
        if (target.m_9236_().f_46443_) return;
        if (active(target)) {
            LastStand state = ((BossServant) target).servantData().lastStand;
            // The held form cannot be attacked even by its killer.
            if (state.mode == LastStand.Mode.HELD || !event.getEntity().m_20148_().equals(state.killer)) {
                event.setCanceled(true);
            }
        } else if (target instanceof LastStandForm form
                && form.lastStandSpares(event.getEntity())) event.setCanceled(true);
    }

    /** Blocks player interaction with servants in a stand and with last-stand forms. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        if (active(event.getTarget()) || event.getTarget() instanceof LastStandForm) event.setCanceled(true);
    }

    /**
     * The same block for position-specific interactions.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onInteractAt(PlayerInteractEvent.EntityInteractSpecific event) {
        if (active(event.getTarget()) || event.getTarget() instanceof LastStandForm) event.setCanceled(true);
    }

    /** Blocks teleports of a servant in a stand, except by the teleport and spreadplayers commands. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onTeleport(EntityTeleportEvent event) {
        // Command teleports still pass; every other teleport of a servant in a stand is cancelled.
        if (active(event.getEntity())
                && !(event instanceof EntityTeleportEvent.TeleportCommand)
                && !(event instanceof EntityTeleportEvent.SpreadPlayersCommand))
            event.setCanceled(true);
    }

    /** Blocks dimension travel of servants in a stand and of last-stand forms. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onTravel(EntityTravelToDimensionEvent event) {
        if (active(event.getEntity()) || event.getEntity() instanceof LastStandForm) event.setCanceled(true);
    }

    /** Blocks conversion of servants in a stand and of last-stand forms. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onConvert(LivingConversionEvent.Pre event) {
        if (active(event.getEntity()) || event.getEntity() instanceof LastStandForm) event.setCanceled(true);
    }
}
