/*
 * Turns a Twilight Forest minoshroom into an owned servant: the constructor arms it with a diamond
 * minotaur axe, m_8099_ replaces the parent's goals with servant, slam and targeting goals, and
 * every tick runs ownedTick and servantTick after the parent's tick. Owner and stand state sit in
 * synced keys shared by ServantData and StandClock, which m_8097_ defines alongside the parent's
 * own keys. On the server a killing blow can turn into a last stand: beginLastStand enters REAR,
 * lastStandTick steps through GROW, SLAM and SETTLE, and endLastStand resets the clock. While the
 * stand holds, death ticking and kill defer to LastStands.
 */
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
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.BlockParticleOption;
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import twilightforest.entity.ai.goal.ChargeAttackGoal;
import twilightforest.entity.boss.Minoshroom;
import twilightforest.init.TFItems;
import twilightforest.init.TFSounds;

/**
 * The servant Minoshroom. Its ground attack is {@link MinoshroomSlamGoal}: after a windup it slams
 * the ground, knocking up and damaging grounded non-allies within 7.5 blocks for half its attack
 * damage.
 *
 * <p>Last stand: see {@link MinoshroomStand} &mdash; it rears up, raises a growing axe, slams it
 * down in front of itself {@link MinoshroomStand#SLAMS} times, and settles.
 */
public class MinoshroomServant extends Minoshroom implements BossServant {

    /**
     * The first three keys go to ServantData and the last two to StandClock, both in the field
     * initializers and in m_8097_.
     */
    private static final EntityDataAccessor<Byte> SERVANT_FLAGS =
            SynchedEntityData.m_135353_(MinoshroomServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Optional<UUID>> OWNER =
            SynchedEntityData.m_135353_(MinoshroomServant.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> OWNER_CLIENT =
            SynchedEntityData.m_135353_(MinoshroomServant.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Byte> STAND_PHASE =
            SynchedEntityData.m_135353_(MinoshroomServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Integer> STAND_KILLER =
            SynchedEntityData.m_135353_(MinoshroomServant.class, EntityDataSerializers.f_135028_);

    /** Squared reach of the melee attack. */
    private static final double MELEE_REACH_SQR = 5.0;

    private final ServantData servantData = new ServantData(this, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    private final StandClock standClock = new StandClock(this, STAND_PHASE, STAND_KILLER);

    public MinoshroomServant(EntityType<? extends MinoshroomServant> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        // The servant holds the diamond minotaur axe from the moment it is constructed.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TFItems.DIAMOND_MINOTAUR_AXE.get()));
    }

    @Override
    public ServantData servantData() {
        return this.servantData;
    }

    @Override
    protected void m_8099_() {
        // The parent's goals are not kept. Lower numbers take priority, so the slam is tried
        // before the charge and the melee attack, while patrol, follow and wander come after them.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MinoshroomSlamGoal(this));
        this.f_21345_.m_25352_(2, new ChargeAttackGoal(this, 1.5F, true));
        // The melee goal's reach is fixed at 5.0 squared, about 2.24 blocks.
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.0, false) {
            protected double m_6639_(@NotNull LivingEntity target) {
                return MELEE_REACH_SQR;
            }
        });
        this.f_21345_.m_25352_(4, new ServantPatrolGoal(this, 1.0));
        this.f_21345_.m_25352_(5, new ServantFollowOwnerGoal(this, 1.0, 10.0F, 2.0F));
        this.f_21345_.m_25352_(8, new ServantWanderGoal(this, 1.0));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
        // Targets come from whoever attacks or is attacked by the owner, then whoever hurts this
        // servant, then SummonTargetGoal.
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(2, new ServantHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new SummonTargetGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Called after super, so the servant and stand keys are defined after the parent's keys on
        // the same synced data.
        ServantData.define(this.f_19804_, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
        StandClock.define(this.f_19804_, STAND_PHASE, STAND_KILLER);
    }

    @Override
    public void m_7350_(@NotNull EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Java assigns standClock only after the superclass constructor returns, so this override
        // can run while the field is still null; the check skips those calls. Later, every key
        // change is passed on to the clock.
        if (this.standClock != null) this.standClock.onSynced(key);
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        // Servant state goes into the same tag after the parent's data, and m_7378_ reads it back
        // in the same order.
        BossServant.save(this, tag);
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        BossServant.read(this, tag);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        ownedTick();
        servantTick();
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Every target change goes through BossServant.handleSetTarget. overrideSetTarget calls
        // super directly, so handing the target back through it cannot loop back into this method.
        BossServant.handleSetTarget(this, target);
    }

    @Override
    public void overrideSetTarget(@Nullable LivingEntity target) {
        super.m_6710_(target);
    }

    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        // The servant rule can only add allies to the parent's rule, never remove one.
        return super.m_7307_(entity) || BossServant.isAlliedTo(this, entity);
    }

    @Override
    public int getSummonLimit(LivingEntity owner) {
        // The limit is read from config on each call, so a changed value applies to the next
        // check.
        return ServantConfig.MinoshroomSummonLimit.get();
    }

    @Override
    @Nullable
    public GlobalPos getRestrictionPoint() {
        // No restriction point is kept: this returns null and setRestrictionPoint drops whatever
        // it is given.
        return null;
    }

    @Override
    public void setRestrictionPoint(@Nullable GlobalPos pos) {
    }

    /** No boss bar follows a servant around. */
    @Override
    public void m_6457_(@NotNull ServerPlayer player) {
    }

    @Override
    public void m_6452_(@NotNull ServerPlayer player) {
    }

    /** Servants never despawn. */
    @Override
    public void m_6043_() {
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public boolean m_6935_(@NotNull Player player) {
        // The answer follows the servant's hostility flag instead of the parent's rule.
        return isHostile();
    }

    /** No dimension change while the last stand runs. */
    @Override
    public boolean m_6072_() {
        return !LastStands.active(this);
    }

    @Override
    public boolean m_6573_(@NotNull Player player) {
        return false;
    }

    @Override
    public void m_20093_() {
        // When m_5825_ holds, nothing happens. Otherwise it sets a 15 value with m_20254_ and
        // tries 4 damage.
        if (m_5825_()) return;
        m_20254_(15);
        // The sound plays only when the hurt call returns true, so a refused hit makes no sound.
        if (m_6469_(m_269291_().m_269233_(), 4.0F)) {
            m_5496_(SoundEvents.f_11909_, 0.4F, 2.0F + f_19796_.m_188501_() * 0.4F);
        }
    }

    // ==================================================================================
    // Last stand
    // ==================================================================================

    public StandClock standClock() {
        return this.standClock;
    }

    @Override
    public LastStand.Mode lastStandMode() {
        return LastStand.Mode.HELD;
    }

    @Override
    public void beginLastStand(ServerLevel level, LivingEntity killer) {
        // Drop any ground-attack windup in progress.
        setGroundAttackCharge(false);
        // The stand opens in REAR, and lastStandTick advances it from there. The servant turns to
        // the killer and roars immediately.
        standClock.setKiller(killer);
        standClock.set(MinoshroomStand.REAR);
        face(killer);
        m_5496_(TFSounds.MINOSHROOM_AMBIENT.get(), 3.0F, 0.6F);
    }

    @Override
    public void lastStandTick(ServerLevel level, LastStand stand) {
        // The killer may be null. In that case the servant neither turns nor moves, but the phases
        // still run on time and SLAM still plays its impacts.
        LivingEntity killer = LastStands.killer(this);
        byte phase = standClock.phase();
        int time = standClock.ticks();

        if (killer != null) {
            face(killer);
            // It walks only during GROW and SLAM, so in REAR and SETTLE it just turns in place.
            if (phase == MinoshroomStand.GROW || phase == MinoshroomStand.SLAM) shuffleToward(killer);
        }

        switch (phase) {
            case MinoshroomStand.REAR -> {
                // After 20 ticks of REAR it moves to GROW with the attack sound.
                if (time >= MinoshroomStand.REAR_TICKS) {
                    standClock.set(MinoshroomStand.GROW);
                    m_5496_(TFSounds.MINOSHROOM_ATTACK.get(), 3.0F, 0.5F);
                }
            }
            case MinoshroomStand.GROW -> {
                // Particles gather above the head during the windup.
                Vec3 axe = m_20182_().m_82520_(0, 4 + time * 0.12, 0);
                level.m_8767_(ParticleTypes.f_123808_, axe.f_82479_, axe.f_82480_, axe.f_82481_,
                        4, 0.6 + time * 0.05, 0.6 + time * 0.05, 0.6 + time * 0.05, 0.1);
                // A sound plays every 6 ticks, its pitch climbing 0.02 per tick, from 0.5 at time
                // 0 to 1.1 at time 30.
                if (time % 6 == 0) {
                    m_5496_(SoundEvents.f_11669_, 1.5F, 0.5F + time * 0.02F);
                }
                if (time >= MinoshroomStand.GROW_TICKS) standClock.set(MinoshroomStand.SLAM);
            }
            case MinoshroomStand.SLAM -> {
                // With a period of 6 and an impact offset of 2, slams fire at times 2, 8, 14 … 86.
                // That is 15 in all, one per period 0 to 14, matching the moment the pose reaches
                // the ground. At time 90 (SLAM_TICKS) the phase moves on.
                if (time % MinoshroomStand.SLAM_PERIOD == MinoshroomStand.IMPACT
                        && time / MinoshroomStand.SLAM_PERIOD < MinoshroomStand.SLAMS) {
                    slam(level, killer);
                }
                if (time >= MinoshroomStand.SLAM_TICKS) standClock.set(MinoshroomStand.SETTLE);
            }
            case MinoshroomStand.SETTLE -> {
                // After 20 ticks of SETTLE the stand is reported as failed. This tick method has
                // no path that ends in success.
                if (time >= MinoshroomStand.SETTLE_TICKS) LastStands.fail(this);
            }
            default -> {}
        }
    }

    @Override
    public void endLastStand(ServerLevel level, boolean success) {
        // Phase 0 means no stand: m_6921_ goes back to the parent's box, and MinoshroomStand.pose
        // returns null for it.
        standClock.set((byte) 0);
        standClock.setKiller(null);
    }

    /** Widened culling box while the stand runs, so the grown axe stays visible. */
    @Override
    @NotNull
    public AABB m_6921_() {
        AABB box = super.m_6921_();
        // In any nonzero phase the box is widened by 8.5.
        return standClock.phase() == 0 ? box : box.m_82400_(8.5);
    }

    /** Where the axe lands: {@link MinoshroomStand#REACH} blocks in front. */
    public Vec3 slamPoint() {
        float yaw = m_146908_() * 0.017453292F;
        // The point lies REACH blocks out from the position along the body yaw, at the same height
        // as the feet.
        return m_20182_().m_82520_(-Mth.m_14031_(yaw) * MinoshroomStand.REACH, 0,
                Mth.m_14089_(yaw) * MinoshroomStand.REACH);
    }

    /**
     * One slam of the stand: hits the killer if it is close enough to the slam point, then plays
     * the particles and sounds of the impact.
     */
    private void slam(ServerLevel level, @Nullable LivingEntity killer) {
        Vec3 at = slamPoint();
        // The killer is hit only if it is alive, less than 4 blocks above or below the slam point,
        // and within STRIKE_RADIUS (3) of it. For example, a killer 2.5 blocks off and 1 lower is
        // hit; one 3.5 blocks off is not.
        if (killer != null && killer.m_6084_()
                && Math.abs(killer.m_20186_() - at.f_82480_) < 4.0
                && killer.m_20182_().m_82546_(at).m_165924_() <= MinoshroomStand.STRIKE_RADIUS) {
            // The damage is read from config for each slam, so a killer caught by all 15 slams
            // takes 15 times that amount.
            LastStands.hit(this, null, killer, ServantConfig.MinoshroomStandSlamDamage.get().floatValue());
        }

        // The debris takes its texture from the block half a block below the slam point. A state
        // that passes m_60795_ is replaced by a fixed default block state.
        BlockState ground = level.m_8055_(BlockPos.m_274561_(at.f_82479_, at.f_82480_ - 0.5, at.f_82481_));
        if (ground.m_60795_()) ground = Blocks.f_50493_.m_49966_();
        LastStands.burst(level, new BlockParticleOption(ParticleTypes.f_123794_, ground), at.f_82479_, at.f_82480_ + 0.2,
                at.f_82481_, 50, 1.4, 0.2, 1.4, 0.3);
        LastStands.burst(level, ParticleTypes.f_123813_, at.f_82479_, at.f_82480_ + 0.5, at.f_82481_, 2, 0.8, 0.2, 0.8, 0.0);
        LastStands.burst(level, ParticleTypes.f_123766_, at.f_82479_, at.f_82480_ + 0.6, at.f_82481_, 3, 1.2, 0.1, 1.2, 0.0);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, TFSounds.MINOSHROOM_SLAM.get(),
                SoundSource.HOSTILE, 2.5F, 0.6F + f_19796_.m_188501_() * 0.3F);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11913_, SoundSource.HOSTILE, 0.7F, 1.4F);
    }

    private void face(LivingEntity killer) {
        double dx = killer.m_20185_() - m_20185_();
        double dz = killer.m_20189_() - m_20189_();
        // Below 0.1 blocks apart (0.01 squared) the direction is unreliable, so the servant keeps
        // its current heading. When it does turn, yaw, head and body all get the same angle.
        if (dx * dx + dz * dz > 0.01) {
            float yaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90.0F;
            m_146922_(yaw);
            m_5616_(yaw);
            m_5618_(yaw);
        }
    }

    /** Steps toward slam reach of the killer, at most {@link MinoshroomStand#SHUFFLE} blocks a tick. */
    private void shuffleToward(LivingEntity killer) {
        // The offset is flattened to the horizontal and scaled so the step ends REACH blocks short
        // of the killer. A killer 10 blocks away gives a 3.5-block step, which is clamped to 0.35.
        // At 5 blocks the factor is negative, so the servant backs away, again by at most 0.35 per
        // tick.
        Vec3 toward = killer.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1);
        double distance = toward.m_82553_();
        if (distance < 0.01) return;
        Vec3 step = toward.m_82490_((distance - MinoshroomStand.REACH) / distance);
        if (step.m_82553_() > MinoshroomStand.SHUFFLE) {
            step = step.m_82541_().m_82490_(MinoshroomStand.SHUFFLE);
        }
        m_6478_(MoverType.SELF, step);
    }

    // ==================================================================================
    // Mortality
    // ==================================================================================

    @Override
    protected void m_6153_() {
        // While LastStands.held is true the parent's m_6153_ is skipped.
        if (LastStands.held(this)) return;
        super.m_6153_();
    }

    @Override
    public void m_6074_() {
        // When LastStands.killEnds returns true, the parent's m_6074_ does not run.
        if (LastStands.killEnds(this)) return;
        super.m_6074_();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // A hit refused by blocksHurt returns false without reaching the parent. afterHurt runs
        // only when the parent actually applied the hit.
        if (BossServant.blocksHurt(this, source)) return false;
        boolean hurt = super.m_6469_(source, amount);
        if (hurt) BossServant.afterHurt(this);
        return hurt;
    }

    @Override
    public void m_6667_(@NotNull DamageSource source) {
        // On the server, a successful tryBegin replaces the parent's death handling entirely.
        // wasDead makes the died call and MINOSHROOM_SOUL run only on the first change into the
        // dead state, and only for a servant that has an owner.
        if (!m_9236_().f_46443_ && LastStands.tryBegin(this, source)) return;
        boolean wasDead = this.f_20890_;
        super.m_6667_(source);
        if (!m_9236_().f_46443_ && !wasDead && this.f_20890_ && getOwnerId() != null) {
            LastStands.died(this, source);
            m_19998_(ModRegistry.MINOSHROOM_SOUL.get());
        }
    }
}
