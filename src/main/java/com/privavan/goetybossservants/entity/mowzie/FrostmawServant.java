/*
 * A Frostmaw boss turned into an owned servant. It takes its health and armor from config, trades
 * the boss's own targeting and wandering for owner-following, patrol and owner-defence goals, and
 * keeps no boss bar. A fatal hit may start a held last stand instead of a death. During the stand,
 * lastStandTick moves a StandClock through charge, blast and fade, turns beamDirection toward the
 * killer and aims a FrostBeam from jaws(); during the blast it also damages, freezes, breaks
 * ground and pushes the servant back. holdStandPose pins the ice breath frame to the clock before
 * each parent tick, and endLastStand discards the beam and resets the clock.
 */
package com.privavan.goetybossservants.entity.mowzie;

import com.Polarice3.Goety.common.entities.ai.ServantHurtByTargetGoal;
import com.Polarice3.Goety.common.entities.ai.SummonTargetGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantFollowOwnerGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantPatrolGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantWanderGoal;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.bobmowzie.mowziesmobs.server.config.ConfigHandler;
import com.bobmowzie.mowziesmobs.server.entity.frostmaw.EntityFrostmaw;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ilexiconn.llibrary.server.animation.AnimationHandler;
import com.ilexiconn.llibrary.server.animation.IAnimatedEntity;
import com.privavan.goetybossservants.compat.MowzieCompat;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.monstrosity.Ground;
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

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class FrostmawServant extends EntityFrostmaw implements BossServant {

    /**
     * The five synced keys are registered on this class and defined together in m_8097_. The first
     * three back servantData and the last two back standClock, so client and server read the same
     * values.
     */
    private static final EntityDataAccessor<Byte> SERVANT_FLAGS   = SynchedEntityData.m_135353_(FrostmawServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Optional<UUID>> OWNER = SynchedEntityData.m_135353_(FrostmawServant.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> OWNER_CLIENT = SynchedEntityData.m_135353_(FrostmawServant.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Byte>    STAND_PHASE  = SynchedEntityData.m_135353_(FrostmawServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Integer> STAND_KILLER = SynchedEntityData.m_135353_(FrostmawServant.class, EntityDataSerializers.f_135028_);

    private final ServantData servantData = new ServantData(this, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    private final StandClock standClock = new StandClock(this, STAND_PHASE, STAND_KILLER);
    /**
     * Set by beginLastStand and cleared by endLastStand; every use in the tick code checks it
     * first.
     */
    @Nullable
    private FrostBeam beam;
    /**
     * A unit vector kept between ticks so the beam turns gradually. It starts along +Z, and
     * toward() falls back to it when the killer is straight above or below.
     */
    private Vec3 beamDirection = new Vec3(0.0, 0.0, 1.0);
    /**
     * Horizontal and vertical offsets of the mouth from the body position, so toward() measures
     * the aim from the mouth; JAWS_UP also sets the mouth height in jaws().
     */
    private static final double JAWS_OUT = 3.3;
    private static final double JAWS_UP = 2.65;

    public FrostmawServant(EntityType<? extends FrostmawServant> type, Level level) {
        super(type, level);
        // Drops no experience.
        this.f_21364_ = 0;
        // Applied before filling health, so current health equals the configured maximum.
        applyHealth();
        m_21153_(m_21233_());
        setActive(true);
        // Keep the frostmaw awake so it acts without a target.
        this.active = true;
    }

    @Override
    public ServantData servantData() {
        return this.servantData;
    }

    /**
     * Overwrites the base max health and armor with config values. It runs again in m_7378_ after
     * the parent has read the tag, so the configured values take the place of any read from it.
     */
    private void applyHealth() {
        AttributeInstance health = m_21051_(Attributes.f_22276_);
        if (health != null) {
            health.m_22100_(ServantConfig.FrostmawHealth.get());
        }
        AttributeInstance armor = m_21051_(Attributes.f_22284_);
        if (armor != null) {
            armor.m_22100_(ServantConfig.FrostmawArmor.get());
        }
    }

    protected ConfigHandler.CombatConfig getCombatConfig() {
        return null;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Every target goal the parent registered is removed, but only its restriction and
        // random-stroll movement goals. The owner-hurt goals share priority 1, so defending the
        // owner comes before retaliating or summon targeting.
        this.f_21346_.m_262460_(goal -> true);
        this.f_21345_.m_262460_(goal -> goal instanceof MoveTowardsRestrictionGoal || goal instanceof WaterAvoidingRandomStrollGoal);
        this.f_21345_.m_25352_(4, new ServantPatrolGoal(this, 1.0));
        this.f_21345_.m_25352_(5, new ServantFollowOwnerGoal(this, 1.0, 12.0F, 5.0F));
        this.f_21345_.m_25352_(7, new ServantWanderGoal(this, 0.8));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(2, new ServantHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new SummonTargetGoal(this));
    }

    public boolean isAlwaysActive() {
        return true;
    }

    public void setAlwaysActive(boolean alwaysActive) {
        // Pinned by constructor
    }

    @Override
    public void m_8032_() {
        // With a target, the parent's version runs; otherwise one of the living sounds is picked
        // at random and played at volume 2, pitch 0.8 to 1.1.
        if (m_5448_() != null) {
            super.m_8032_();
            return;
        }
        int sound = f_19796_.m_188503_(MMSounds.ENTITY_FROSTMAW_LIVING.size());
        m_5496_(MMSounds.ENTITY_FROSTMAW_LIVING.get(sound).get(), 2.0F, 0.8F + f_19796_.m_188501_() * 0.3F);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        ServantData.define(this.f_19804_, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
        StandClock.define(this.f_19804_, STAND_PHASE, STAND_KILLER);
    }

    @Override
    public void m_7350_(@NotNull EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // The null check covers calls made while the parent constructor is still running, before
        // this class's fields are assigned.
        if (standClock != null) {
            standClock.onSynced(key);
        }
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        BossServant.save(this, tag);
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        applyHealth();
        // Health is reapplied and the crystal forced on before BossServant.read restores the
        // servant state.
        setHasCrystal(true);
        BossServant.read(this, tag);
    }

    @Override
    public void m_8119_() {
        // The pose is set before the parent tick so that the parent's animation step lands on the
        // wanted frame.
        holdStandPose();
        super.m_8119_();
        ownedTick();
        servantTick();
    }

    public StandClock standClock() {
        return standClock;
    }

    @Nullable
    public FrostBeam standBeam() {
        return beam;
    }

    @Override
    public LastStand.Mode lastStandMode() {
        return LastStand.Mode.HELD;
    }

    @Override
    public void beginLastStand(ServerLevel level, LivingEntity killer) {
        // The killer and the CHARGE phase are stored first, and the target is cleared through the
        // parent so the boss AI doesn't pull away. The beam spawns at the mouth pointing at the
        // killer, with zero length and no block strike until the blast.
        standClock.setKiller(killer);
        standClock.set(FrostmawStand.CHARGE);
        overrideSetTarget(null);
        beamDirection = toward(killer).m_82541_();
        faceAlong(beamDirection);
        beam = FrostBeam.spawn(level, jaws());
        beam.aim(beamDirection, 0.0, false);
        MowzieStands.sound(level, m_20182_(), MMSounds.ENTITY_FROSTMAW_ROAR.get(), 4.0F, 0.8F);
    }

    @Override
    public void lastStandTick(ServerLevel level, LastStand stand) {
        // A null or dead killer leaves beamDirection frozen where it last pointed.
        LivingEntity killer = LastStands.killer(this);
        byte phase = standClock.phase();
        int t = standClock.ticks();

        // The beam turns toward the killer, faster while charging than while firing.
        if (killer != null && killer.m_6084_() && phase != FrostmawStand.FADE) {
            // Turning is capped at 10 degrees a tick while charging and TURN while blasting, with
            // none during the fade. A killer 30 degrees off is caught in 3 charging ticks but
            // takes 12 blasting ticks.
            beamDirection = turnToward(beamDirection, toward(killer).m_82541_(),
                    phase == FrostmawStand.CHARGE ? 10.0F : FrostmawStand.TURN);
        }
        faceAlong(beamDirection);
        Vec3 jaws = jaws();

        switch (phase) {
            case FrostmawStand.CHARGE -> {
                // Particles burst at the mouth every fourth charging tick.
                if (t % 4 == 0) {
                    level.m_8767_(ParticleTypes.f_175821_, jaws.f_82479_, jaws.f_82480_, jaws.f_82481_,
                            10, 1.6, 1.2, 1.6, 0.0);
                }
                if (t == 20) {
                    MowzieStands.sound(level, jaws, MMSounds.ENTITY_FROSTMAW_ICEBREATH_START.get(), 4.0F, 0.6F);
                }
                // After CHARGE_TICKS (40), moveOn switches both the clock and the beam to BLAST,
                // and the sounds and shake mark the first shot.
                if (t >= FrostmawStand.CHARGE_TICKS) {
                    moveOn(FrostmawStand.BLAST);
                    MowzieStands.sound(level, jaws, SoundEvents.f_215771_, 6.0F, 0.5F);
                    MowzieStands.sound(level, jaws, SoundEvents.f_11913_, 6.0F, 0.5F);
                    MowzieStands.sound(level, jaws, MMSounds.ENTITY_FROSTMAW_ICEBREATH.get(), 6.0F, 0.6F);
                    MowzieStands.shake(level, jaws, 48.0F, 0.12F, 10, 20);
                }
            }
            case FrostmawStand.BLAST -> blast(level, killer, jaws, t);
            case FrostmawStand.FADE -> {
                // After FADE_TICKS (30) the stand ends as failed; the return skips the beam update
                // below.
                if (t >= FrostmawStand.FADE_TICKS) {
                    LastStands.fail(this);
                    return;
                }
            }
            default -> { }
        }

        // The beam is moved to the mouth every tick because the servant turns and is pushed back.
        if (beam != null && !beam.m_213877_()) {
            beam.keep(jaws);
        }
    }

    private void blast(ServerLevel level, @Nullable LivingEntity killer, Vec3 jaws, int t) {
        // The ray runs REACH (40) blocks from the mouth, stops on block colliders and ignores
        // fluids.
        Vec3 reach = jaws.m_82549_(beamDirection.m_82490_(FrostmawStand.REACH));
        BlockHitResult hit = level.m_45547_(new ClipContext(jaws, reach, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this));
        // The beam stops at the first block it hits.
        boolean strikes = hit.m_6662_() == HitResult.Type.BLOCK;
        Vec3 end = strikes ? hit.m_82450_() : reach;
        if (beam != null) {
            // Beam length is the distance to the hit point: a wall 12 blocks out gives 12, open
            // air gives 40.
            beam.aim(beamDirection, end.m_82554_(jaws), strikes);
        }

        float damage = ServantConfig.FrostmawStandDamage.get().floatValue();
        // The killer is struck repeatedly and gains 4 freezing per tick, capped one below the
        // fully frozen threshold.
        if (killer != null && killer.m_6084_() && inBeam(killer, jaws, end)) {
            LastStands.hitRapidly(this, beam, killer, damage);
            // Builds up freezing on the killer, stopping just short of fully frozen.
            killer.m_146917_(Math.min(killer.m_146888_() + 4, killer.m_146891_() - 1));
        }
        // The search box is the segment's bounds grown by RADIUS + 1 = 2.8 blocks. Bystanders are
        // then filtered through inBeam, so only those inside the beam's cylinder are struck.
        AABB around = new AABB(jaws, end).m_82400_(FrostmawStand.RADIUS + 1.0);
        for (LivingEntity caught : MowzieStands.bystanders(this, killer, around,
                e -> inBeam(e, jaws, end))) {
            MowzieStands.strike(this, caught, DamageTypes.f_268444_, beam, damage);
        }

        if (strikes) {
            level.m_8767_(ParticleTypes.f_175821_, end.f_82479_, end.f_82480_ + 0.5, end.f_82481_,
                    12, 1.2, 0.6, 1.2, 0.15);
            level.m_8767_(ParticleTypes.f_123796_, end.f_82479_, end.f_82480_ + 0.3, end.f_82481_,
                    4, 0.8, 0.3, 0.8, 0.05);
        }

        // Every few ticks the beam breaks up the ground along its length, alternating offsets.
        if (t % FrostmawStand.BREAK_EVERY == 0) {
            double length = end.m_82554_(jaws);
            // Alternate waves shift by half a step. At t=16 (16/8=2, even) bursts start at 4; at
            // t=8 (odd) they start at 6.5. On a 40-block beam the loop stops before 39, giving 4,
            // 9, …, 34 or 6.5, 11.5, …, 36.5.
            double from = FrostmawStand.BREAK_FROM + (t / FrostmawStand.BREAK_EVERY % 2 == 0 ? 0.0 : FrostmawStand.BREAK_STEP * 0.5);
            for (double along = from; along < length - 1.0; along += FrostmawStand.BREAK_STEP) {
                Vec3 over = jaws.m_82549_(beamDirection.m_82490_(along));
                double floor = Ground.findFloor(level, over.f_82479_, over.f_82480_, over.f_82481_);
                // Columns with no floor found come back as NaN and are skipped.
                if (Double.isNaN(floor)) {
                    continue;
                }
                GroundUpheaval.burst(level, new Vec3(over.f_82479_, floor, over.f_82481_),
                        FrostmawStand.BREAK_RADIUS, FrostmawStand.BREAK_LIFT);
            }
            // The impact point gets a larger burst, with radius 6 and lift 1.5.
            if (strikes) {
                GroundUpheaval.burst(level, end, FrostmawStand.BREAK_RADIUS + 1.0F, FrostmawStand.BREAK_LIFT + 0.2F);
                MowzieStands.sound(level, end, SoundEvents.f_11983_, 2.5F, 0.5F + f_19796_.m_188501_() * 0.2F);
            }
        }

        // Recoil pushes the servant back, away from the beam.
        Vec3 back = new Vec3(-beamDirection.f_82479_, 0.0, -beamDirection.f_82481_);
        // Only the horizontal part pushes. The check skips a beam aimed almost straight up or
        // down, where normalizing a near-zero vector would blow up; otherwise the move is PUSH
        // (0.035) per tick.
        if (back.m_82556_() > 1.0E-4) {
            m_6478_(MoverType.SELF, back.m_82541_().m_82490_(FrostmawStand.PUSH));
        }

        // A repeating roar and light shake every 20 blast ticks, not on tick 0.
        if (t > 0 && t % 20 == 0) {
            MowzieStands.sound(level, jaws, MMSounds.ENTITY_FROSTMAW_ICEBREATH.get(), 5.0F, 0.55F);
            MowzieStands.shake(level, jaws, 32.0F, 0.04F, 20, 5);
        }
        // After BLAST_TICKS (100), the stand moves to the fade with one randomly chosen breath
        // sound.
        if (t >= FrostmawStand.BLAST_TICKS) {
            moveOn(FrostmawStand.FADE);
            MowzieStands.sound(level, jaws,
                    MMSounds.ENTITY_FROSTMAW_BREATH.get(f_19796_.m_188503_(MMSounds.ENTITY_FROSTMAW_BREATH.size())).get(),
                    3.0F, 0.6F);
        }
    }

    @Override
    public void endLastStand(ServerLevel level, boolean success) {
        // Resetting the clock to phase 0 stops holdStandPose, and NO_ANIMATION releases the held
        // ice breath.
        if (beam != null) {
            beam.m_146870_();
            beam = null;
        }
        standClock.set((byte) 0);
        standClock.setKiller(null);
        AnimationHandler.INSTANCE.sendAnimationMessage(this, IAnimatedEntity.NO_ANIMATION);
    }

    /**
     * Holds the ice breath animation on the frame matching the stand's phase and time.
     */
    private void holdStandPose() {
        byte phase = standClock.phase();
        if (phase == 0) {
            return;
        }
        // Example: blast tick 10 gives min(14+10, 40) = 24. Fade tick 6 gives 90, the last frame
        // held, and tick 7 gives -1, so the pose is let go.
        int frame = FrostmawStand.frame(phase, standClock.ticks());
        if (frame < 0) {
            return;
        }
        if (getAnimation() != ICE_BREATH_ANIMATION) {
            setAnimation(ICE_BREATH_ANIMATION);
        }
        // Set one frame back so the next tick lands on the wanted frame.
        setAnimationTick(frame - 1);
    }

    /**
     * Whether an entity's mid-height point lies inside the beam.
     */
    public boolean inBeam(Entity entity, Vec3 from, Vec3 to) {
        // The entity's mid-height point is checked against the segment, and the first returned
        // value must be within RADIUS plus half the entity's width. A 0.6-wide entity counts up to
        // 2.1.
        double[] where = MowzieStands.fromSegment(
                entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0), from, to);
        return where[0] <= FrostmawStand.RADIUS + entity.m_20205_() * 0.5;
    }

    /**
     * Where the breath leaves the mouth: a point ahead of and above the body, moved one block
     * along the head's facing.
     */
    public Vec3 jaws() {
        Vec3 jaws = new Vec3(2.3, JAWS_UP, 0.0).m_82524_((float) Math.toRadians(-m_146908_() - 90.0F))
                .m_82549_(m_20182_());
        return jaws.m_82549_(new Vec3(0.0, 0.0, 1.0).m_82496_((float) Math.toRadians(-m_146909_()))
                .m_82524_((float) Math.toRadians(-f_20885_)));
    }

    // Aims at just above the target's eyes, measuring from the jaws rather than the body's centre.
    private Vec3 toward(Entity entity) {
        Vec3 target = entity.m_146892_().m_82520_(0.0, 0.2, 0.0);
        double dx = target.f_82479_ - m_20185_();
        double dz = target.f_82481_ - m_20189_();
        double across = Math.sqrt(dx * dx + dz * dz);
        // Guards the division below when the target is straight above or below the body.
        if (across < 1.0E-3) {
            return beamDirection;
        }
        // The horizontal reach is shortened by the mouth's offset but kept at least 1. A target 10
        // blocks out gives 6.7; one 2 blocks out gives 1, which steepens any vertical aim.
        double ahead = Math.max(across - JAWS_OUT, 1.0);
        return new Vec3(dx / across * ahead,
                target.f_82480_ - (m_20186_() + JAWS_UP),
                dz / across * ahead);
    }

    private void faceAlong(Vec3 direction) {
        // 57.2957… converts radians to degrees, and subtracting 90 maps atan2's angle to yaw, so
        // (0,0,1) gives 90 − 90 = 0. Body and head are set to the same yaw so the model doesn't
        // lag behind the beam.
        float yaw = (float) (Mth.m_14136_(direction.f_82481_, direction.f_82479_) * 57.2957763671875) - 90.0F;
        float pitch = (float) -(Mth.m_14136_(direction.f_82480_, direction.m_165924_()) * 57.2957763671875);
        m_146922_(yaw);
        f_20883_ = yaw;
        f_20884_ = yaw;
        f_20885_ = yaw;
        // Pitch is kept within ±40 degrees.
        m_146926_(Mth.m_14036_(pitch, -40.0F, 40.0F));
    }

    private static Vec3 turnToward(Vec3 from, Vec3 to, float degrees) {
        // The dot product is clamped because rounding on unit vectors can push it past ±1, which
        // would make acos return NaN.
        double angle = Math.acos(Mth.m_14008_(from.m_82526_(to), -1.0, 1.0));
        double most = Math.toRadians(degrees);
        if (angle <= most || angle < 1.0E-6) {
            return to;
        }
        // A linear blend, renormalized, stands in for rotating by the cap. At 30 degrees apart
        // with a 10-degree cap, t = 1/3 of the way toward the target.
        double t = most / angle;
        return from.m_82490_(1.0 - t).m_82549_(to.m_82490_(t)).m_82541_();
    }

    /**
     * Clock and beam are always switched together so both carry the same phase.
     */
    private void moveOn(byte phase) {
        standClock.set(phase);
        if (beam != null) {
            beam.setPhase(phase);
        }
    }

    // While a last stand is held, the death tick is paused.
    @Override
    protected void m_6153_() {
        if (LastStands.held(this)) {
            return;
        }
        super.m_6153_();
        // Server side only: at the second death tick the die animation is sent, once.
        if (!m_9236_().f_46443_ && f_20919_ == 2 && getAnimation() != DIE_ANIMATION) {
            AnimationHandler.INSTANCE.sendAnimationMessage(this, DIE_ANIMATION);
        }
    }

    // Skipped when the kill only ends the last stand.
    @Override
    public void m_6074_() {
        if (LastStands.killEnds(this)) {
            return;
        }
        super.m_6074_();
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Every target change goes through BossServant.handleSetTarget; overrideSetTarget reaches
        // the parent directly, as beginLastStand does to clear the target.
        BossServant.handleSetTarget(this, target);
    }

    @Override
    public void overrideSetTarget(@Nullable LivingEntity target) {
        super.m_6710_(target);
    }

    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        // Allied when either the parent's rule or the servant rules say so.
        return super.m_7307_(entity) || BossServant.isAlliedTo(this, entity);
    }

    public int getSummonLimit(LivingEntity owner) {
        return ServantConfig.FrostmawSummonLimit.get();
    }

    @Override
    public List<LivingEntity> getEntityLivingBaseNearby(double distanceX, double distanceY, double distanceZ, double radius) {
        // The parent's nearby lists are passed through MowzieCompat.victims, so the boss's own
        // attacks choose from the filtered list.
        return MowzieCompat.victims(this, super.getEntityLivingBaseNearby(distanceX, distanceY, distanceZ, radius));
    }

    @Override
    public List<Player> getPlayersNearby(double distanceX, double distanceY, double distanceZ, double radius) {
        return MowzieCompat.victims(this, super.getPlayersNearby(distanceX, distanceY, distanceZ, radius));
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Blocked damage returns before the parent runs, and afterHurt runs only when damage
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

    // A fatal hit may start a last stand instead of killing the servant.
    @Override
    public void m_6667_(@NotNull DamageSource source) {
        if (!m_9236_().f_46443_ && LastStands.tryBegin(this, source)) {
            return;
        }
        // Captured before the parent runs, so the death is recorded and the soul dropped only on
        // the step from alive to dead.
        boolean wasDead = f_20890_;
        super.m_6667_(source);
        // Only an owned servant's actual death is recorded and drops its soul.
        if (!m_9236_().f_46443_ && !wasDead && f_20890_ && getOwnerId() != null) {
            LastStands.died(this, source);
            m_19998_(ModRegistry.FROSTMAW_SOUL.get());
        }
    }

    protected @NotNull ResourceLocation m_7582_() {
        return m_6095_().m_20677_();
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

    public void m_6457_(@NotNull ServerPlayer serverPlayer) {
        // No boss bar
    }

    public void m_6452_(@NotNull ServerPlayer serverPlayer) {
        // No boss bar
    }

    public void m_6043_() {
        // No boss bar
    }

    /**
     * Reports false for the whole time a last stand is active.
     */
    public boolean m_6072_() {
        return !LastStands.active(this);
    }

    public boolean m_6573_(@NotNull Player player) {
        return false;
    }
}
