package com.privavan.goetybossservants.entity.twilight;

import com.Polarice3.Goety.common.entities.ai.ServantHurtByTargetGoal;
import com.Polarice3.Goety.common.entities.ai.SummonTargetGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantFollowOwnerGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantPatrolGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantWanderGoal;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStand;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.servant.ServantData;
import com.privavan.goetybossservants.entity.servant.StandClock;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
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
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

import org.jetbrains.annotations.NotNull;

import twilightforest.entity.ai.control.NagaMoveControl;
import twilightforest.entity.ai.goal.AttemptToGoHomeGoal;
import twilightforest.entity.boss.Naga;
import twilightforest.init.TFSounds;

/**
 * A Twilight Forest naga bound as a servant, with a coiling Last Stand.
 */
public class NagaServant extends Naga implements BossServant {

    private static final EntityDataAccessor<Byte> SERVANT_FLAGS = SynchedEntityData.m_135353_(NagaServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Optional<UUID>> OWNER = SynchedEntityData.m_135353_(NagaServant.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> OWNER_CLIENT = SynchedEntityData.m_135353_(NagaServant.class, EntityDataSerializers.f_135028_);
    /** The naga's Last Stand phase. */
    private static final EntityDataAccessor<Byte> STAND_PHASE = SynchedEntityData.m_135353_(NagaServant.class, EntityDataSerializers.f_135027_);
    /** The killer's entity id while the Last Stand runs. */
    private static final EntityDataAccessor<Integer> STAND_KILLER = SynchedEntityData.m_135353_(NagaServant.class, EntityDataSerializers.f_135028_);
    /** Max HP. */
    public static final double HEALTH = 200.0D;
    /** Distance from the command point that counts as arrived. */
    private static final double ARRIVING = 6.0;

    private final ServantData servantData = new ServantData(this, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    private final StandClock standClock = new StandClock(this, STAND_PHASE, STAND_KILLER);

    /**
     * Where the lunge starts: taken on the server when the stand begins, and on
     * the client when the lunge phase syncs.
     */
    private Vec3 lungeFrom = Vec3.f_82478_;

    public NagaServant(EntityType<? extends NagaServant> type, Level level) {
        super(type, level);
        // Servants give no experience.
        this.f_21364_ = 0;
        // Stop the sideways slither when idle or once near the command point.
        this.f_21342_ = new NagaMoveControl(this) {
            @Override
            public void m_8126_() {
                // super runs first, so the zeroing below overrides whatever it set on f_20900_
                // this tick.
                super.m_8126_();
                NagaServant naga = NagaServant.this;
                net.minecraft.core.BlockPos command = naga.getCommandPos();
                // Zeroed either with no target and f_20902_ at zero, or within the arrival
                // distance of a set command point.
                if ((naga.m_5448_() == null && naga.f_20902_ == 0.0F)
                        || (command != null && naga.m_20238_(Vec3.m_82539_(command)) < ARRIVING * ARRIVING)) {
                    naga.f_20900_ = 0.0F;
                }
            }
        };
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Naga.registerAttributes()
                .m_22268_(Attributes.f_22276_, HEALTH)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    // -------------------------------------------------------------------------
    // Wiring
    // -------------------------------------------------------------------------

    @Override
    public ServantData servantData() {
        return servantData;
    }

    @Override
    protected void m_8099_() {
        // super must run first, because the removals below only strip what it has just added.
        super.m_8099_();

        // Drop the boss's homing and strolling goals and all of its targeting,
        // then add the servant's own.
        this.f_21345_.m_262460_(goal -> goal instanceof AttemptToGoHomeGoal
                || goal instanceof RandomStrollGoal);
        // Every target goal goes, including any the boss added, so only the four added below
        // choose targets.
        this.f_21346_.m_262460_(goal -> true);
        this.f_21345_.m_25352_(5, new ServantPatrolGoal(this, 1.0D));
        this.f_21345_.m_25352_(6, new ServantFollowOwnerGoal(this, 1.0D, 10.0F, 2.0F));
        this.f_21345_.m_25352_(8, new ServantWanderGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(2, new ServantHurtByTargetGoal(this, new Class[0]));
        this.f_21346_.m_25352_(3, new SummonTargetGoal(this));
    }

    public double getCommandSpeed() {
        return 0.6D;
    }

    public SpawnGroupData m_6518_(@NotNull ServerLevelAccessor level, @NotNull DifficultyInstance difficulty,
                                  @NotNull MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // Spawn at full health.
        this.m_21153_(this.m_21233_());
        return data;
    }

    // -------------------------------------------------------------------------
    // Synced data
    // -------------------------------------------------------------------------

    @Override
    protected void m_8097_() {
        super.m_8097_();
        ServantData.define(this.f_19804_, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
        StandClock.define(this.f_19804_, STAND_PHASE, STAND_KILLER);
    }

    @Override
    public void m_7350_(@NotNull EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // standClock is final but only assigned after the Naga constructor returns, so any call
        // reaching here from that constructor sees null.
        if (this.standClock != null) {
            this.standClock.onSynced(key);
            // Anchor the lunge on the client when the lunge phase arrives.
            if (STAND_PHASE.equals(key) && this.standClock.phase() == NagaStand.LUNGE) {
                // The server sets lungeFrom in beginLastStand. This gives the client the same
                // start point once the phase arrives.
                this.lungeFrom = this.m_20182_();
            }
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
        BossServant.read(this, tag);
    }

    // -------------------------------------------------------------------------
    // Runtime
    // -------------------------------------------------------------------------

    @Override
    public void m_8119_() {
        super.m_8119_();
        // standTick runs after super and the servant ticks, so the stand's head and segment
        // positions are the last ones written each tick.
        ownedTick();
        servantTick();
        standTick();
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Clear charge and daze states left over once the target is gone.
        if (this.m_5448_() == null && (this.isCharging() || this.isDazed())) {
            this.setCharging(false);
            this.setDazed(false);
        }
    }

    // -------------------------------------------------------------------------
    // Fighting ability
    // -------------------------------------------------------------------------

    /**
     * Whether the body's contact attack may hit the entity: the current target,
     * or a hostile mob that is neither friendly nor spared from area attacks.
     */
    public boolean bodyHits(Entity entity) {
        // The body hits nothing during the Last Stand.
        if (LastStands.active(this)) {
            return false;
        }
        // Checked before the friendly and spared tests, so the current target is hit even if it
        // would fail them.
        if (entity == this.m_5448_()) {
            return true;
        }
        return entity instanceof Enemy
                && !BossServant.isFriendly(this, entity)
                && !BossServant.sparedByAreaAttacks(this, entity);
    }

    // -------------------------------------------------------------------------
    // Targeting
    // -------------------------------------------------------------------------

    /** Targets go through the servant's target rules. */
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        BossServant.handleSetTarget(this, target);
    }

    @Override
    public void overrideSetTarget(@Nullable LivingEntity target) {
        // Calls super directly, because this.m_6710_ would route back through handleSetTarget.
        super.m_6710_(target);
    }

    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        return super.m_7307_(entity) || BossServant.isAlliedTo(this, entity);
    }

    // -------------------------------------------------------------------------
    // Summon limit
    // -------------------------------------------------------------------------

    public int getSummonLimit(LivingEntity owner) {
        return ServantConfig.NagaSummonLimit.get();
    }

    // -------------------------------------------------------------------------
    // Home point and boss bar
    // -------------------------------------------------------------------------

    /** The servant has no home point. */
    @Nullable
    public net.minecraft.core.GlobalPos getRestrictionPoint() {
        return null;
    }

    public void setRestrictionPoint(@Nullable net.minecraft.core.GlobalPos pos) {}

    /** No boss bar for the servant. */
    public void m_6457_(@NotNull ServerPlayer player) {}

    public void m_6452_(@NotNull ServerPlayer player) {}

    // -------------------------------------------------------------------------
    // Preservation
    // -------------------------------------------------------------------------

    /** The servant never despawns. */
    public void m_6043_() {}

    protected boolean m_8028_() {
        return false;
    }

    public boolean m_6935_(@NotNull Player player) {
        return this.isHostile();
    }

    public boolean m_6072_() {
        return !LastStands.active(this);
    }

    public boolean m_6573_(@NotNull Player player) {
        return false;
    }

    // -------------------------------------------------------------------------
    // The Last Stand
    // -------------------------------------------------------------------------

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // A blocked source returns false without reaching super, so afterHurt never runs for it.
        // afterHurt also waits for super to report the hit as landed.
        if (BossServant.blocksHurt(this, source)) return false;
        boolean hurt = super.m_6469_(source, amount);
        if (hurt) BossServant.afterHurt(this);
        return hurt;
    }

    public StandClock standClock() {
        return this.standClock;
    }

    @Override
    public LastStand.Mode lastStandMode() {
        return LastStand.Mode.HELD;
    }

    /** Starts the lunge at the killer from where the naga is now. */
    @Override
    public void beginLastStand(ServerLevel level, LivingEntity killer) {
        // Charge and daze are cleared so neither state carries into the stand.
        this.setCharging(false);
        this.setDazed(false);
        // Captured before the phase changes, so standTick's first lunge frame starts from here.
        this.lungeFrom = this.m_20182_();
        this.standClock.setKiller(killer);
        this.standClock.set(NagaStand.LUNGE);
        this.m_5496_(TFSounds.NAGA_HISS.get(), 4.0F, 0.7F);
    }

    /** Steps through lunge, wrap, spin and release, crushing the killer while spinning. */
    @Override
    public void lastStandTick(ServerLevel level, LastStand stand) {
        LivingEntity killer = LastStands.killer(this);
        // t is compared against each phase's own length. The release angle starting at 66
        // (SPIN_TICKS × SPIN_RATE) relies on t counting from the start of the current phase.
        int t = this.standClock.ticks();

        switch (this.standClock.phase()) {
            case NagaStand.LUNGE -> {
                if (t >= NagaStand.LUNGE_TICKS) {
                    this.standClock.set(NagaStand.WRAP);
                    this.m_5496_(TFSounds.NAGA_RATTLE.get(), 4.0F, 0.8F);
                }
            }
            case NagaStand.WRAP -> {
                if (t >= NagaStand.WRAP_TICKS) {
                    this.standClock.set(NagaStand.SPIN);
                    this.m_5496_(TFSounds.NAGA_HISS.get(), 4.0F, 1.2F);
                }
            }
            case NagaStand.SPIN -> {
                if (killer != null && killer.m_6084_()) {
                    // Crushing runs before the threshold check, so the tick that reaches
                    // SPIN_TICKS still deals damage. A dead or missing killer only stops the
                    // damage; the phases keep advancing.
                    this.crush(level, killer, t);
                }
                if (t >= NagaStand.SPIN_TICKS) {
                    this.standClock.set(NagaStand.RELEASE);
                }
            }
            case NagaStand.RELEASE -> {
                if (t >= NagaStand.RELEASE_TICKS) {
                    // Running out the release fails the stand. Nothing in this method ends it with
                    // success.
                    LastStands.fail(this);
                }
            }
            default -> {
            }
        }

        // The killer is let go for the whole release phase.
        if (killer != null && this.standClock.phase() != NagaStand.RELEASE) {
            this.hold(killer);
        }
    }

    @Override
    public void endLastStand(ServerLevel level, boolean success) {
        // Phase 0 stops standTick and returns the render bounds to normal.
        this.standClock.set((byte) 0);
        this.standClock.setKiller(null);
    }

    /** Rapid damage to the killer, with particles every other tick and sounds every eighth. */
    private void crush(ServerLevel level, LivingEntity killer, int t) {
        LastStands.hitRapidly(this, null, killer, ServantConfig.NagaStandDamage.get().floatValue());

        if (t % 2 == 0) {
            LastStands.burst(level, ParticleTypes.f_123766_,
                    killer.m_20185_(), killer.m_20186_() + killer.m_20206_() * 0.5D, killer.m_20189_(), 1, 0.4D, 0.4D, 0.4D, 0.0D);
            LastStands.burst(level, ParticleTypes.f_123797_,
                    killer.m_20185_(), killer.m_20186_() + killer.m_20206_() * 0.5D, killer.m_20189_(), 4, 0.5D, 0.6D, 0.5D, 0.3D);
        }
        if (t % 8 == 0) {
            this.m_5496_(TFSounds.NAGA_RATTLE.get(), 3.0F, 1.0F + this.f_19796_.m_188501_() * 0.3F);
            level.m_6263_(null, killer.m_20185_(), killer.m_20186_(), killer.m_20189_(),
                    SoundEvents.f_12317_, SoundSource.HOSTILE, 1.5F, 0.6F);
        }
    }

    /** Keeps the killer in place after the lunge: players are slowed, other mobs lose all but downward motion. */
    private void hold(LivingEntity killer) {
        // Holding starts with WRAP; during the lunge the killer moves freely.
        if (this.standClock.phase() == NagaStand.LUNGE) {
            return;
        }
        if (killer instanceof Player) {
            // A 10-tick effect re-applied every 5 ticks never runs out.
            if (this.f_19797_ % 5 == 0) {
                killer.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                        net.minecraft.world.effect.MobEffects.f_19597_, 10, 5, false, false));
            }
        } else {
            net.minecraft.world.phys.Vec3 motion = killer.m_20184_();
            // Upward motion is clipped to zero along with sideways motion, so a held mob can still
            // fall but cannot rise or drift.
            killer.m_20334_(0.0D, Math.min(0.0D, motion.f_82480_), 0.0D);
        }
    }

    /**
     * Moves the head and body segments during the Last Stand: along the lunge
     * arc first, then onto the coil around the killer.
     */
    private void standTick() {
        byte phase = this.standClock.phase();
        net.minecraft.world.entity.Entity killer = this.standClock.killer();
        // Without a resolved killer there is nothing to coil around, so the frame is skipped.
        if (phase == 0 || killer == null) return;
        float t = this.standClock.ticks();

        if (phase == NagaStand.LUNGE) {
            this.m_146884_(NagaStand.lunge(this.lungeFrom, killer, t));
            this.lookAt(killer, 0.0F);
            return;
        }

        PartEntity<?>[] segments = this.getParts();
        // The head is node 0, so nodes is the segment count plus one. With no parts, the head is
        // the only node.
        int nodes = segments == null ? 1 : segments.length + 1;
        float spin = NagaStand.spin(phase, t);
        float loosen = NagaStand.loosen(phase, t);
        // Each wrap tick closes 35% of the gap to the coil spot, leaving about 1.3% after ten
        // ticks (0.65^10). From SPIN on, 1.0 puts every node exactly on its spot.
        float approach = phase == NagaStand.WRAP ? NagaStand.WRAP_RATE : 1.0F;

        Vec3 head = NagaStand.coil(killer, 0, nodes, spin, loosen).m_82492_(0.0D, 1.5D, 0.0D);
        this.m_146884_(this.m_20182_().m_165921_(head, approach));
        this.lookAt(killer, 25.0F);

        if (segments == null) return;

        // Each segment is turned relative to the node ahead of it, starting from the head's spot.
        Vec3 leader = head;
        for (int k = 0; k < segments.length; k++) {
            Entity part = segments[k];
            Vec3 at = NagaStand.coil(killer, k + 1, nodes, spin, loosen).m_82492_(0.0D, 1.0D, 0.0D);
            at = part.m_20182_().m_165921_(at, approach);
            part.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);

            // Turn the segment to face along the body from the one ahead.
            Vec3 diff = at.m_82546_(leader);
            double flat = Math.sqrt(diff.f_82479_ * diff.f_82479_ + diff.f_82481_ * diff.f_82481_);
            // 57.2957763671875 converts radians to degrees. diff points from the node ahead back
            // to this one, so +90 here, against -90 in lookAt, turns the segment half a circle to
            // face forward.
            part.m_146922_((float) (Mth.m_14136_(diff.f_82481_, diff.f_82479_) * 57.2957763671875D) + 90.0F);
            part.m_146926_((float) -(Mth.m_14136_(diff.f_82480_, flat) * 57.2957763671875D));
            leader = at;
        }
    }

    /** Turns the body to face the target horizontally and sets the given pitch. */
    private void lookAt(net.minecraft.world.entity.Entity target, float pitch) {
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        // The yaw is left alone within 0.1 horizontally of the target (0.1 squared is 0.01), where
        // the direction would swing on tiny offsets.
        if (dx * dx + dz * dz > 1.0E-2D) {
            float yaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875D) - 90.0F;
            this.m_146922_(yaw);
            this.m_5616_(yaw);
            this.m_5618_(yaw);
        }
        this.m_146926_(pitch);
    }

    /** No pushing other entities during the Last Stand. */
    @Override
    protected void m_6138_() {
        if (!LastStands.active(this)) {
            super.m_6138_();
        }
    }

    /** Not pushable during the Last Stand. */
    @Override
    public boolean m_6094_() {
        return !LastStands.active(this) && super.m_6094_();
    }

    /** The death tick waits while the stand holds the body. */
    @Override
    protected void m_6153_() {
        if (LastStands.held(this)) {
            return;
        }
        super.m_6153_();
    }

    /** A kill that ends the Last Stand goes no further. */
    @Override
    public void m_6074_() {
        if (LastStands.killEnds(this)) {
            return;
        }
        super.m_6074_();
    }

    /** Wider render bounds while the stand runs, so the coil is not culled. */
    @NotNull
    @Override
    public net.minecraft.world.phys.AABB m_6921_() {
        net.minecraft.world.phys.AABB box = super.m_6921_();
        // 24 blocks each way covers the coil, whose widest radius is half of m_20205_ plus 3.5.
        return this.standClock.phase() == 0 ? box : box.m_82400_(24.0D);
    }

    @Override
    public void m_6667_(@NotNull DamageSource source) {
        // A true return from tryBegin means the stand has taken over this death, so nothing below
        // runs. It is only asked while f_46443_ is false.
        if (!this.m_9236_().f_46443_ && LastStands.tryBegin(this, source)) {
            return;
        }
        // The soul drops only when f_46443_ is false, the naga was not dead before this call, is
        // dead after it, and has an owner id.
        boolean wasDead = this.f_20890_;
        super.m_6667_(source);
        // wasDead guards a second death re-dropping whatever this rollover leaves behind.
        if (!this.m_9236_().f_46443_ && !wasDead && this.f_20890_ && this.getOwnerId() != null) {
            LastStands.died(this, source);
            // Drop the naga's soul.
            this.m_19998_(com.privavan.goetybossservants.registry.ModRegistry.NAGA_SOUL.get());
        }
    }

    /** A killed servant is removed as discarded instead. */
    @Override
    public void m_142687_(@NotNull Entity.RemovalReason reason) {
        super.m_142687_(reason == Entity.RemovalReason.KILLED ? Entity.RemovalReason.DISCARDED : reason);
    }
}
