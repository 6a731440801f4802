/*
 * Wroughtnaut variant that serves an owner: it swaps the inherited targeting for owner-driven
 * goals and keeps its owner state in synced data through ServantData. When it would die, a Last
 * Stand can start instead, run by StandClock in seven timed phases. beginLastStand picks a strike
 * point under the Killer and spawns a giant far off on the servant's side. lastStandTick drags the
 * strike point toward the Killer until the swing, then impact cuts along a 20-block blade, and
 * endLastStand removes the giant and resets the clock. Outside a stand, hits from attackers in a
 * front arc are scaled down by armorDamage.
 */
package com.privavan.goetybossservants.entity.mowzie;

import com.Polarice3.Goety.common.entities.ai.ServantHurtByTargetGoal;
import com.Polarice3.Goety.common.entities.ai.SummonTargetGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantFollowOwnerGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantPatrolGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantWanderGoal;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.bobmowzie.mowziesmobs.server.config.ConfigHandler;
import com.bobmowzie.mowziesmobs.server.entity.wroughtnaut.EntityWroughtnaut;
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

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * Mowzie Wroughtnaut servant. Its Last Stand summons a giant whose axe strikes
 * at the Killer.
 */
public class WroughtnautServant extends EntityWroughtnaut implements BossServant {

    /**
     * Keys for the owner state; ServantData reads and writes them, and the data-definition
     * override gives them defaults, so they must stay registered on this class.
     */
    private static final EntityDataAccessor<Byte> SERVANT_FLAGS
            = SynchedEntityData.m_135353_(WroughtnautServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Optional<UUID>> OWNER
            = SynchedEntityData.m_135353_(WroughtnautServant.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> OWNER_CLIENT
            = SynchedEntityData.m_135353_(WroughtnautServant.class, EntityDataSerializers.f_135028_);

    /** Half-angle of the front arc in which attacks are reduced. */
    private static final float GUARDED_HALF_ARC = 110.0F;
    /**
     * Shared by the patrol and follow-owner goals.
     */
    private static final double FOLLOW_SPEED = 0.3D;

    /**
     * Keys for the Last Stand clock: phase 0 when idle and 1 to 7 during a stand, plus the Killer
     * held as an integer.
     */
    private static final EntityDataAccessor<Byte> STAND_PHASE
            = SynchedEntityData.m_135353_(WroughtnautServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Integer> STAND_KILLER
            = SynchedEntityData.m_135353_(WroughtnautServant.class, EntityDataSerializers.f_135028_);

    /**
     * Built after the parent constructor has run, so parent code that runs earlier sees both
     * helpers as null.
     */
    private final ServantData servantData = new ServantData(this, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    private final StandClock standClock = new StandClock(this, STAND_PHASE, STAND_KILLER);

    /** The giant summoned during a Last Stand. */
    @Nullable
    private WroughtGiant giant;
    /** Ground point the giant's axe strikes. */
    private Vec3 strikeAt = Vec3.f_82478_;
    /**
     * Where the giant stands; inReach measures the axe's reach from here, and beginLastStand sets
     * it.
     */
    private Vec3 giantAt = Vec3.f_82478_;

    public WroughtnautServant(EntityType<? extends WroughtnautServant> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        // Attributes are set before health is filled, so the servant starts at the configured
        // maximum rather than the inherited one.
        applyHealth();
        this.m_21153_(this.m_21233_());
        this.setActive(true);
        this.active = true;
    }

    @Override
    public ServantData servantData() {
        return this.servantData;
    }

    /**
     * Sets the base values of the two attributes from config; it runs again after loading so the
     * config wins over saved base values.
     */
    private void applyHealth() {
        AttributeInstance health = this.m_21051_(Attributes.f_22276_);
        if (health != null) {
            health.m_22100_(ServantConfig.WroughtnautHealth.get());
        }

        AttributeInstance armor = this.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            armor.m_22100_(ServantConfig.WroughtnautArmor.get());
        }
    }

    protected ConfigHandler.CombatConfig getCombatConfig() {
        return null;
    }

    /**
     * The parent's goals are kept, but every target goal is removed; movement goals go in at
     * priorities 4 to 8 and owner-driven targeting at 1 to 3.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();

        // drop the inherited target goals
        this.f_21346_.m_262460_(goal -> true);
        this.f_21345_.m_25352_(4, new ServantPatrolGoal(this, FOLLOW_SPEED));
        this.f_21345_.m_25352_(5, new ServantFollowOwnerGoal(this, FOLLOW_SPEED, 10.0F, 3.0F));
        this.f_21345_.m_25352_(7, new ServantWanderGoal(this, 0.2D));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        // Defending or following the owner's fights comes first, then retaliation, then the summon
        // target goal.
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(2, new ServantHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new SummonTargetGoal(this));
    }

    public boolean isAlwaysActive() {
        return true;
    }

    /**
     * The argument is ignored, so isAlwaysActive keeps returning true.
     */
    public void setAlwaysActive(boolean alwaysActive) {
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults for both helpers' keys are defined after the parent's, before any read of them.
        ServantData.define(this.f_19804_, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
        StandClock.define(this.f_19804_, STAND_PHASE, STAND_KILLER);
    }

    @Override
    public void m_7350_(@NotNull EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Synced-data callbacks can arrive during the parent constructor, before the field exists.
        if (this.standClock != null) {
            this.standClock.onSynced(key);
        }
    }

    public StandClock standClock() {
        return this.standClock;
    }

    @Nullable
    public WroughtGiant standGiant() {
        return this.giant;
    }

    /**
     * Holds its initial value until the first stand begins; the giant is null outside a stand.
     */
    public Vec3 standStrikePoint() {
        return this.strikeAt;
    }

    @Override
    public LastStand.Mode lastStandMode() {
        return LastStand.Mode.HELD;
    }

    /**
     * The Killer and phase 1 are set first; overrideSetTarget clears the target through the parent
     * setter, skipping the BossServant check.
     */
    @Override
    public void beginLastStand(ServerLevel level, LivingEntity killer) {
        this.standClock.setKiller(killer);
        this.standClock.set((byte) 1);
        overrideSetTarget(null);
        this.strikeAt = ground(level, killer);

        // Horizontal vector from the Killer to the servant. Under 0.5 blocks it is too short to
        // give a stable direction, so the body's facing is used instead.
        Vec3 away = this.m_20182_().m_82546_(killer.m_20182_());
        away = new Vec3(away.f_82479_, 0.0D, away.f_82481_);
        if (away.m_82556_() < 0.25D) {
            away = Vec3.m_82498_(0.0F, this.f_20883_);
            away = new Vec3(away.f_82479_, 0.0D, away.f_82481_);
        }
        // The giant stands 174 blocks past the strike point on the servant's side. Example: Killer
        // at (0,64,0) and servant at (3,64,4) give the direction (0.6,0,0.8) and a giant at
        // (104.4,64,139.2).
        this.giantAt = this.strikeAt.m_82549_(away.m_82541_().m_82490_(174.0D));
        this.giant = WroughtGiant.spawn(level, this.strikeAt, this.giantAt);

        MowzieStands.sound(level, this.m_20182_(), MMSounds.ENTITY_WROUGHT_SCREAM.get(), 3.0F, 0.6F);
    }

    @Override
    public void lastStandTick(ServerLevel level, LastStand stand) {
        LivingEntity killer = LastStands.killer(this);
        byte phase = this.standClock.phase();
        int t = this.standClock.ticks();
        // Tracking stops once phase 6 begins or the Killer is gone or dead, which fixes where the
        // axe lands.
        boolean armed = killer != null && killer.m_6084_() && phase < 6;

        // until the swing, the strike point follows the Killer, held within the giant's reach
        if (armed) {
            Vec3 toward = ground(level, killer).m_82546_(this.strikeAt);
            // The point moves at most 0.5 blocks per tick; a Killer 3 blocks away takes six ticks
            // to reach, while a gap of 0.3 closes at once. It is then clamped to the giant's
            // reach.
            this.strikeAt = this.strikeAt.m_82549_(
                    toward.m_82553_() > 0.5D ? toward.m_82541_().m_82490_(0.5D) : toward);
            this.strikeAt = inReach(this.strikeAt);
        }

        // Each phase watches standClock.ticks() and calls moveOn at its threshold: 20, 50, 40, 60,
        // 30, 40 and 60 for phases 1 to 7.
        switch (phase) {
            case 1 -> {
                // Every third tick, block and smoke particles burst from the servant.
                if (t % 3 == 0) {
                    level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
                            Blocks.f_50075_.m_49966_()), this.m_20185_(),
                            this.m_20186_() + 1.8D, this.m_20189_(), 30, 0.8D, 1.2D, 0.8D, 0.1D);
                    level.m_8767_(ParticleTypes.f_123755_, this.m_20185_(),
                            this.m_20186_() + 1.5D, this.m_20189_(), 8, 0.7D, 1.0D, 0.7D, 0.02D);
                }

                if (t == 10) {
                    // the Wroughtnaut is hidden while the giant acts
                    LastStands.hide(this, true);
                    MowzieStands.sound(level, this.m_20182_(),
                            MMSounds.ENTITY_WROUGHT_AXE_LAND.get(), 2.0F, 0.6F);
                }

                if (t >= 20) {
                    moveOn((byte) 2);
                }
            }
            case 2 -> {
                // Every 12 ticks, footsteps and a shake at the strike point.
                if (t % 12 == 0) {
                    MowzieStands.sound(level, this.strikeAt, MMSounds.ENTITY_WROUGHT_STEP.get(), 8.0F, 0.3F);
                    MowzieStands.sound(level, this.strikeAt, SoundEvents.f_11913_, 3.0F, 0.3F);
                    MowzieStands.shake(level, this.strikeAt, 64.0F, 0.04F, 12, 6);
                }

                if (t >= 50) {
                    moveOn((byte) 3);
                }
            }
            case 3 -> {
                if (t == 4) {
                    // the warning roar
                    MowzieStands.sound(level, this.strikeAt,
                            MMSounds.ENTITY_WROUGHT_SHOUT_3.get(), 10.0F, 0.45F);
                    MowzieStands.sound(level, this.strikeAt,
                            MMSounds.ENTITY_WROUGHT_SCREAM.get(), 8.0F, 0.5F);
                    MowzieStands.shake(level, this.strikeAt, 80.0F, 0.15F, 30, 20);
                }

                // Phase 4 starts with a creak, at the same tick the roar phase ends.
                if (t >= 40) {
                    moveOn((byte) 4);
                    MowzieStands.sound(level, this.strikeAt, MMSounds.ENTITY_WROUGHT_CREAK.get(), 8.0F, 0.4F);
                }
            }
            case 4 -> {
                if (t == 30) {
                    MowzieStands.sound(level, this.strikeAt, MMSounds.ENTITY_WROUGHT_PULL_1.get(), 8.0F, 0.4F);
                }

                // At 60 ticks the stand moves to phase 5 with two sounds at the strike point.
                if (t >= 60) {
                    moveOn((byte) 5);
                    MowzieStands.sound(level, this.strikeAt, SoundEvents.f_11874_, 8.0F, 0.4F);
                    MowzieStands.sound(level, this.strikeAt, SoundEvents.f_11705_, 6.0F, 0.4F);
                }
            }
            case 5 -> {
                if (t % 10 == 0) {
                    MowzieStands.sound(level, this.strikeAt, SoundEvents.f_11936_, 6.0F, 0.5F);
                }

                if (t >= 30) {
                    moveOn((byte) 6);
                    MowzieStands.sound(level, this.strikeAt, MMSounds.ENTITY_WROUGHT_WHOOSH.get(), 10.0F, 0.4F);
                }
            }
            case 6 -> {
                if (t % 8 == 0) {
                    // Pitch rises with the count, from 0.4 at tick 0 to 0.72 at tick 32.
                    MowzieStands.sound(level, this.strikeAt, SoundEvents.f_11874_, 6.0F, 0.4F + t * 0.01F);
                }

                if (t >= 40) {
                    // Impact runs in the same tick the phase leaves 6, so it fires once; the
                    // Killer may be null here and impact allows for that.
                    impact(level, killer);
                    moveOn((byte) 7);
                }
            }
            case 7 -> {
                if (t == 30) {
                    MowzieStands.sound(level, this.strikeAt, MMSounds.ENTITY_WROUGHT_PULL_5.get(), 8.0F, 0.4F);
                }

                if (t >= 60) {
                    // Returns at once, skipping the giant update below.
                    LastStands.fail(this);
                    return;
                }
            }
            default -> {
            }
        }

        // Each tick the live giant is kept pointed at the current strike point.
        if (this.giant != null && !this.giant.m_213877_()) {
            this.giant.keep(this.strikeAt);
        }
    }

    /** Clamps the point's horizontal distance from the giant to the range its axe can reach. */
    private Vec3 inReach(Vec3 at) {
        Vec3 from = new Vec3(at.f_82479_ - this.giantAt.f_82479_, 0.0D,
                at.f_82481_ - this.giantAt.f_82481_);
        double distance = from.m_82553_();
        // A point on the giant's own column has no direction to scale along, and dividing by zero
        // is avoided by returning it unchanged.
        if (distance < 0.001D) {
            return at;
        }

        // Distance is clamped to DISTANCE times (1 - BAND) to (1 + BAND), keeping the bearing and
        // the point's height. A point at 1.5 × DISTANCE is pulled in to (1 + BAND) × DISTANCE.
        double reach = Mth.m_14008_(distance, WroughtnautStand.DISTANCE * (1 - WroughtnautStand.BAND),
                WroughtnautStand.DISTANCE * (1 + WroughtnautStand.BAND));
        return new Vec3(
                this.giantAt.f_82479_ + from.f_82479_ * reach / distance, at.f_82480_,
                this.giantAt.f_82481_ + from.f_82481_ * reach / distance);
    }

    private void impact(ServerLevel level, @Nullable LivingEntity killer) {
        Vec3 at = this.strikeAt;
        // The blade runs 10 blocks each way from the strike point along the giant's away()
        // direction, or along +x if there is no giant.
        Vec3 along = this.giant != null ? this.giant.away() : new Vec3(1.0D, 0.0D, 0.0D);
        float damage = ServantConfig.WroughtnautStandDamage.get().floatValue();

        // The Killer takes damage only if alive and inside the blade's band.
        if (killer != null && killer.m_6084_() && caught(killer, at, along)) {
            LastStands.hit(this, this.giant, killer, damage);
            killer.m_20254_(5);
        }

        // bystanders along the blade are cut too
        Vec3 from = at.m_82546_(along.m_82490_(10.0D));
        Vec3 to = at.m_82549_(along.m_82490_(10.0D));
        AABB around = new AABB(from, to).m_82377_(4.0D, 6.0D, 4.0D);
        for (LivingEntity caught : MowzieStands.bystanders(this, killer, around,
                entity -> caught(entity, at, along))) {
            MowzieStands.strike(this, caught, DamageTypes.f_268526_, this.giant, damage);
            caught.m_20254_(5);
        }

        // a row of ground bursts along the blade's length
        for (int k = -2; k <= 2; k++) {
            GroundUpheaval.burst(level, at.m_82549_(along.m_82490_(k * 10.0D / 2.2D)),
                    3.2F, 2.2F);
        }

        MowzieStands.sound(level, at, SoundEvents.f_11913_, 10.0F, 0.4F);
        MowzieStands.sound(level, at, SoundEvents.f_11913_, 10.0F, 0.6F);
        MowzieStands.sound(level, at, MMSounds.ENTITY_WROUGHT_AXE_LAND.get(), 10.0F, 0.5F);
        MowzieStands.shake(level, at, 96.0F, 0.25F, 20, 30);

        // Nine particle points 2.5 blocks apart, from -10 to +10, covering the blade end to end.
        for (int i = -4; i <= 4; i++) {
            Vec3 on = at.m_82549_(along.m_82490_(i * 10.0D / 4.0D));
            LastStands.burst(level, ParticleTypes.f_123744_, on.f_82479_, on.f_82480_ + 0.5D, on.f_82481_,
                    18, 0.8D, 0.6D, 0.8D, 0.12D);
            LastStands.burst(level, ParticleTypes.f_123756_, on.f_82479_, on.f_82480_ + 0.5D, on.f_82481_,
                    4, 0.6D, 0.3D, 0.6D, 0.0D);
            LastStands.burst(level, ParticleTypes.f_123755_, on.f_82479_, on.f_82480_ + 0.5D, on.f_82481_,
                    7, 0.8D, 1.0D, 0.8D, 0.04D);
        }
        LastStands.burst(level, ParticleTypes.f_123812_, at.f_82479_, at.f_82480_ + 0.5D, at.f_82481_,
                2, 2.0D, 0.3D, 2.0D, 0.0D);
    }

    /**
     * The entity is flattened to the strike height and measured against the blade segment;
     * where[0] is used as that distance.
     */
    private boolean caught(LivingEntity entity, Vec3 at, Vec3 along) {
        Vec3 flat = new Vec3(entity.m_20185_(), at.f_82480_, entity.m_20189_());
        double[] where = MowzieStands.fromSegment(flat, at.m_82546_(along.m_82490_(10.0D)),
                at.m_82549_(along.m_82490_(10.0D)));

        // Caught within 3 blocks plus half its width, and within 5 blocks of height. A 0.6-wide
        // entity is caught up to 3.3 blocks from the blade.
        return where[0] <= 3.0D + entity.m_20205_() * 0.5D
                && Math.abs(entity.m_20186_() - at.f_82480_) <= 5.0D;
    }

    /** The block surface under the entity, or its own position when grounded or nothing is hit. */
    private static Vec3 ground(ServerLevel level, LivingEntity entity) {
        if (entity.m_20096_()) {
            return entity.m_20182_();
        }
        // Casts 24 blocks straight down against block colliders, ignoring fluids; anything farther
        // falls back to the entity's own position.
        BlockHitResult hit = level.m_45547_(new ClipContext(entity.m_20182_(),
                entity.m_20182_().m_82492_(0.0D, 24.0D, 0.0D),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        return hit.m_6662_() == HitResult.Type.BLOCK ? hit.m_82450_() : entity.m_20182_();
    }

    /**
     * Removes the giant, puts the clock back to phase 0 with no Killer, and clears any running
     * animation.
     */
    @Override
    public void endLastStand(ServerLevel level, boolean success) {
        if (this.giant != null) {
            this.giant.m_146870_();
            this.giant = null;
        }
        this.standClock.set((byte) 0);
        this.standClock.setKiller(null);
        AnimationHandler.INSTANCE.sendAnimationMessage(this, NO_ANIMATION);
    }

    /**
     * Keeps the giant's phase in step with the clock.
     */
    private void moveOn(byte phase) {
        this.standClock.set(phase);
        if (this.giant != null) {
            this.giant.setPhase(phase);
        }
    }

    @Override
    protected void m_6153_() {
        // While LastStands.held is true, the inherited routine is skipped.
        if (LastStands.held(this)) {
            return;
        }
        super.m_6153_();
    }

    @Override
    public void m_6074_() {
        // LastStands.killEnds may handle the kill, in which case the parent kill never runs.
        if (LastStands.killEnds(this)) {
            return;
        }
        super.m_6074_();
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        BossServant.save(this, tag);
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        // applyHealth comes after the parent read, so the config overrides saved base values
        // before the servant data is read.
        applyHealth();
        BossServant.read(this, tag);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Owner and servant upkeep run after the parent's tick, every tick.
        ownedTick();
        servantTick();
    }

    @Override
    public void m_7023_(@NotNull Vec3 input) {
        // While an animation plays outside a stand, server-side pathing stops and horizontal input
        // is zeroed. Vertical input is kept so the servant still falls.
        if (this.getAnimation() != NO_ANIMATION && !LastStands.active(this)) {
            if (!this.m_9236_().f_46443_ && !this.m_21573_().m_26571_()) {
                this.m_21573_().m_26573_();
            }

            input = new Vec3(0.0D, input.f_82480_, 0.0D);
        }

        super.m_7023_(input);
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Every target change goes through BossServant; overrideSetTarget is the direct path to
        // the parent setter.
        BossServant.handleSetTarget(this, target);
    }

    @Override
    public void overrideSetTarget(@Nullable LivingEntity target) {
        super.m_6710_(target);
    }

    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        // Allied if the parent says so or BossServant does.
        return super.m_7307_(entity) || BossServant.isAlliedTo(this, entity);
    }

    public int getSummonLimit(LivingEntity owner) {
        return ServantConfig.WroughtnautSummonLimit.get();
    }

    @Override
    public List<LivingEntity> getEntityLivingBaseNearby(double distanceX, double distanceY,
                                                        double distanceZ, double radius) {
        // The parent's nearby list is passed through MowzieCompat.victims before the Wroughtnaut's
        // attacks use it.
        return MowzieCompat.victims(this,
                super.getEntityLivingBaseNearby(distanceX, distanceY, distanceZ, radius));
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Rejected damage never reaches the parent, and afterHurt runs only when damage actually
        // landed.
        if (BossServant.blocksHurt(this, source)) {
            return false;
        }

        boolean hurt = super.m_6469_(source, amount);
        if (hurt) {
            BossServant.afterHurt(this);
        }
        return hurt;
    }

    public float armorDamage(DamageSource source, float amount) {
        // The direct entity is preferred, falling back to the causing entity.
        Entity from = source.m_7640_() != null ? source.m_7640_() : source.m_7639_();
        // Full damage when there is no attacker, the attacker is the servant itself, there is no
        // causing entity, the source is in the checked tag, or the attacker is outside the guarded
        // arc.
        if (from == null || from == this || source.m_7639_() == null
                || source.m_269533_(DamageTypeTags.f_268738_) || !guards(from)) {
            return amount;
        }

        this.m_5496_(MMSounds.ENTITY_WROUGHT_UNDAMAGED.get(), 0.4F, 2.0F);
        // Guarded hits play a sound and are scaled by the configured front factor.
        return amount * ServantConfig.WroughtnautFrontDamage.get().floatValue();
    }

    /** Whether the attacker stands in the Wroughtnaut's guarded, front-facing arc. */
    public boolean guards(Entity entity) {
        double dx = entity.m_20185_() - this.m_20185_();
        double dz = entity.m_20189_() - this.m_20189_();
        // An attacker almost on top of the servant has no usable bearing, so it is never guarded.
        if (dx * dx + dz * dz < 1.0E-4D) {
            return false;
        }

        // Arctangent in degrees minus 90 gives the yaw that faces the attacker. With a body yaw of
        // 0, an attacker at dz = 5 gives 0 (guarded); one at dz = -5 gives -180, which wraps to
        // 180 (unguarded).
        float toward = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875D) - 90.0F;
        return Math.abs(Mth.m_14177_(toward - this.f_20883_)) <= GUARDED_HALF_ARC;
    }

    @Override
    public void m_6667_(@NotNull DamageSource source) {
        // On the server, a Last Stand that starts replaces this death entirely.
        if (!this.m_9236_().f_46443_ && LastStands.tryBegin(this, source)) {
            return;
        }

        // Captured so the owner's death handling and the soul drop happen only on the tick the
        // servant first becomes dead.
        boolean wasDead = this.f_20890_;
        super.m_6667_(source);

        // Only owned servants report the death and drop the soul item.
        if (!this.m_9236_().f_46443_ && !wasDead && this.f_20890_ && this.getOwnerId() != null) {
            LastStands.died(this, source);
            this.m_19998_(ModRegistry.WROUGHTNAUT_SOUL.get());
        }
    }

    protected @NotNull ResourceLocation m_7582_() {
        // The loot table comes from the entity type.
        return this.m_6095_().m_20677_();
    }

    public boolean hasBossBar() {
        return false;
    }

    public boolean hasBossMusic() {
        return false;
    }

    public boolean resetHealthOnPlayerRespawn() {
        return false;
    }

    public void m_6457_(@NotNull ServerPlayer player) {
    }

    public void m_6452_(@NotNull ServerPlayer player) {
    }

    public void m_6043_() {
    }

    /**
     * Returns false for the whole of a Last Stand.
     */
    public boolean m_6072_() {
        return !LastStands.active(this);
    }

    public boolean m_6573_(@NotNull Player player) {
        return false;
    }
}
