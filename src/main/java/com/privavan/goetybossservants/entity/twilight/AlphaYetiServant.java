/*
 * Makes a Twilight Forest alpha yeti act as an owned servant. It keeps the boss's tiring and
 * rampaging goals, takes targets from owner goals, and saves owner data with the entity. When it
 * would die it runs a scripted last stand instead. A synced ice-action byte drives both the
 * ordinary ice animation and the stand's stages 4 to 9, and iceActionStart records the tick each
 * action began, so tick code, passenger placement and the glacier pose all measure elapsed ticks
 * from it. During the stand it lifts a glacier, carries it while tracking the killer, slams it on
 * the strike point, and then fails the stand.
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
import com.privavan.goetybossservants.mixin.AlphaYetiAccessor;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import twilightforest.entity.ai.goal.YetiRampageGoal;
import twilightforest.entity.ai.goal.YetiTiredGoal;
import twilightforest.entity.boss.AlphaYeti;
import twilightforest.init.TFSounds;

public class AlphaYetiServant extends AlphaYeti implements BossServant {
    /**
     * The same three accessors go to the ServantData instance below and to ServantData.define,
     * which registers them in the synced data.
     */
    private static final EntityDataAccessor<Byte> SERVANT_FLAGS =
            SynchedEntityData.m_135353_(AlphaYetiServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Optional<UUID>> OWNER =
            SynchedEntityData.m_135353_(AlphaYetiServant.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> OWNER_CLIENT =
            SynchedEntityData.m_135353_(AlphaYetiServant.class, EntityDataSerializers.f_135028_);

    /**
     * Values used in this class: 0 idle, 2 holding an ice-block passenger, 3 a short action that
     * the server resets after 10 ticks, and 4 to 9 the last stand's stages.
     */
    private static final EntityDataAccessor<Byte> ICE_ACTION =
            SynchedEntityData.m_135353_(AlphaYetiServant.class, EntityDataSerializers.f_135027_);

    /**
     * Counted only on server ticks with a living target while neither rampaging, tired nor already
     * allowed to rampage. CALM_TICKS starts counting down when a tired spell ends.
     */
    public static final int RAMPAGE_AFTER = 300;
    public static final int CALM_TICKS = 200;

    /// The servant whose block drop is currently in progress, if any
    @Nullable
    public static AlphaYetiServant dropping;

    /**
     * Built in the field initializer from the static accessors, so it exists before any goal or
     * data call uses servantData().
     */
    private final ServantData servantData = new ServantData(this, SERVANT_FLAGS, OWNER, OWNER_CLIENT);

    /**
     * fightTicks counts qualifying fight ticks toward RAMPAGE_AFTER. calm counts down after
     * tiredness, and while it is positive any hurt clears the rampage permission. wasTired holds
     * the previous tick's tired state, so the end of a spell can be detected.
     */
    private int fightTicks;
    private int calm;
    private boolean wasTired;
    private int iceActionStart;
    @Nullable
    private YetiGlacier glacier;
    /**
     * Stays at the zero vector until beginLastStand computes a real point.
     */
    private Vec3 strikeAt = Vec3.f_82478_;

    public AlphaYetiServant(EntityType<? extends AlphaYetiServant> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
    }

    @Override
    public ServantData servantData() {
        return this.servantData;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new YetiTiredGoal(this, 100));
        this.f_21345_.m_25352_(3, new YetiRampageGoal(this, 10, 180));
        this.f_21345_.m_25352_(4, new AlphaYetiIceBlockGoal(this));
        // Fires only on a 49 in 50 roll, with a target at a squared distance of at least 16 (4
        // blocks or more), and only if the base start check also passes, so close targets are left
        // to the other goals.
        this.f_21345_.m_25352_(5, new RangedAttackGoal(this, 1.0D, 40, 40, 40.0F) {
            @Override
            public boolean m_8036_() {
                LivingEntity target = AlphaYetiServant.this.m_5448_();
                return AlphaYetiServant.this.m_217043_().m_188503_(50) > 0 && target != null
                        && AlphaYetiServant.this.m_20280_(target) >= 16.0D && super.m_8036_();
            }
        });
        this.f_21345_.m_25352_(6, new ServantPatrolGoal(this, 1.0D));
        this.f_21345_.m_25352_(7, new ServantFollowOwnerGoal(this, 1.0D, 10.0F, 2.0F));
        this.f_21345_.m_25352_(8, new ServantWanderGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));

        // Owner attackers and the owner's own targets share priority 1; the servant's own
        // attackers and summon targeting follow.
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(2, new ServantHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new SummonTargetGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Adds the servant accessors after the yeti's own data and starts ICE_ACTION at 0.
        ServantData.define(this.f_19804_, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
        this.f_19804_.m_135372_(ICE_ACTION, (byte) 0);
    }

    @Override
    public void m_7350_(@NotNull EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // When a synced ICE_ACTION change arrives, the start tick is reset locally, so client-side
        // elapsed time lines up with the server, where setIceAction does the same.
        if (ICE_ACTION.equals(key)) this.iceActionStart = this.f_19797_;
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        // Servant data is written into the same tag after the yeti's fields; read below mirrors
        // it.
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
        this.ownedTick();
        this.servantTick();
        // The rampage timer and the action-3 reset run only on the server; the synced byte then
        // carries the result to clients.
        if (!this.m_9236_().f_46443_) {
            this.rampageInTime();
            // Ice action 3 returns to idle after 10 ticks
            if (iceAction() == 3 && this.f_19797_ - this.iceActionStart >= 10) {
                setIceAction((byte) 0);
            }
        }
    }

    public byte iceAction() {
        return this.f_19804_.m_135370_(ICE_ACTION);
    }

    public void setIceAction(byte action) {
        this.f_19804_.m_135381_(ICE_ACTION, action);
        // Setting the same value again still restarts the start tick here, which makes a stage
        // timer count from zero.
        this.iceActionStart = this.f_19797_;
    }

    /// The tick on which the current ice action began
    public int iceActionStart() {
        return this.iceActionStart;
    }

    /**
     * An ice block ridden during ice action 2 is placed at the hold pose; every other
     * passenger is positioned as usual.
     */
    @Override
    public void m_19956_(@NotNull Entity passenger, @NotNull Entity.MoveFunction callback) {
        if (passenger instanceof YetiIceBlock && iceAction() == 2) {
            // Elapsed ticks and the passenger's height give the pose, so the block's position
            // moves as the action ages.
            Vec3 at = AlphaYetiIcePose.heldBlock(this, this.f_19797_ - this.iceActionStart,
                    passenger.m_20206_());
            callback.m_20372_(passenger, at.f_82479_, at.f_82480_, at.f_82481_);
            return;
        }
        super.m_19956_(passenger, callback);
    }

    /**
     * While fighting a living target, allows a rampage after {@link #RAMPAGE_AFTER} ticks;
     * each tired spell is followed by {@link #CALM_TICKS} ticks of calm.
     */
    private void rampageInTime() {
        // Edge detection: only the first tick after a tired spell ends sets calm to 200, and the
        // decrement on the same tick leaves 199.
        if (this.wasTired && !this.isTired()) this.calm = CALM_TICKS;
        this.wasTired = this.isTired();
        if (this.calm > 0) this.calm--;
        LivingEntity target = this.m_5448_();
        // A missing or dead target resets the count, so 300 ticks must accrue within one
        // engagement.
        if (target == null || !target.m_6084_()) {
            this.fightTicks = 0;
            return;
        }
        if (this.isRampaging() || this.isTired() || this.canRampage()) return;
        // Pre-increment: the 300th counted tick grants rampage permission through the accessor and
        // starts the count over.
        if (++this.fightTicks >= RAMPAGE_AFTER) {
            this.fightTicks = 0;
            ((AlphaYetiAccessor) this).goetybossservants$setCanRampage(true);
        }
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Target changes go through the shared servant handling; overrideSetTarget keeps the base
        // setter reachable from it.
        BossServant.handleSetTarget(this, target);
    }

    @Override
    public void overrideSetTarget(@Nullable LivingEntity target) {
        super.m_6710_(target);
    }

    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        return super.m_7307_(entity) || BossServant.isAlliedTo(this, entity);
    }

    public int getSummonLimit(LivingEntity owner) {
        return ServantConfig.AlphaYetiSummonLimit.get();
    }

    @Override
    public void makeRandomBlockFall(int range, int hangTime) {
        // Marks this servant for the duration of the drop; the finally block clears it even if the
        // base call throws, so it never stays set after the call.
        dropping = this;
        try {
            super.makeRandomBlockFall(range, hangTime);
        } finally {
            dropping = null;
        }
    }

    @Override
    public void makeBlockAboveTargetFall() {
        // When the config forbids block breaking, this drop is skipped entirely, while
        // makeRandomBlockFall still runs.
        if (!ServantConfig.BossesBreakBlocks.get()) return;
        dropping = this;
        try {
            super.makeBlockAboveTargetFall();
        } finally {
            dropping = null;
        }
    }

    @Nullable
    public GlobalPos getRestrictionPoint() {
        return null;
    }

    public void setRestrictionPoint(@Nullable GlobalPos pos) {
    }

    @Override
    public void m_6457_(@NotNull ServerPlayer player) {
    }

    @Override
    public void m_6452_(@NotNull ServerPlayer player) {
    }

    @Override
    public void m_6043_() {
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public boolean m_6935_(@NotNull Player player) {
        return this.isHostile();
    }

    /// Cannot change dimensions while a last stand is active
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
        if (this.m_5825_()) return;
        this.m_20254_(15);
        // The sound plays only when the 4-point hurt call reports that damage was applied.
        if (this.m_6469_(this.m_269291_().m_269233_(), 4.0F))
            this.m_5496_(SoundEvents.f_11909_, 0.4F, 2.0F + this.f_19796_.m_188501_() * 0.4F);
    }

    // =====================================================================
    // The last stand: a held glacier, slammed down on the killer.
    // =====================================================================

    @Override
    public LastStand.Mode lastStandMode() {
        return LastStand.Mode.HELD;
    }

    @Override
    public void beginLastStand(ServerLevel level, LivingEntity killer) {
        // Clears passengers, rampage and tiredness so they don't compete with the scripted stand,
        // then aims at the killer before stage 4 begins.
        this.m_20153_();
        this.setRampaging(false);
        this.setTired(false);
        this.strikeAt = strikePoint(level, killer);
        this.face(this.strikeAt);
        this.setIceAction((byte) 4);
        this.m_5496_(TFSounds.ALPHA_YETI_ROAR.get(), 4.0F, 0.6F);
    }

    @Override
    public void lastStandTick(ServerLevel level, LastStand stand) {
        LivingEntity killer = LastStands.killer(this);
        byte action = this.iceAction();
        // Ticks spent in the current stage. The stages last 15, 50, 25, 15, 20 and 30 ticks for
        // actions 4 to 9, 155 ticks in all.
        int t = this.f_19797_ - this.iceActionStart;
        // The strike point stops following the killer once the slam begins
        boolean locked = action == 8 || action == 9;
        // With no killer the last computed point is kept.
        if (killer != null && !locked) this.strikeAt = strikePoint(level, killer);
        if (!locked) this.face(this.strikeAt);

        switch (action) {
            case 4 -> {
                if (t >= 15) {
                    this.setIceAction((byte) 5);
                    // The glacier appears at the action-5 pose for tick 0, so it starts where
                    // moveGlacier will carry it.
                    this.glacier = YetiGlacier.spawn(level, this.glacierAt((byte) 5, 0));
                    this.m_5496_(TFSounds.ALPHA_YETI_GROWL.get(), 4.0F, 0.5F);
                }
            }
            case 5 -> {
                this.struggle(level, t);
                if (t >= 50) {
                    this.setIceAction((byte) 6);
                    this.m_5496_(TFSounds.ALPHA_YETI_ROAR.get(), 4.0F, 0.8F);
                    this.m_5496_(SoundEvents.f_11983_, 3.0F, 0.4F);
                }
            }
            case 6 -> {
                if (t >= 25) this.setIceAction((byte) 7);
            }
            case 7 -> {
                if (t >= 15) {
                    this.setIceAction((byte) 8);
                    this.m_5496_(TFSounds.ALPHA_YETI_THROW.get(), 4.0F, 0.5F);
                }
            }
            case 8 -> {
                if (t >= 20) {
                    // slamDown discards the glacier before the switch to 9, so moveGlacier finds
                    // nothing to move from here on.
                    this.slamDown(level, killer);
                    this.setIceAction((byte) 9);
                }
            }
            case 9 -> {
                // Lingering frost over the strike point, then the stand fails
                double radius = 9.0D;
                LastStands.burst(level, ParticleTypes.f_175821_, this.strikeAt.f_82479_,
                        this.strikeAt.f_82480_ + 6.0D, this.strikeAt.f_82481_,
                        12, radius * 0.6D, 3.0D, radius * 0.6D, 0.02D);
                if (t >= 30) LastStands.fail(this);
            }
            default -> {
            }
        }
        // Runs after any stage change in this tick, so a newly set stage positions the glacier at
        // its tick 0.
        this.moveGlacier();
    }

    @Override
    public void endLastStand(ServerLevel level, boolean success) {
        // The glacier is null before stage 5 and after the slam; both cases skip straight to
        // resetting the action.
        if (this.glacier != null) {
            this.glacier.m_146870_();
            this.glacier = null;
        }
        this.setIceAction((byte) 0);
    }

    @Nullable
    public YetiGlacier standGlacier() {
        return this.glacier;
    }

    /// The point the slam lands on
    public Vec3 standStrikeAt() {
        return this.strikeAt;
    }

    /// Carries the glacier through ice actions 5 to 8; during the slam it arcs down onto
    /// the strike point.
    private void moveGlacier() {
        byte action = this.iceAction();
        // Also returns if the glacier entity has been removed some other way, leaving the
        // reference unused.
        if (this.glacier == null || this.glacier.m_213877_()
                || action < 5 || action > 8) return;
        int t = this.f_19797_ - this.iceActionStart;
        Vec3 at = glacierAt(action, t);
        if (action == 8) {
            // Ease-in: s = (t/20)². At t = 10, s = 0.25; the glacier moves a quarter of the way to
            // the strike point and is lifted by sin(0.25π) × 3 ≈ 2.12 blocks. The last carried
            // tick is t = 19 (s ≈ 0.90), because the slam happens at t = 20 before this runs.
            float s = t / 20.0F;
            s *= s;
            at = at.m_165921_(this.strikeAt, s).m_82520_(0.0D, Mth.m_14031_(s * 3.1415927F) * 3.0D, 0.0D);
        }
        this.glacier.carryTo(at);
        if (action >= 6) {
            // FOLLOWING during stages 6 and 7, while the point still tracks the killer, and LOCKED
            // during stage 8, once it no longer moves.
            this.glacier.mark(this.strikeAt, action == 8 ? YetiGlacier.LOCKED : YetiGlacier.FOLLOWING);
        }
    }

    /// The pose table, in world space: local forward (offset[0]) and up
    /// (offset[1]) against the body's facing
    private Vec3 glacierAt(byte action, int t) {
        float[] offset = AlphaYetiIcePose.glacierOffset(action, t);
        // Degrees to radians. At yaw 0, sin = 0 and cos = 1, so a forward offset of 3 adds 3 to z;
        // face uses the same convention.
        float yaw = this.f_20883_ * 0.017453292F;
        return new Vec3(this.m_20185_() - Mth.m_14031_(yaw) * offset[0],
                this.m_20186_() + offset[1],
                this.m_20189_() + Mth.m_14089_(yaw) * offset[0]);
    }

    /// Ground debris bursting in front of the yeti every 3 ticks, with sounds every 12
    private void struggle(ServerLevel level, int t) {
        // Runs on ticks 0, 3, 6 and so on.
        if (t % 3 != 0) return;
        float yaw = this.f_20883_ * 0.017453292F;
        double near = 1.6D;
        double far = 19.6D;
        for (int i = 0; i < 6; i++) {
            // Forward distance is uniform from 1.6 to 19.6 blocks; the side offset is uniform from
            // -9 to +9.
            double forward = Mth.m_14139_(this.f_19796_.m_188500_(), near, far);
            double side = (this.f_19796_.m_188500_() - 0.5D) * 18.0D;
            // (cos, sin) is the sideways vector perpendicular to the forward (-sin, cos), so
            // debris covers an 18-block-wide strip ahead of the yeti.
            double x = this.m_20185_() - Mth.m_14031_(yaw) * forward + Mth.m_14089_(yaw) * side;
            double z = this.m_20189_() + Mth.m_14089_(yaw) * forward + Mth.m_14031_(yaw) * side;
            BlockState ground = level.m_8055_(BlockPos.m_274561_(x, this.m_20186_() - 0.5D, z));
            // Air under a point is replaced with a fixed block's state, so every burst has a block
            // to draw its particles from.
            if (ground.m_60795_()) ground = Blocks.f_50127_.m_49966_();
            LastStands.burst(level, new BlockParticleOption(ParticleTypes.f_123794_, ground),
                    x, this.m_20186_() + 0.1D, z, 6, 0.4D, 0.05D, 0.4D, 0.2D);
        }
        // Within stage 5's 50 ticks this plays at t = 0, 12, 24, 36 and 48.
        if (t % 12 == 0) {
            this.m_5496_(TFSounds.ALPHA_YETI_PANT.get(), 4.0F, 0.6F);
            level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11993_, SoundSource.HOSTILE, 3.0F, 0.4F);
        }
    }

    /// The landing: hurts the killer if within the radius, bursts ice and sounds around
    /// the strike point, and discards the glacier
    private void slamDown(ServerLevel level, @Nullable LivingEntity killer) {
        Vec3 at = this.strikeAt;
        double radius = 9.5D;
        // Needs a living killer within 18 blocks vertically and 9.5 horizontally; for example, 6
        // east and 7 north gives √85 ≈ 9.22, which is a hit.
        if (killer != null && killer.m_6084_() && Math.abs(killer.m_20186_() - at.f_82480_) < 18.0D
                && killer.m_20182_().m_82546_(at).m_165924_() <= radius) {
            // The hit runs before the glacier is discarded below, so it still receives the glacier
            // reference.
            LastStands.hit(this, this.glacier, killer,
                    ServantConfig.AlphaYetiStandDamage.get().floatValue());
        }
        BlockParticleOption ice = new BlockParticleOption(ParticleTypes.f_123794_, YetiIceBlock.BLOCK);
        LastStands.burst(level, ice, at.f_82479_, at.f_82480_ + 3.0D, at.f_82481_,
                900, radius * 0.6D, 3.0D, radius * 0.6D, 0.5D);
        LastStands.burst(level, ParticleTypes.f_175821_, at.f_82479_, at.f_82480_ + 3.0D, at.f_82481_,
                500, radius * 0.6D, 3.0D, radius * 0.6D, 0.25D);
        LastStands.burst(level, ParticleTypes.f_123812_, at.f_82479_, at.f_82480_ + 1.0D, at.f_82481_,
                6, radius * 0.4D, 0.5D, radius * 0.4D, 0f);
        // 72 points at 5° steps on the 9.5-block ring, each given its outward direction (cos, sin)
        // as arguments.
        for (int i = 0; i < 72; i++) {
            double angle = i * Math.PI * 2.0D / 72.0D;
            LastStands.burst(level, ParticleTypes.f_123796_, at.f_82479_ + Math.cos(angle) * radius,
                    at.f_82480_ + 0.3D, at.f_82481_ + Math.sin(angle) * radius, 0,
                    Math.cos(angle), 0.05D, Math.sin(angle), 0.6D);
        }
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11983_, SoundSource.HOSTILE, 6.0F, 0.4F);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11913_, SoundSource.HOSTILE, 5.0F, 0.55F);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, TFSounds.ALPHA_YETI_ICE.get(), SoundSource.HOSTILE, 5.0F, 0.5F);

        // After discarding, endLastStand and moveGlacier see null and skip.
        if (this.glacier != null) {
            this.glacier.m_146870_();
            this.glacier = null;
        }
    }

    /// The killer's feet if grounded, otherwise the ground up to 24 blocks below them;
    /// with no ground found, the feet
    private static Vec3 strikePoint(ServerLevel level, LivingEntity killer) {
        Vec3 feet = killer.m_20182_();
        // Grounded killers are struck at their feet without a ray cast.
        if (killer.m_20096_()) return feet;
        // The ray runs from half a block above the feet to 24 below, stopping on collision shapes
        // and passing through fluids.
        BlockHitResult ground = level.m_45547_(new ClipContext(
                feet.m_82520_(0.0D, 0.5D, 0.0D), feet.m_82492_(0.0D, 24.0D, 0.0D),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, killer));
        return ground.m_6662_() == HitResult.Type.MISS ? feet : ground.m_82450_();
    }

    /// Spins the whole mob — body, head, look — without moving it
    private void face(Vec3 at) {
        double dx = at.f_82479_ - this.m_20185_();
        double dz = at.f_82481_ - this.m_20189_();
        // Within 0.1 blocks horizontally the direction is meaningless, so the current facing is
        // kept.
        if (dx * dx + dz * dz <= 0.01D) return;
        // atan2 gives the angle from +x; subtracting 90° converts it to this yaw. A target due +z
        // gives atan2(1, 0) = 90°, and 90 − 90 = 0, which matches glacierAt.
        float yaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875D) - 90.0F;
        this.m_146922_(yaw);
        this.m_5616_(yaw);
        this.m_5618_(yaw);
    }

    @Override
    protected void m_6153_() {
        // While LastStands reports the stand as holding, the base version of this step is skipped.
        if (LastStands.held(this)) return;
        super.m_6153_();
    }

    @Override
    public void m_6074_() {
        // If LastStands reports that the kill ends the stand, the base kill does not run.
        if (LastStands.killEnds(this)) return;
        super.m_6074_();
    }

    /**
     * Widened while the last stand's glacier is out, so it keeps rendering far from the body.
     */
    @Override
    @NotNull
    public AABB m_6921_() {
        AABB box = super.m_6921_();
        // Grown 18 blocks on every side from action 4 onward, covering all stand stages but not
        // the ordinary actions 2 and 3.
        return this.iceAction() >= 4 ? box.m_82400_(18.0D) : box;
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Blocked sources return before any damage or calm handling.
        if (BossServant.blocksHurt(this, source)) return false;
        boolean hurt = super.m_6469_(source, amount);
        // Runs whether or not damage landed: during calm, any hurt attempt while not rampaging
        // withdraws rampage permission.
        if (this.calm > 0 && !this.isRampaging())
            ((AlphaYetiAccessor) this).goetybossservants$setCanRampage(false);
        if (hurt) BossServant.afterHurt(this);
        return hurt;
    }

    @Override
    public void m_6667_(@NotNull DamageSource source) {
        // On the server, a started last stand replaces the whole death sequence, including the
        // soul drop.
        if (!this.m_9236_().f_46443_ && LastStands.tryBegin(this, source)) return;
        // Comparing the dead flag before and after the base call lets the soul drop only on the
        // call that actually kills the yeti, and only when it has an owner.
        boolean wasDead = this.f_20890_;
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_ && !wasDead && this.f_20890_ && this.getOwnerId() != null) {
            LastStands.died(this, source);
            this.m_19998_((ItemLike) ModRegistry.ALPHA_YETI_SOUL.get());
        }
    }

    @Override
    public void m_142687_(@NotNull Entity.RemovalReason reason) {
        // Passengers are cleared before the base removal runs.
        this.m_20153_();
        super.m_142687_(reason);
    }
}
