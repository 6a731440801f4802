/*
 * Binds the naga to an owner as a servant that orbits a centre point, and lets a fatal blow start
 * a scripted last stand in place of a normal death. The centre is the owner's position, a guarded
 * position or a cached stay spot. Each tick runs the stand pose, the FLIGHT sync, the inherited
 * tick, a second sync, the client-side stand motion, and then the owned and servant ticks. The
 * last stand moves through phases 1 to 4 held in StandClock: climb with a comet, hide while
 * tracking the ground under the killer, fall and strike, then lie still until LastStands.fail.
 * Targeting, hurt and death checks are routed through BossServant and LastStands.
 */
package com.privavan.goetybossservants.entity.mowzie;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.entities.ai.ServantHurtByTargetGoal;
import com.Polarice3.Goety.common.entities.ai.SummonTargetGoal;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.bobmowzie.mowziesmobs.server.config.ConfigHandler;
import com.bobmowzie.mowziesmobs.server.entity.naga.EntityNaga;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ilexiconn.llibrary.server.animation.AnimationHandler;
import com.privavan.goetybossservants.compat.MowzieCompat;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.monstrosity.GroundUpheaval;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStand;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.servant.ServantData;
import com.privavan.goetybossservants.entity.servant.StandClock;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

/** Naga bound as a servant. Circles high above its owner, or lower and closer while the owner holds a wand. */
public class MowzieNagaServant extends EntityNaga implements BossServant {
    /**
     * These three keys are registered on this class and given to ServantData both at construction
     * and in m_8097_, so ServantData reads and writes these entries.
     */
    private static final EntityDataAccessor<Byte> SERVANT_FLAGS =
            SynchedEntityData.m_135353_(MowzieNagaServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Optional<UUID>> OWNER =
            SynchedEntityData.m_135353_(MowzieNagaServant.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> OWNER_CLIENT =
            SynchedEntityData.m_135353_(MowzieNagaServant.class, EntityDataSerializers.f_135028_);

    // orbit radius and height, normally and while the owner holds a wand nearby
    public static final double CIRCLE_RADIUS = 10.0;
    /**
     * Added to the centre's y to get the orbit height, so the normal orbit sits 9 blocks above its
     * centre.
     */
    public static final double CIRCLE_HEIGHT = 9.0;
    public static final double WAND_RADIUS = 4.0;
    public static final double WAND_HEIGHT = 2.5;
    /**
     * Compared against a squared distance, so the limit used is 16 × 16 = 256.
     */
    private static final double WAND_NEAR = 16.0;
    /**
     * Radians added to the angle for each new waypoint; 2π / 0.6 is about 10.5 waypoints per lap.
     */
    private static final float CIRCLE_STEP = 0.6F;
    /**
     * Squared before use, so the teleport starts beyond 48 × 48 = 2304 squared blocks from the
     * orbit point.
     */
    private static final double CATCH_UP_DISTANCE = 48.0;

    /** Last stand phase, synced to clients. */
    private static final EntityDataAccessor<Byte> STAND_PHASE =
            SynchedEntityData.m_135353_(MowzieNagaServant.class, EntityDataSerializers.f_135027_);
    /**
     * Given to StandClock with STAND_PHASE, so the killer and the phase are both synced through
     * the clock.
     */
    private static final EntityDataAccessor<Integer> STAND_KILLER =
            SynchedEntityData.m_135353_(MowzieNagaServant.class, EntityDataSerializers.f_135028_);
    /**
     * Holds the ordinal of the movement enum; it starts as GLIDING and is written only on the
     * server in followFlight.
     */
    private static final EntityDataAccessor<Byte> FLIGHT =
            SynchedEntityData.m_135353_(MowzieNagaServant.class, EntityDataSerializers.f_135027_);
    /**
     * Shared by greenFire and impact for the green dust bursts.
     */
    private static final DustParticleOptions GREEN =
            new DustParticleOptions(new Vector3f(0.35F, 1.0F, 0.3F), 3.0F);

    private final ServantData servantData = new ServantData(this,
            SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    private final StandClock standClock = new StandClock(this, STAND_PHASE, STAND_KILLER);
    @Nullable
    private NagaComet comet;
    /**
     * Set when the stand begins; launchFrom stays fixed for the climb, while strikeAt is moved in
     * phases 2 and 3.
     */
    private Vec3 launchFrom = Vec3.f_82478_;
    private Vec3 strikeAt = Vec3.f_82478_;
    /** Orbit centre while staying; null while following the owner. */
    @Nullable
    private Vec3 stayCenter;
    /** True during the inherited tick, so its peaceful despawn can be ignored in {@link #m_142687_}. */
    private boolean inBossTick;
    /** Swoop animation frame; the stand pose is held one frame before it. */
    private static final int DIVE_FRAME = 40;

    /**
     * applyHealth runs before health is set to the maximum, so a new servant starts at the
     * configured maximum and not at the inherited one.
     */
    public MowzieNagaServant(EntityType<? extends MowzieNagaServant> type, Level level) {
        super(type, level);
        this.f_21364_ = 0; // drops no experience
        applyHealth();
        this.m_21153_(this.m_21233_());
    }

    /**
     * The inherited attribute set is kept; health and armor are replaced for each instance by
     * applyHealth.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return EntityNaga.createAttributes();
    }

    public ServantData servantData() {
        return servantData;
    }

    /**
     * Writes the configured health and armor into their attribute instances; it is called from the
     * constructor and again after loading.
     */
    private void applyHealth() {
        AttributeInstance health = this.m_21051_(Attributes.f_22276_);
        if (health != null) {
            health.m_22100_(ServantConfig.MowzieNagaHealth.get());
        }
        AttributeInstance armor = this.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            armor.m_22100_(ServantConfig.MowzieNagaArmor.get());
        }
    }

    protected ConfigHandler.CombatConfig getCombatConfig() {
        return null;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Drop the boss's own target goals and its wandering
        this.f_21346_.m_262460_(goal -> true);
        // f_21346_ loses every goal, while f_21345_ loses only goals whose class name ends in
        // $WanderGoal, so other inherited movement goals stay.
        this.f_21345_.m_262460_(goal -> goal.getClass().getName().endsWith("$WanderGoal"));
        // CircleGoal and the owner and servant target goals replace what was removed; the
        // owner-based goals share the lowest number, 1.
        this.f_21345_.m_25352_(5, new CircleGoal());
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(2, new ServantHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new SummonTargetGoal(this) {
            @Override
            @NotNull
            protected AABB m_7255_(double distance) {
                // The search box is the entity's box grown by the same distance on all three axes,
                // so the vertical reach matches the horizontal reach.
                return this.f_26135_.m_20191_().m_82377_(distance, distance, distance);
            }
        });
    }

    /** Falling or fallen, so not flying. */
    public boolean grounded() {
        return this.movement == EntityNaga.EnumNagaMovement.FALLING
                || this.movement == EntityNaga.EnumNagaMovement.FALLEN;
    }

    /** The point it orbits: the guarded or stay spot when ordered, otherwise the owner's position. */
    @Nullable
    public Vec3 circleCenter() {
        // Following the owner clears the cached stay spot, so the next stay order picks a fresh
        // one. An owner in another level, or no owner, gives null, which keeps CircleGoal from
        // running.
        if (!this.isStaying() && !this.isWandering() && !this.isGuardingArea()) {
            this.stayCenter = null;
            LivingEntity owner = this.getTrueOwner();
            return owner != null && owner.m_9236_() == this.m_9236_() ? owner.m_20182_() : null;
        }
        // A guarded area with a bound position orbits that position, whatever the cached stay spot
        // is.
        if (this.isGuardingArea() && this.getBoundPos() != null) {
            return Vec3.m_82539_(this.getBoundPos());
        }
        // Staying or wandering without a bound position computes the ground spot once and reuses
        // it until following clears it or setCommandPos replaces it.
        if (this.stayCenter == null) {
            this.stayCenter = groundBelow();
        }
        return this.stayCenter;
    }

    @Override
    public void setCommandPos(@Nullable BlockPos blockPos, boolean removeEntity) {
        // Only when the inherited call keeps a command position does the commanded block become
        // the new stay centre.
        BossServant.super.setCommandPos(blockPos, removeEntity);
        if (blockPos != null && this.getCommandPos() != null) {
            this.stayCenter = Vec3.m_82539_(blockPos);
        }
    }

    /** Ground under the servant's current column, searched at most 32 blocks down. */
    private Vec3 groundBelow() {
        // Walks down while the block below passes m_46859_, for at most 32 steps and never below
        // m_141937_. For example, 20 passing blocks under the servant give a y 20 lower. The x and
        // z stay the servant's exact coordinates.
        BlockPos pos = this.m_20183_();
        int depth = 0;
        while (depth < 32 && pos.m_123342_() > this.m_9236_().m_141937_()
                && this.m_9236_().m_46859_(pos.m_7495_())) {
            pos = pos.m_7495_();
            depth++;
        }
        return new Vec3(this.m_20185_(), pos.m_123342_(), this.m_20189_());
    }

    /** Whether the owner holds a wand in either hand within 16 blocks of the centre. */
    public boolean ownerWandOut(Vec3 center) {
        // Only a Player owner in the same level counts; a wand in either hand qualifies, and the
        // squared distance to the centre must be under 256.
        return this.getTrueOwner() instanceof Player owner
                && owner.m_9236_() == this.m_9236_()
                && (owner.m_21205_().m_41720_() instanceof IWand
                || owner.m_21206_().m_41720_() instanceof IWand)
                && owner.m_20182_().m_82546_(center).m_165925_() < WAND_NEAR * WAND_NEAR;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        ServantData.define(this.f_19804_, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
        StandClock.define(this.f_19804_, STAND_PHASE, STAND_KILLER);
        // FLIGHT starts as GLIDING, so a client reading it before any server write gets a valid
        // ordinal.
        this.f_19804_.m_135372_(FLIGHT, (byte) EntityNaga.EnumNagaMovement.GLIDING.ordinal());
    }

    @Override
    public void m_7350_(@NotNull EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // standClock is assigned only after the super constructor returns, so any call that
        // arrives during that constructor finds it null here.
        if (this.standClock != null) {
            this.standClock.onSynced(key);
        }
    }

    public StandClock standClock() {
        return standClock;
    }

    @Nullable
    public NagaComet standComet() {
        return comet;
    }

    public Vec3 standStrikePoint() {
        return strikeAt;
    }

    // ---- last stand -----------------------------------------------------------------

    @Override
    public LastStand.Mode lastStandMode() {
        return LastStand.Mode.HELD;
    }

    @Override
    public void beginLastStand(ServerLevel level, LivingEntity killer) {
        // The killer and phase 1 are stored first and the target is cleared through
        // overrideSetTarget, so handleSetTarget is bypassed. The launch and strike points are
        // captured from the current positions before the comet spawns at the launch point.
        this.standClock.setKiller(killer);
        this.standClock.set((byte) 1);
        this.overrideSetTarget(null);
        this.launchFrom = this.m_20182_();
        this.strikeAt = killer.m_20182_();
        this.m_20242_(true);
        this.comet = NagaComet.spawn(level, this.launchFrom);
        MowzieStands.sound(level, this.m_20182_(),
                MMSounds.ENTITY_NAGA_ROAR_1.get(), 5.0F, 0.8F);
        MowzieStands.sound(level, this.m_20182_(),
                SoundEvents.f_11932_, 5.0F, 0.5F);
    }

    @Override
    public void lastStandTick(ServerLevel level, LastStand stand) {
        // The killer can be null or dead, so each phase checks it before use and otherwise keeps
        // the last strike point.
        LivingEntity killer = LastStands.killer(this);
        byte phase = this.standClock.phase();
        int t = this.standClock.ticks();
        // no attacking; the movement state follows the phase
        this.setAttacking(false);
        // Only phase 4 lies FALLEN; every other phase glides, and followFlight passes that state
        // on to clients.
        this.movement = phase == 4
                ? EntityNaga.EnumNagaMovement.FALLEN : EntityNaga.EnumNagaMovement.GLIDING;

        switch (phase) {
            case 1 -> {
                // The height comes from MowzieNagaStand.climb(t) above the fixed launch point, and
                // the comet is kept at the same height and spot.
                double climb = MowzieNagaStand.climb(t);
                this.m_6034_(this.launchFrom.f_82479_,
                        this.launchFrom.f_82480_ + climb, this.launchFrom.f_82481_);
                this.m_146926_(0.0F);
                greenFire(level, 6, 0.6);
                if (this.comet != null) {
                    this.comet.setHeight(climb);
                    this.comet.keep(this.launchFrom);
                }
                // After 30 ticks the servant is hidden and phase 2 begins.
                if (t >= 30) {
                    moveOn((byte) 2);
                    LastStands.hide(this, true);
                    MowzieStands.sound(level, this.m_20182_(),
                            MMSounds.ENTITY_NAGA_SWOOP.get(), 6.0F, 0.6F);
                }
            }
            case 2 -> {
                // hidden: keep tracking the ground under the killer
                if (killer != null && killer.m_6084_()) {
                    // Each tick the strike point follows the ground under a living killer; once
                    // the killer is gone, the last point is kept.
                    this.strikeAt = ground(level, killer);
                }
                if (this.comet != null) {
                    this.comet.keep(this.strikeAt);
                }
                // Fires at t = 15, 45, 75 and 105, where pass is 0 to 3, so the swoop pitch climbs
                // 0.5, 0.6, 0.7, 0.8; phase 3 starts at 120, before a fifth pass at 135.
                if (t % 30 == 15) {
                    int pass = t / 30;
                    MowzieStands.sound(level, this.strikeAt,
                            MMSounds.ENTITY_NAGA_SWOOP.get(), 6.0F, 0.5F + pass * 0.1F);
                    MowzieStands.sound(level, this.strikeAt,
                            MMSounds.ENTITY_NAGA_ROAR_3.get(), 3.0F, 0.6F + pass * 0.1F);
                }
                // At 120 ticks the servant reappears 80 blocks above the strike point, where the
                // fall starts.
                if (t >= 120) {
                    moveOn((byte) 3);
                    LastStands.hide(this, false);
                    this.m_6034_(this.strikeAt.f_82479_,
                            this.strikeAt.f_82480_ + 80.0, this.strikeAt.f_82481_);
                    MowzieStands.sound(level, this.strikeAt,
                            MMSounds.ENTITY_NAGA_ROAR_4.get(), 8.0F, 0.6F);
                }
            }
            case 3 -> {
                // drift toward the killer early in the fall, at most 0.8 blocks a tick
                if (killer != null && killer.m_6084_() && t < 22) {
                    // Before tick 22 the strike point moves toward the killer's ground point. For
                    // example, a 3-block gap closes 0.8 blocks this tick, while a gap of 0.8 or
                    // less is closed at once.
                    Vec3 toward = ground(level, killer).m_82546_(this.strikeAt);
                    this.strikeAt = this.strikeAt.m_82549_(toward.m_82553_()
                            > 0.8
                            ? toward.m_82541_().m_82490_(0.8) : toward);
                }
                // The height above the strike point comes from MowzieNagaStand.fall(t), and the
                // comet copies it.
                double height = MowzieNagaStand.fall(t);
                this.m_6034_(this.strikeAt.f_82479_,
                        this.strikeAt.f_82480_ + height, this.strikeAt.f_82481_);
                this.m_146926_(0.0F);
                greenFire(level, 14, 1.0);
                // Sounds every 6 ticks with a pitch rising 0.02 per tick, so t = 0 gives 0.5 and t
                // = 24 gives 0.98.
                if (t % 6 == 0) {
                    MowzieStands.sound(level, this.m_20182_(),
                            SoundEvents.f_11874_, 4.0F, 0.5F + t * 0.02F);
                }
                if (this.comet != null) {
                    this.comet.setHeight(height);
                    this.comet.keep(this.strikeAt);
                }
                if (t >= 30) {
                    // The strike is resolved before the phase changes, at the same point where
                    // phase 4 then holds the servant.
                    impact(level, killer);
                    moveOn((byte) 4);
                }
            }
            // lies at the impact point until the stand fails
            case 4 -> {
                // The servant is pinned to the impact point each tick; after 40 ticks
                // LastStands.fail ends the stand.
                this.m_6034_(this.strikeAt.f_82479_, this.strikeAt.f_82480_, this.strikeAt.f_82481_);
                this.m_146926_(0.0F);
                if (this.comet != null) {
                    this.comet.keep(this.strikeAt);
                }
                if (t >= 40) {
                    LastStands.fail(this);
                }
            }
            // Phase 0, or any phase above 4, does nothing here.
            default -> {
            }
        }
    }

    /**
     * Damage comes from config. The killer is hit through LastStands.hit only when alive and
     * inside the strike area, while others within a 6-block box are hit through
     * MowzieStands.strike if they pass the same caught test.
     */
    private void impact(ServerLevel level, @Nullable LivingEntity killer) {
        Vec3 at = this.strikeAt;
        float damage = ServantConfig.MowzieNagaStandDamage.get().floatValue();

        if (killer != null && killer.m_6084_() && caught(killer, at)) {
            LastStands.hit(this, this.comet, killer, damage);
        }
        // bystanders in reach take the same hit
        AABB around = new AABB(at, at).m_82400_(6.0);
        for (LivingEntity caught : MowzieStands.bystanders(this, killer, around, e -> caught(e, at))) {
            MowzieStands.strike(this, caught, DamageTypes.f_268526_, this.comet, damage);
        }

        // The ground burst, sounds, shake and particles are played even when nothing was caught.
        GroundUpheaval.burst(level, at, 7.0F, 2.2F);
        MowzieStands.sound(level, at, SoundEvents.f_11913_, 8.0F, 0.5F);
        MowzieStands.sound(level, at, SoundEvents.f_11913_, 8.0F, 0.75F);
        MowzieStands.sound(level, at, SoundEvents.f_11668_, 4.0F, 0.5F);
        MowzieStands.shake(level, at, 64.0F, 0.2F, 15, 25);
        LastStands.burst(level, ParticleTypes.f_123812_, at.f_82479_, at.f_82480_ + 0.5,
                at.f_82481_, 2, 1.0, 0.2, 1.0, 0.0);
        LastStands.burst(level, GREEN, at.f_82479_, at.f_82480_ + 0.5, at.f_82481_,
                120, 3.5, 0.8, 3.5, 0.0);
        LastStands.burst(level, ParticleTypes.f_123748_, at.f_82479_, at.f_82480_ + 0.5,
                at.f_82481_, 60, 4.0, 1.0, 4.0, 0.2);
        LastStands.burst(level, ParticleTypes.f_123755_, at.f_82479_, at.f_82480_ + 0.5,
                at.f_82481_, 40, 3.0, 0.8, 3.0, 0.05);
    }

    private boolean caught(LivingEntity entity, Vec3 at) {
        // The length from m_165924_ of the offset must be at most 5 plus half of m_20205_, and the
        // y gap at most 5; with m_20205_ of 0.6 the first limit is 5.3.
        return entity.m_20182_().m_82546_(at).m_165924_()
                <= 5.0 + entity.m_20205_() * 0.5
                && Math.abs(entity.m_20186_() - at.f_82480_) <= 5.0;
    }

    /**
     * Spawns count green dust and half as many of the second particle, with integer division, 0.5
     * above the servant; count 6 gives 3 and count 14 gives 7.
     */
    private void greenFire(ServerLevel level, int count, double spread) {
        Vec3 at = this.m_20182_().m_82520_(0.0, 0.5, 0.0);
        LastStands.burst(level, GREEN, at.f_82479_, at.f_82480_, at.f_82481_,
                count, spread, spread, spread, 0.0);
        LastStands.burst(level, ParticleTypes.f_123748_, at.f_82479_, at.f_82480_, at.f_82481_,
                count / 2, spread, spread, spread, 0.0);
    }

    private static Vec3 ground(ServerLevel level, LivingEntity entity) {
        // When m_20096_ is true the entity's own position is used; otherwise a block-only ray up
        // to 24 blocks down finds the ground, falling back to the position if nothing is hit.
        if (entity.m_20096_()) {
            return entity.m_20182_();
        }
        BlockHitResult hit = level.m_45547_(new ClipContext(entity.m_20182_(),
                entity.m_20182_().m_82492_(0.0, 24.0, 0.0),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        return hit.m_6662_() == HitResult.Type.BLOCK ? hit.m_82450_() : entity.m_20182_();
    }

    /**
     * The comet is removed and cleared, phase and killer are reset to 0 and null, and the stand
     * animation is replaced, so a later tick sees phase 0 and holdStandPose leaves animation
     * alone.
     */
    @Override
    public void endLastStand(ServerLevel level, boolean success) {
        if (this.comet != null) {
            this.comet.m_146870_();
            this.comet = null;
        }
        this.m_20242_(false);
        this.m_146926_(0.0F);
        this.standClock.set((byte) 0);
        this.standClock.setKiller(null);
        AnimationHandler.INSTANCE.sendAnimationMessage(this, EntityNaga.NO_ANIMATION);
    }

    /**
     * Keeps the comet's phase in step with the clock for each change.
     */
    private void moveOn(byte phase) {
        this.standClock.set(phase);
        if (this.comet != null) {
            this.comet.setPhase(phase);
        }
    }

    /** The death tick waits while the last stand holds. */
    @Override
    protected void m_6153_() {
        // The inherited death tick is skipped for as long as LastStands.held reports true.
        if (LastStands.held(this)) {
            return;
        }
        super.m_6153_();
    }

    @Override
    public void m_6074_() {
        // When LastStands.killEnds reports true, the inherited call is skipped.
        if (LastStands.killEnds(this)) {
            return;
        }
        super.m_6074_();
    }

    /** The culling box is widened during the last stand. */
    @Override
    @NotNull
    public AABB m_6921_() {
        // Grown by 4 on each side while a stand is active.
        return LastStands.active(this) ? super.m_6921_().m_82400_(4.0) : super.m_6921_();
    }

    // ---- save / tick / hurt / death -------------------------------------------------

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        // Servant data is written after the inherited data, and read back in the same order in
        // m_7378_.
        BossServant.save(this, tag);
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        // applyHealth runs after the inherited read, so the config values are written last.
        applyHealth();
        BossServant.read(this, tag);
    }

    @Override
    public void m_8119_() {
        // The stand pose is set before the inherited tick, so its animation frame is fixed before
        // that tick runs. The flag marks only the inherited tick, and the finally block clears it
        // even if that tick throws. standFlight runs after the second sync, so its motion is the
        // last one written.
        holdStandPose();
        followFlight();
        this.inBossTick = true;
        try {
            super.m_8119_();
        } finally {
            this.inBossTick = false;
        }
        // once more, because the base tick writes its own movement over the synced one
        followFlight();
        standFlight();
        ownedTick();
        servantTick();
    }

    /** Holds the swoop pose while climbing and falling, and no animation in the other stand phases. */
    private void holdStandPose() {
        byte phase = this.standClock.phase();
        // Outside a stand, animation is left alone.
        if (phase == 0) {
            return;
        }
        if (phase == 1 || phase == 3) {
            if (this.getAnimation() != EntityNaga.SWOOP_ANIMATION) {
                this.setAnimation(EntityNaga.SWOOP_ANIMATION);
            }
            // Setting frame 39 every tick freezes the swoop pose one frame before DIVE_FRAME.
            this.setAnimationTick(DIVE_FRAME - 1);
        } else if (this.getAnimation() != EntityNaga.NO_ANIMATION) {
            this.setAnimation(EntityNaga.NO_ANIMATION);
        }
    }

    /** The server syncs its movement state; the client copies it. */
    private void followFlight() {
        // The server writes its ordinal and the client copies it; the range check ignores any byte
        // that is not a valid ordinal.
        if (!this.m_9236_().f_46443_) {
            this.f_19804_.m_135381_(FLIGHT, (byte) this.movement.ordinal());
            return;
        }
        int flight = this.f_19804_.m_135370_(FLIGHT);
        EntityNaga.EnumNagaMovement[] all = EntityNaga.EnumNagaMovement.values();
        if (flight >= 0 && flight < all.length) {
            this.movement = all[flight];
        }
    }

    /** On the client, forces straight up motion while climbing and straight down while falling. */
    private void standFlight() {
        if (!this.m_9236_().f_46443_) {
            return;
        }
        byte phase = this.standClock.phase();
        if (phase == 1 || phase == 3) {
            // Climbing forces 2.0 up and falling forces 3.0 down; the prevMotion fields get the
            // same vector, so current and previous motion agree.
            Vec3 heading = new Vec3(0.0, phase == 1 ? 2.0 : -3.0, 0.0);
            this.m_20256_(heading);
            this.prevMotionX = heading.f_82479_;
            this.prevMotionY = heading.f_82480_;
            this.prevMotionZ = heading.f_82481_;
        }
    }

    /** Ignores a discard from within the inherited tick on peaceful. */
    @Override
    public void m_142687_(@NotNull Entity.RemovalReason reason) {
        // Only a DISCARDED removal on peaceful while inBossTick is set is ignored; any other
        // removal goes through.
        if (this.inBossTick && reason == Entity.RemovalReason.DISCARDED
                && this.m_9236_().m_46791_() == Difficulty.PEACEFUL) {
            return;
        }
        super.m_142687_(reason);
    }

    /** Never restricts itself to a home area. */
    public void m_21446_(@NotNull BlockPos pos, int distance) {
    }

    /** Target changes go through BossServant. */
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Routes through BossServant, while overrideSetTarget reaches the inherited setter
        // directly, so the stand can clear its target without that routing.
        BossServant.handleSetTarget(this, target);
    }

    @Override
    public void overrideSetTarget(@Nullable LivingEntity target) {
        super.m_6710_(target);
    }

    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        // Allied if either the inherited check or BossServant.isAlliedTo says so.
        return super.m_7307_(entity) || BossServant.isAlliedTo(this, entity);
    }

    public int getSummonLimit(LivingEntity owner) {
        // The limit is the config value whichever owner is passed.
        return ServantConfig.MowzieNagaSummonLimit.get();
    }

    /** Nearby living entities, filtered through {@link MowzieCompat#victims}. */
    @Override
    public List<LivingEntity> getEntityLivingBaseNearby(double distanceX, double distanceY,
                                                        double distanceZ, double radius) {
        // The inherited search result is passed through MowzieCompat.victims before it is
        // returned.
        return MowzieCompat.victims(this,
                super.getEntityLivingBaseNearby(distanceX, distanceY, distanceZ, radius));
    }

    /** Leaves out projectiles whose owners {@link MowzieCompat#spares} spares. */
    @Override
    public <T extends Entity> List<T> getEntitiesNearby(Class<T> entityClass, double r) {
        // Only a request for exactly Projectile.class is filtered. The list is copied before
        // removeIf, so the inherited list is not changed; shots with no m_19749_ are kept.
        List<T> found = super.getEntitiesNearby(entityClass, r);
        if (entityClass == Projectile.class) {
            found = new ArrayList<>(found);
            found.removeIf(shot -> ((Projectile) shot).m_19749_() != null
                    && MowzieCompat.spares(this, ((Projectile) shot).m_19749_()));
        }
        return found;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        // With a target the inherited sound is used. When idle, with no animation, a random growl
        // plays itself on roughly one call in three, and null is returned, so no other sound
        // plays.
        if (this.m_5448_() != null) {
            return super.m_7515_();
        }
        // a random growl from the pool while idle
        if (this.getAnimation() == EntityNaga.NO_ANIMATION && this.f_19796_.m_188503_(3) == 0) {
            this.m_5496_(MMSounds.ENTITY_NAGA_GROWL.get(this.f_19796_.m_188503_(
                    MMSounds.ENTITY_NAGA_GROWL.size())).get(), 1.5F, 1.0F);
        }
        return null;
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // A source blocked by BossServant does no damage; afterHurt runs only when the inherited
        // call reports damage.
        if (BossServant.blocksHurt(this, source)) {
            return false;
        }
        boolean hurt = super.m_6469_(source, amount);
        if (hurt) {
            BossServant.afterHurt(this);
        }
        return hurt;
    }

    /** On the server a death may start a last stand instead. */
    @Override
    public void m_6667_(@NotNull DamageSource source) {
        // On the server a started last stand replaces this death. wasDead is captured so the soul
        // drops only on the change to dead, and only for a servant with an owner id.
        if (!this.m_9236_().f_46443_ && LastStands.tryBegin(this, source)) {
            return;
        }
        boolean wasDead = this.f_20890_;
        super.m_6667_(source);
        // an owned servant that really died drops its soul
        if (!this.m_9236_().f_46443_ && !wasDead && this.f_20890_
                && this.getOwnerId() != null) {
            LastStands.died(this, source);
            this.m_19998_(ModRegistry.MOWZIE_NAGA_SOUL.get());
        }
    }

    @NotNull
    protected ResourceLocation m_7582_() {
        // Returns the entity type's own m_20677_ value in place of the inherited one.
        return this.m_6095_().m_20677_();
    }

    public boolean resetHealthOnPlayerRespawn() {
        return false;
    }

    // nothing happens when players start or stop tracking it
    public void m_6457_(@NotNull ServerPlayer player) {
    }

    public void m_6452_(@NotNull ServerPlayer player) {
    }

    public void m_6043_() {
    }

    /**
     * Returns false for as long as a last stand is active.
     */
    public boolean m_6072_() {
        return !LastStands.active(this);
    }

    public boolean m_6573_(@NotNull Player player) {
        return false;
    }

    /** Orbits the circle centre while there is no target and no command. */
    private final class CircleGoal extends Goal {
        /**
         * angle is in radians, fed to cos for x and sin for z; repath counts down the ticks left
         * on the current waypoint.
         */
        private float angle;
        private int repath;

        CircleGoal() {
            // Claims only the MOVE flag, so target goals can run alongside it.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // circleCenter is called on every check, which also updates or clears the cached stay
            // spot.
            return MowzieNagaServant.this.m_5448_() == null
                    && !MowzieNagaServant.this.grounded()
                    && !MowzieNagaServant.this.isCommanded()
                    && MowzieNagaServant.this.circleCenter() != null;
        }

        @Override
        public boolean m_8045_() {
            return this.m_8036_();
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8056_() {
            // Starts at the angle of the servant's current offset from the centre, z before x to
            // match the sin and cos used for waypoints, so the orbit begins where the servant
            // already is.
            MowzieNagaServant naga = MowzieNagaServant.this;
            Vec3 center = naga.circleCenter();
            this.angle = center == null ? 0.0F
                    : (float) Mth.m_14136_(naga.m_20189_() - center.f_82481_,
                    naga.m_20185_() - center.f_82479_);
            this.repath = 0;
        }

        @Override
        public void m_8041_() {
            // Navigation is stopped when the goal ends, so no stale orbit path remains once a
            // target or command takes over.
            MowzieNagaServant.this.m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            MowzieNagaServant naga = MowzieNagaServant.this;
            Vec3 center = naga.circleCenter();
            if (center == null) {
                return;
            }
            // A nearby wand picks the low 4-block orbit at 2.5 up; otherwise the 10-block orbit at
            // 9 up is used.
            boolean low = naga.ownerWandOut(center);
            double radius = low ? WAND_RADIUS : CIRCLE_RADIUS;
            Vec3 above = center.m_82520_(0.0, low ? WAND_HEIGHT : CIRCLE_HEIGHT, 0.0);

            // too far behind: teleport above the centre if there is room there
            if (naga.m_20238_(above) > CATCH_UP_DISTANCE * CATCH_UP_DISTANCE
                    && naga.m_9236_().m_45756_(naga, naga.m_20191_().m_82383_(above.m_82546_(naga.m_20182_())))) {
                // The room test moves the current bounding box by the offset to the orbit point,
                // so the teleport happens only when that spot is free. Navigation is stopped and the
                // counter cleared so a fresh waypoint is chosen this tick.
                naga.m_6021_(above.f_82479_, above.f_82480_, above.f_82481_);
                naga.m_21573_().m_26573_();
                this.repath = 0;
            }

            // The current path is kept while the countdown is positive, the path is not finished,
            // and the target is null or still at least (0.4 × radius)² away: 16 for radius 10, so
            // 4 blocks, or 2.56 for radius 4, so 1.6 blocks.
            BlockPos heading = naga.m_21573_().m_26567_();
            if (--this.repath > 0 && !naga.m_21573_().m_26571_()
                    && (heading == null || heading.m_203193_(naga.m_20182_()) >= radius * radius * 0.16)) {
                return;
            }
            // Advancing before computing means each new waypoint lies 0.6 radians further round
            // the circle.
            this.angle += CIRCLE_STEP;
            BlockPos point = BlockPos.m_274561_(
                    center.f_82479_ + Math.cos(this.angle) * radius, above.f_82480_,
                    center.f_82481_ + Math.sin(this.angle) * radius);
            // lift the point out of blocks, at most 16 up
            int lift = 0;
            // The waypoint is raised until m_46859_ passes, at most 16 blocks; after 16 it is used
            // as it is.
            while (lift < 16 && !naga.m_9236_().m_46859_(point)) {
                point = point.m_7494_();
                lift++;
            }
            // Aims at the centre of the chosen block at speed 1.0 and allows 40 ticks before the
            // next forced waypoint.
            naga.m_21573_().m_26519_(point.m_123341_() + 0.5, point.m_123342_() + 0.5,
                    point.m_123343_() + 0.5, 1.0);
            this.repath = 40;
        }
    }
}
