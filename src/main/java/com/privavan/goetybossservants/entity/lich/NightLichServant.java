/*
 * A flying lich summon that fights beside its owner rather than as a hostile boss. The constructor
 * clears the inherited goals and, on the server only, installs attack, movement, follow and wander
 * goals plus owner-driven targeting. Each tick runs the BossServant bookkeeping, then heals the
 * lich once it has been out of combat long enough, while hurt tracks health thresholds to queue
 * rage attacks. When death comes, LastStands may start a held last stand: beginLastStand spawns a
 * LichMeteor at the killer, lastStandTick steers and times it, strike deals the damage and
 * endLastStand clears it. Otherwise die records the death site in a static list and, for a newly
 * dead owned servant, drops a soul item.
 */
package com.privavan.goetybossservants.entity.lich;

import com.Polarice3.Goety.common.entities.ai.ServantHurtByTargetGoal;
import com.Polarice3.Goety.common.entities.ai.SummonTargetGoal;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.cerbon.bosses_of_mass_destruction.config.mob.LichConfig;
import com.cerbon.bosses_of_mass_destruction.entity.BMDEntities;
import com.cerbon.bosses_of_mass_destruction.entity.ai.VelocitySteering;
import com.cerbon.bosses_of_mass_destruction.entity.custom.lich.LichEntity;
import com.cerbon.bosses_of_mass_destruction.entity.custom.lich.LichMovement;
import com.cerbon.bosses_of_mass_destruction.entity.util.EntityAdapter;
import com.cerbon.bosses_of_mass_destruction.particle.BMDParticles;
import com.cerbon.bosses_of_mass_destruction.sound.BMDSounds;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStand;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.servant.ServantData;
import com.privavan.goetybossservants.entity.servant.ServantMinions;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class NightLichServant extends LichEntity implements BossServant {
    /**
     * Synced flag byte, owner UUID and an integer handed to ServantData; they are registered
     * against this class and defined in m_8097_.
     */
    private static final EntityDataAccessor<Byte> SERVANT_FLAGS =
            SynchedEntityData.m_135353_(NightLichServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Optional<UUID>> OWNER =
            SynchedEntityData.m_135353_(NightLichServant.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> OWNER_CLIENT =
            SynchedEntityData.m_135353_(NightLichServant.class, EntityDataSerializers.f_135028_);
    /**
     * Counted in game ticks; at 20 ticks per second this is the five seconds of the healing rule.
     */
    private static final int OUT_OF_COMBAT_TICKS = 100;
    /**
     * Reapplied as the follow-range base value after each load, replacing whatever value the saved
     * attributes restored.
     */
    public static final double FOLLOW_RANGE = 64.0;
    /**
     * FlyToOwnerGoal starts beyond this distance and keeps flying until within half of it; squared
     * values are compared, so no square root is taken.
     */
    private static final double FOLLOW_DISTANCE = 8.0;
    /**
     * Beyond this distance the follow goal teleports instead of steering.
     */
    private static final double TELEPORT_DISTANCE = 32.0;

    private final ServantData servantData =
            new ServantData(this, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    /**
     * Built only on the server and left null on the client, which is why hurt checks it before
     * queueing rage.
     */
    private @Nullable NightLichServantAttacks attacks;
    /**
     * Tick counts (f_19797_) of the last successful hurt and the last tick with a target; the
     * later of the two starts the healing countdown.
     */
    private int lastHurtTick;
    private int lastFightTick;

    // Held-stand state: the meteor, where it lands and which way it faces.
    private @Nullable LichMeteor meteor;
    /**
     * Starts as the zero vector and only means something once beginLastStand has run.
     */
    private Vec3 strikeAt = Vec3.f_82478_;
    /**
     * Kept so that a respawned meteor faces the same way as the first one.
     */
    private float meteorYaw;

    /**
     * Read from config on each call; the resolved owner does not affect the result.
     */
    public int getSummonLimit(LivingEntity resolvedOwner) {
        return ServantConfig.NightLichSummonLimit.get();
    }

    public NightLichServant(EntityType<? extends NightLichServant> type, Level level) {
        super(type, level, BMDEntities.mobConfig.lichConfig);
        // No experience reward.
        this.f_21364_ = 0;
        // Servants show no boss bar.
        this.bossBar = null;
        // Both selectors get an accept-all filter before any servant goal is added, so no base
        // lich goal is left to compete with them.
        this.f_21345_.m_262460_(g -> true);
        this.f_21346_.m_262460_(g -> true);
        // Goals and attacks exist only on the logical server; the client instance keeps empty
        // selectors.
        if (!level.m_5776_()) {
            LichConfig cfg = BMDEntities.mobConfig.lichConfig;
            this.attacks = new NightLichServantAttacks(this, cfg, this.preTickEvents);
            LichMovement movement = new LichMovement(this);
            this.f_21345_.m_25352_(1, new FloatGoal(this));
            this.f_21345_.m_25352_(2, this.attacks.buildAttackGoal());
            // Attack movement needs a target and no staying; wander needs no target and wandering
            // or guarding. The two therefore never run together, and following is left to
            // FlyToOwnerGoal.
            this.f_21345_.m_25352_(3, new GatedGoal(movement.buildAttackMovement(), () -> this.m_5448_() != null && !this.isStaying()));
            this.f_21345_.m_25352_(4, new FlyToOwnerGoal());
            this.f_21345_.m_25352_(5, new GatedGoal(movement.buildWanderGoal(), () -> this.m_5448_() == null && (this.isWandering() || this.isGuardingArea())));
            // Targets come from the owner first (whoever hurts the owner or is hurt by it), then
            // whoever hurts this servant, then SummonTargetGoal.
            this.f_21346_.m_25352_(1, new Owned.OwnerHurtByTargetGoal(this));
            this.f_21346_.m_25352_(1, new Owned.OwnerHurtTargetGoal(this));
            this.f_21346_.m_25352_(2, new ServantHurtByTargetGoal(this));
            this.f_21346_.m_25352_(3, new SummonTargetGoal(this));
        }
    }

    // Runs the wrapped goal only while the condition holds.
    private static final class GatedGoal extends Goal {
        private final Goal goal;
        private final BooleanSupplier condition;

        GatedGoal(Goal goal, BooleanSupplier condition) {
            this.goal = goal;
            this.condition = condition;
            // Copies the wrapped goal's flags so the selector locks the same controls the inner
            // goal would.
            this.m_7021_(goal.m_7684_());
        }

        @Override
        public boolean m_8036_() {
            // The condition is tested first, so a false condition never reaches the inner goal;
            // continuation retests it, so a mode change stops the goal at the next check.
            return this.condition.getAsBoolean() && this.goal.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            return this.condition.getAsBoolean() && this.goal.m_8045_();
        }

        @Override
        public boolean m_183429_() {
            // Always asks for per-tick updates, whatever the wrapped goal reports.
            return true;
        }

        @Override
        public void m_8056_() {
            this.goal.m_8056_();
        }

        @Override
        public void m_8041_() {
            this.goal.m_8041_();
        }

        @Override
        public void m_8037_() {
            this.goal.m_8037_();
        }
    }

    // Lich-style flight to a point a few blocks above the owner: the shared smooth steering, but the
    // target follows the moving owner.
    private final class FlyToOwnerGoal extends Goal {
        private final VelocitySteering steering;

        FlyToOwnerGoal() {
            // The flying-speed attribute is read once here, so later changes to it do not reach
            // this goal's steering.
            this.steering = new VelocitySteering(
                    new EntityAdapter(NightLichServant.this),
                    NightLichServant.this.m_21133_(Attributes.f_22280_), 120.0);
            // Holding MOVE and LOOK keeps it exclusive with the other movement goals.
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        private @Nullable LivingEntity owner() {
            // Yields an owner only while the servant has no target and is following, so combat or
            // a mode change stops the goal.
            return NightLichServant.this.m_5448_() == null && NightLichServant.this.isFollowing()
                    ? NightLichServant.this.getTrueOwner() : null;
        }

        @Override
        public boolean m_8036_() {
            var owner = owner();
            // Starts beyond 8 blocks (64 squared) but continues until within 4 blocks (16
            // squared), so it does not flicker at one threshold; an owner in another level never
            // counts.
            return owner != null && owner.m_9236_() == NightLichServant.this.m_9236_()
                    && NightLichServant.this.m_20280_(owner) > FOLLOW_DISTANCE * FOLLOW_DISTANCE;
        }

        @Override
        public boolean m_8045_() {
            var owner = owner();
            return owner != null && owner.m_9236_() == NightLichServant.this.m_9236_()
                    && NightLichServant.this.m_20280_(owner) > (FOLLOW_DISTANCE / 2.0) * (FOLLOW_DISTANCE / 2.0);
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            NightLichServant self = NightLichServant.this;
            var owner = owner();
            if (owner == null) return;
            // Aims 3 blocks above the owner's feet; the same point is the teleport destination.
            Vec3 target = owner.m_20182_().m_82520_(0.0, 3.0, 0.0);
            // Beyond 32 blocks (1024 squared) she teleports, broadcasts entity event 10 and plays
            // the lich teleport sound, skipping steering for that tick.
            if (self.m_20280_(owner) > TELEPORT_DISTANCE * TELEPORT_DISTANCE) {
                self.m_6021_(target.f_82479_, target.f_82480_, target.f_82481_);
                self.m_9236_().m_7605_(self, (byte) 10);
                self.m_5496_(BMDSounds.LICH_TELEPORT.get(), 2.0f, 1.0f);
                return;
            }
            // Otherwise the steering's acceleration toward the point is added to her velocity, and
            // she looks at the owner.
            self.m_246865_(this.steering.accelerateTo(target));
            self.m_21563_().m_148051_(owner);
        }
    }

    @Override
    public ServantData servantData() { return this.servantData; }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Runs during the Entity constructor, before field initializers such as servantData, so
        // the servant values are defined before ServantData can use them.
        ServantData.define(this.f_19804_, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    }

    /**
     * Servant state is written into the same tag after the base lich's data.
     */
    @Override
    public void m_7380_(@NotNull CompoundTag tag) { super.m_7380_(tag); BossServant.save(this, tag); }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        // Set after the base load, so any restored follow range is replaced by 64 before the
        // servant state is read.
        this.m_21051_(Attributes.f_22277_).m_22100_(FOLLOW_RANGE);
        BossServant.read(this, tag);
    }

    @Override
    public SpawnGroupData m_6518_(@NotNull ServerLevelAccessor level, @NotNull DifficultyInstance difficulty, @NotNull MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, data, tag);
        // A fresh spawn neither wanders nor stays, whatever the base spawn logic set.
        this.setWandering(false);
        this.setStaying(false);
        return result;
    }

    // Replaces the base lich's server tick with nothing.
    @Override
    public void serverTick(ServerLevel level) {
    }

    @Override
    public void m_8119_() {
        // Base tick first, then owner and servant bookkeeping; both run on each side, and
        // everything after the side check runs only on the server.
        super.m_8119_();
        this.ownedTick();
        this.servantTick();
        if (this.m_9236_().f_46443_) return;

        if (this.isGuardingArea()) {
            // While guarding, the idle anchor is refreshed each tick to 4 blocks above
            // vec3BoundPos.
            this.idlePosition = this.vec3BoundPos().m_82520_(0, 4, 0);
        }
        // Any tick with a target counts as fighting and pushes the healing countdown back.
        if (this.m_5448_() != null) this.lastFightTick = this.f_19797_;
        healOutOfCombat();
    }

    // After 5 seconds without being hurt or having a target, the lich heals each tick.
    private void healOutOfCombat() {
        // No healing while dead, while targeting something, or at full health.
        if (!this.m_6084_() || this.m_5448_() != null || this.m_21223_() >= this.m_21233_()) return;
        // Example: hurt at tick 200, last target at tick 150; the later, 200, counts, and since
        // the gap must exceed 100, healing starts at tick 301.
        if (this.f_19797_ - Math.max(this.lastHurtTick, this.lastFightTick) <= OUT_OF_COMBAT_TICKS) return;
        this.m_5634_(BMDEntities.mobConfig.lichConfig.idleHealingPerTick);
    }

    // Target changes go through the servant rules.
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // The target goals call this too, so the base setter is reached only through
        // overrideSetTarget.
        BossServant.handleSetTarget(this, target);
    }

    /**
     * Bypasses handleSetTarget by calling the base setter directly.
     */
    @Override
    public void overrideSetTarget(@Nullable LivingEntity target) { super.m_6710_(target); }

    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        // Allied if the base lich says so, the servant rules say so, or the entity is one of this
        // servant's minions.
        return super.m_7307_(entity) || BossServant.isAlliedTo(this, entity)
                || ServantMinions.isMinionOf(entity, this);
    }
    /**
     * The despawn check does nothing, far-away removal is refused and leashing is refused, so the
     * servant persists and cannot be leashed.
     */
    @Override public void m_6043_() {}
    @Override public boolean m_6785_(double d) { return false; }
    @Override public boolean m_6573_(@NotNull Player p) { return false; }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Damage the servant rules block is ignored.
        if (BossServant.blocksHurt(this, source)) return false;
        // Health fractions before and after the hit drive the rage thresholds.
        float before = this.m_21223_() / this.m_21233_();
        boolean hurt = super.m_6469_(source, amount);
        if (hurt) {
            // Only accepted hits get here; a refused hit neither resets the healing countdown nor
            // triggers rage.
            BossServant.afterHurt(this);
            this.lastHurtTick = this.f_19797_;
            float after = this.m_21223_() / this.m_21233_();
            // Crossing 75 / 50 / 25 % health queues one rage attack each.
            for (float p : new float[]{0.75f, 0.50f, 0.25f}) {
                // Example: max 100, hit from 80 to 45. Both 0.75 and 0.50 are crossed, so two rage
                // attacks queue. A hit to 0 queues none, and on the client, where attacks is null,
                // none are queued.
                if (before > p && after <= p && after > 0 && this.attacks != null) {
                    this.attacks.queueRage();
                }
            }
        }
        return hurt;
    }

    // While a last stand is running, death is held back.
    @Override
    public boolean m_6072_() {
        // Returns false whenever LastStands reports an active stand, and the base answer
        // otherwise.
        if (LastStands.active(this)) return false;
        return super.m_6072_();
    }

    @Override
    protected void m_6153_() {
        // While the stand holds her, the base death tick is skipped entirely.
        if (LastStands.held(this)) return;
        super.m_6153_();
    }

    @Override
    public void m_6074_() {
        // When LastStands.killEnds reports true, the base kill is skipped.
        if (LastStands.killEnds(this)) return;
        super.m_6074_();
    }

    // ─── Held last stand: the cast-comet ritual ──────────────────────────────────────

    @Override
    public LastStand.Mode lastStandMode() { return LastStand.Mode.HELD; }

    @Override
    public void beginLastStand(ServerLevel level, LivingEntity killer) {
        this.collides = true;
        // The strike point starts at the killer (or the ground below it), and the meteor spawns
        // there at once.
        this.strikeAt = strikePoint(level, killer);
        // A squared horizontal length below 1 means within one block. Otherwise atan2's radians
        // are turned into degrees by 57.2957763671875 and shifted by 90 into yaw, as in
        // faceStrike.
        Vec3 delta = this.strikeAt.m_82546_(this.m_20182_());
        // Random yaw when the strike point is right below her, else facing away along the line to it.
        this.meteorYaw = delta.m_165925_() < 1.0 ? this.f_19796_.m_188501_() * 360.0f
                : (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * 57.2957763671875) - 90.0f;
        this.meteor = LichMeteor.spawn(level, this.strikeAt, this.meteorYaw,
                ServantConfig.NightLichMeteorRadius.get().floatValue());
        faceStrike();
        // Entity events 5 and 13 are broadcast along with the rage and comet wind-up sounds.
        level.m_7605_(this, (byte) 5);
        level.m_7605_(this, (byte) 13);
        this.m_5496_(BMDSounds.RAGE_PREPARE.get(), 3.0f, 0.8f);
        this.m_5496_(BMDSounds.COMET_PREPARE.get(), 3.0f, 0.7f);
    }

    @Override
    public void lastStandTick(ServerLevel level, LastStand stand) {
        // Stand ticks: the strike point tracks the killer until the meteor locks, flames gather
        // until 60, a cue plays at 70, the comet lands at 90, and at 110 the stand is failed.
        int age = stand.ticks();
        LivingEntity killer = LastStands.killer(this);
        // Follow the killer's position until the meteor locks.
        if (killer != null && !LichMeteor.locked(age)) {
            this.strikeAt = strikePoint(level, killer);
        }
        faceStrike();

        // From tick 90 on, the meteor is neither fetched nor respawned, since strike discards it
        // at 90.
        LichMeteor meteor = age < 90 ? meteor(level) : null;
        if (meteor != null) {
            // The meteor is moved to the current strike point and given the stand's age each tick,
            // so a respawned one resumes at the right stage.
            meteor.m_146884_(this.strikeAt);
            meteor.setAge(age);
        }
        castEffects(level, age, meteor);

        // strike runs once, at exactly 90; ticks 91 to 109 only keep her facing the point, and 110
        // reports failure.
        if (age == 90) {
            strike(level, killer);
        } else if (age >= 110) {
            LastStands.fail(this);
        }
    }

    @Override
    public void endLastStand(ServerLevel level, boolean success) {
        // Removes any meteor still present, whether the stand succeeded or failed.
        if (this.meteor != null) {
            this.meteor.m_146870_();
            this.meteor = null;
        }
        if (success) {
            // Success broadcasts events 8 and 13 with a higher-pitched rage sound.
            level.m_7605_(this, (byte) 8);
            level.m_7605_(this, (byte) 13);
            this.m_5496_(BMDSounds.RAGE_PREPARE.get(), 3.0f, 1.1f);
        }
    }

    // The meteor of the running last stand, if any.
    public @Nullable LichMeteor standMeteor() { return this.meteor; }

    // Respawns the meteor when it is missing and the strike point's chunk is loaded.
    private @Nullable LichMeteor meteor(ServerLevel level) {
        // Respawns a missing or removed meteor only when the strike point's chunk is loaded;
        // otherwise it returns null and retries on the next tick.
        if ((this.meteor == null || this.meteor.m_213877_())
                && level.m_46749_(BlockPos.m_274446_(this.strikeAt))) {
            this.meteor = LichMeteor.spawn(level, this.strikeAt, this.meteorYaw,
                    ServantConfig.NightLichMeteorRadius.get().floatValue());
        }
        // A removed meteor is never returned, even when respawning was not possible.
        return this.meteor != null && !this.meteor.m_213877_() ? this.meteor : null;
    }

    // Grounded killers are struck at their feet; airborne ones at the ground up to 8 blocks below
    // them, or at their feet when there is none.
    private static Vec3 strikePoint(ServerLevel level, LivingEntity killer) {
        Vec3 feet = killer.m_20182_();
        if (killer.m_20096_()) return feet;
        // Casts a ray from half a block above the feet to 8 blocks below, hitting block collision
        // shapes and ignoring fluids. A killer 5 blocks over stone is struck on the stone; one 12
        // blocks up is struck at its own feet.
        BlockHitResult ground = level.m_45547_(new ClipContext(
                feet.m_82520_(0, 0.5, 0), feet.m_82492_(0, 8.0, 0),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, killer));
        return ground.m_6662_() == HitResult.Type.MISS ? feet : ground.m_82450_();
    }

    // Turns to face the strike point.
    private void faceStrike() {
        double dx = this.strikeAt.f_82479_ - this.m_20185_();
        double dz = this.strikeAt.f_82481_ - this.m_20189_();
        // Within 0.1 block horizontally the angle is unreliable, so the current facing is kept.
        if (dx * dx + dz * dz <= 0.01) return;
        float yaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90.0f;
        // Rotation, head and body yaw are set together so all three agree.
        this.m_146922_(yaw);
        this.m_5616_(yaw);
        this.m_5618_(yaw);
    }

    // The cast: soul flames gather above her through the wind-up, burst at the release tick, and
    // sounds herald the comet.
    private void castEffects(ServerLevel level, int age, @Nullable LichMeteor meteor) {
        // Effects gather 2 blocks above her eyes.
        Vec3 orb = this.m_146892_().m_82520_(0.0, 2.0, 0.0);
        // Before 60 the burst grows: 1 particle at age 0, 2 at age 10, and 6 from age 50 to 59.
        if (age < 60) {
            level.m_8767_(BMDParticles.SOUL_FLAME.get(), orb.f_82479_, orb.f_82480_, orb.f_82481_,
                    1 + age / 10, 0.3, 0.3, 0.3, 0.01);
        } else if (age == 60) {
            // With a count of 0, the three offsets act as a direction and the last argument as
            // speed, so these 16 flames shoot upward with a slight spread.
            for (int i = 0; i < 16; i++) {
                level.m_8767_(BMDParticles.SOUL_FLAME.get(), orb.f_82479_, orb.f_82480_, orb.f_82481_,
                        0, (this.f_19796_.m_188500_() - 0.5) * 0.3, 1.0, (this.f_19796_.m_188500_() - 0.5) * 0.3, 1.5);
            }
            this.m_5496_(BMDSounds.COMET_SHOOT.get(), 3.0f, 0.6f);
            if (meteor != null) {
                // The shoot sound plays from the meteor's offset from the strike point at this
                // age, up in the sky.
                Vec3 sky = this.strikeAt.m_82549_(meteor.fallOffset(age));
                level.m_6263_(null, sky.f_82479_, sky.f_82480_, sky.f_82481_,
                        BMDSounds.COMET_SHOOT.get(), SoundSource.HOSTILE, 6.0f, 0.5f);
            }
        }
        // At 70 a cue plays at the landing point, 20 ticks before impact.
        if (age == 70) {
            level.m_6263_(null, this.strikeAt.f_82479_, this.strikeAt.f_82480_, this.strikeAt.f_82481_,
                    BMDSounds.SPIKE_INDICATOR.get(), SoundSource.HOSTILE, 2.0f, 0.7f);
        }
    }

    // The comet lands: damages the killer if inside the radius and plays the impact effects.
    private void strike(ServerLevel level, @Nullable LivingEntity killer) {
        Vec3 at = this.strikeAt;
        // The same config radius sizes the meteor, the hit check and the particle spreads.
        double radius = ServantConfig.NightLichMeteorRadius.get();
        // Only a living killer inside the strike volume is damaged; nothing else nearby is hurt
        // here.
        if (killer != null && killer.m_6084_() && inStrike(killer, at, radius)) {
            // Clear invulnerability frames so the strike always lands.
            killer.f_19802_ = 0;
            // The damage source is built from this servant and the meteor, which is still set
            // because it is discarded only below.
            killer.m_6469_(LastStands.damage(this, this.meteor), ServantConfig.NightLichMeteorDamage.get().floatValue());
        }
        level.m_8767_(ParticleTypes.f_123747_, at.f_82479_, at.f_82480_ + 1.0, at.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        level.m_8767_(ParticleTypes.f_123812_, at.f_82479_, at.f_82480_ + 1.0, at.f_82481_, 3, radius * 0.4, 0.5, radius * 0.4, 0.0);
        level.m_8767_(ParticleTypes.f_123813_, at.f_82479_,
                at.f_82480_ + 1.0, at.f_82481_, 12, radius * 0.6, 0.8, radius * 0.6, 0.0);
        // Ring of soul flames spreading outward.
        int ring = 60;
        for (int i = 0; i < ring; i++) {
            // 60 steps of 6 degrees, starting 0.8 blocks out; a count of 0 makes (cos, 0.06, sin)
            // the direction, so the ring spreads outward.
            double a = i * Math.PI * 2.0 / ring;
            level.m_8767_(BMDParticles.SOUL_FLAME.get(), at.f_82479_ + Math.cos(a) * 0.8,
                    at.f_82480_ + 0.3, at.f_82481_ + Math.sin(a) * 0.8, 0, Math.cos(a), 0.06, Math.sin(a), 0.9);
        }
        // Soul flames shooting upward.
        for (int i = 0; i < 24; i++) {
            level.m_8767_(BMDParticles.SOUL_FLAME.get(), at.f_82479_, at.f_82480_ + 0.5, at.f_82481_, 0,
                    (this.f_19796_.m_188500_() - 0.5) * 0.5, 1.0, (this.f_19796_.m_188500_() - 0.5) * 0.5,
                    0.6 + this.f_19796_.m_188500_() * 0.6);
        }
        // These bursts scale their spread with the radius.
        level.m_8767_(ParticleTypes.f_123745_, at.f_82479_, at.f_82480_ + 0.5, at.f_82481_,
                100, radius * 0.5, 0.6, radius * 0.5, 0.18);
        level.m_8767_(ParticleTypes.f_123755_, at.f_82479_, at.f_82480_ + 0.8, at.f_82481_,
                40, radius * 0.6, 0.8, radius * 0.6, 0.06);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11913_, SoundSource.HOSTILE, 5.0f, 0.6f);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, BMDSounds.BLUE_FIREBALL_LAND.get(), SoundSource.HOSTILE, 5.0f, 0.7f);
        // Discarded here, so endLastStand later finds nothing to remove.
        if (this.meteor != null) {
            this.meteor.m_146870_();
            this.meteor = null;
        }
    }

    // True when the target's box overlaps the radius horizontally and the strike's height band
    // vertically.
    private static boolean inStrike(LivingEntity target, Vec3 at, double radius) {
        AABB box = target.m_20191_();
        // Nearest point of the box to the centre on x and z. With radius 3 at x 0, z 0, a box
        // spanning x 2.5 to 3.1 and z 0 to 0.6 gives dx 2.5 and dz 0; 6.25 <= 9, so it is in
        // range.
        double dx = Mth.m_14008_(at.f_82479_, box.f_82288_, box.f_82291_) - at.f_82479_;
        double dz = Mth.m_14008_(at.f_82481_, box.f_82290_, box.f_82293_) - at.f_82481_;
        // The box bottom must be at most two radii above the centre and its top at least 1 block
        // below it; with radius 3 at y 64 that means bottom <= 70 and top >= 63.
        return dx * dx + dz * dz <= radius * radius
                && box.f_82289_ <= at.f_82480_ + radius * 2.0
                && box.f_82292_ >= at.f_82480_ - 1.0;
    }

    // A dying owned servant drops a Night Lich Soul, unless a last stand begins instead.
    @Override
    public void m_6667_(@NotNull DamageSource source) {
        // On the server, a last stand that begins takes the place of the death; nothing below
        // runs.
        if (!this.m_9236_().f_46443_ && LastStands.tryBegin(this, source)) {
            return;
        }
        // The dead flag is read before the base death, so the soul drops only on the call that
        // actually kills her.
        boolean wasDead = this.f_20890_;
        // Record the death site so the death withholds experience there.
        if (!this.m_9236_().f_46443_) {
            // Records the eye position in this dimension, expiring 60 game ticks from now.
            noExperience.add(new XpBlock(this.m_9236_().m_46472_(), this.m_146892_(),
                    this.m_9236_().m_46467_() + 60L));
            // The static dying field is set only around the base die call and cleared in finally
            // even if that call throws.
            dying = this;
            try {
                super.m_6667_(source);
            } finally {
                dying = null;
            }
        } else {
            // The client runs only the base death: no record and no drop.
            super.m_6667_(source);
            return;
        }
        // The drop needs a death that just happened and an owner id; LastStands.died is called
        // before the item drops.
        if (!wasDead && this.f_20890_ && this.getOwnerId() != null) {
            LastStands.died(this, source);
            this.m_19998_(ModRegistry.NIGHT_LICH_SOUL.get());
        }
    }

    // Set while this servant's death is being processed.
    public static @Nullable NightLichServant dying;

    // A servant's death site and the game time until which it withholds experience.
    public record XpBlock(ResourceKey<Level> dimension,
                          Vec3 pos, long until) {}

    /**
     * Static and shared by every servant in every level; each server-side death that reaches the
     * base die adds one entry.
     */
    public static final List<XpBlock> noExperience = new ArrayList<>();
}
