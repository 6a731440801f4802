/*
 * Makes a Twilight Forest Lich act as an owned boss servant. Servant flags and owner data go
 * through ServantData, and the last-stand phase and killer go through StandClock. Both read the
 * synced accessors declared here. Goals pick attacks by the inherited phase, and m_6469_ routes
 * damage through the lich's shield. When a kill is intercepted, the last stand runs in order:
 * beginLastStand spawns a LichTransmutation circle, lastStandTick steps it through CAST, CHARGE,
 * BEAM and FADE, and endLastStand removes it. Shadow clones come from makeClone and stay tied to a
 * master lich, vanishing when it leaves phase 1 or loses its target.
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
import com.privavan.goetybossservants.entity.servant.ServantMinions;
import com.privavan.goetybossservants.entity.servant.StandClock;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import twilightforest.entity.ai.goal.AlwaysWatchTargetGoal;
import twilightforest.entity.ai.goal.LichAbsorbMinionsGoal;
import twilightforest.entity.boss.Lich;
import twilightforest.init.TFSounds;

public class TwilightLichServant extends Lich implements BossServant {
    /**
     * The first three accessors are handed to ServantData and the last two to StandClock. m_8097_
     * passes the same accessors to each define method, so the two lists have to stay matched.
     */
    private static final EntityDataAccessor<Byte> SERVANT_FLAGS =
            SynchedEntityData.m_135353_(TwilightLichServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Optional<UUID>> OWNER =
            SynchedEntityData.m_135353_(TwilightLichServant.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> OWNER_CLIENT =
            SynchedEntityData.m_135353_(TwilightLichServant.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Byte> STAND_PHASE =
            SynchedEntityData.m_135353_(TwilightLichServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Integer> STAND_KILLER =
            SynchedEntityData.m_135353_(TwilightLichServant.class, EntityDataSerializers.f_135028_);

    /**
     * m_8024_ uses these two values: once REST_TICKS ticks pass with no target, it takes one
     * recovery step every SHIELD_REGROW ticks.
     */
    static final int REST_TICKS = 200;
    static final int SHIELD_REGROW = 40;
    /**
     * findVecInLOSOf draws each offset as a Gaussian sample times TELEPORT_SPREAD and clamps it to
     * plus or minus TELEPORT_RANGE. It drops any pair whose horizontal length is below
     * TELEPORT_MIN.
     */
    static final double TELEPORT_SPREAD = 4.0;
    static final double TELEPORT_RANGE = 8.0;
    static final double TELEPORT_MIN = 2.5;

    private final ServantData servantData = new ServantData(this, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    private final StandClock standClock = new StandClock(this, STAND_PHASE, STAND_KILLER);
    @Nullable
    private LichTransmutation circle;
    /**
     * Centre of the last-stand circle. beginLastStand sets it, and it moves only during the CAST
     * phase.
     */
    private Vec3 circleAt = Vec3.f_82478_;
    /**
     * Ticks spent without a target. Any target resets it to 0.
     */
    private int restTicks;

    public TwilightLichServant(EntityType<? extends TwilightLichServant> type, Level level) {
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
        this.f_21345_.m_25352_(1, new AlwaysWatchTargetGoal(this));
        this.f_21345_.m_25352_(1, new TwilightLichPopGoal(this));
        this.f_21345_.m_25352_(1, new LichAbsorbMinionsGoal(this));
        this.f_21345_.m_25352_(2, new TwilightLichShadowsGoal(this));
        this.f_21345_.m_25352_(3, new TwilightLichMinionsGoal(this));
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 0.75, true) {
            @Override
            public boolean m_8036_() {
                return TwilightLichServant.this.getPhase() == 3 && super.m_8036_();
            }

            @Override
            public void m_8056_() {
                super.m_8056_();
                // Swaps Items.f_42430_ into the main hand as melee begins, replacing the sceptre
                // that the phase-one goal equips.
                TwilightLichServant.this.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42430_));
            }
        });
        this.f_21345_.m_25352_(5, new ServantPatrolGoal(this, 1.0));
        this.f_21345_.m_25352_(6, new ServantFollowOwnerGoal(this, 1.0, 10.0f, 2.0f));
        this.f_21345_.m_25352_(8, new ServantWanderGoal(this, 1.0));
        // Target goals: owner-based selection at priority 1, retaliation at 2 and SummonTargetGoal
        // at 3.
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(2, new ServantHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new SummonTargetGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Must use the same accessors as the field initialisers above, or the two helpers would
        // read entries that were never defined.
        ServantData.define(this.f_19804_, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
        StandClock.define(this.f_19804_, STAND_PHASE, STAND_KILLER);
    }

    @Override
    public void m_7350_(@NotNull EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // standClock is still null while the superclass constructor runs, because field
        // initialisers only run after it returns. This guard covers any call that arrives that
        // early.
        if (this.standClock != null) {
            this.standClock.onSynced(key);
        }
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        // BossServant data is written after the Lich data, and m_7378_ reads it back in the same
        // order.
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
        // Server-side check for live clones only. A clone is removed as soon as its master is
        // gone, is no longer alive, has left phase 1 or has no target. This also covers a master
        // that disappears without its goal's m_8041_ running.
        if (!this.m_9236_().f_46443_ && this.isShadowClone() && !this.m_213877_()) {
            Lich master = this.getMasterLich();
            if (master == null || !master.m_6084_() || master.getPhase() != 1 || master.m_5448_() == null) {
                TwilightLichShadowsGoal.vanish(this);
            }
        }
    }

    @Override
    protected void m_8024_() {
        // Idle recovery for non-clones. Take REST_TICKS 200 and SHIELD_REGROW 40: steps fall at
        // restTicks 200, 240, 280 and so on, so an empty shield reaches 6 at 400. The step at 440
        // then raises the minion count to 9 if it is lower.
        super.m_8024_();
        if (this.isShadowClone()) {
            return;
        }
        if (this.m_5448_() != null) {
            this.restTicks = 0;
            return;
        }
        this.restTicks++;
        if (this.restTicks < REST_TICKS || this.restTicks % SHIELD_REGROW != 0) {
            return;
        }
        if (this.getShieldStrength() < 6) {
            this.setShieldStrength(this.getShieldStrength() + 1);
            this.m_5496_(TFSounds.SHIELD_ADD.get(), 1.0F, 1.0F);
        } else if (this.getMinionsToSummon() < 9) {
            this.setMinionsToSummon(9);
        }
    }

    /**
     * Builds a clone in the same level with this lich as master and the same true owner, marks it
     * staying, and tags it as this lich's minion. The caller still has to position it and add it
     * to the level.
     */
    TwilightLichServant makeClone() {
        TwilightLichServant clone = new TwilightLichServant(ModRegistry.TWILIGHT_LICH.get(), this.m_9236_());
        clone.setShadowClone(true);
        clone.setMaster(this);
        clone.setTrueOwner(this.getTrueOwner());
        clone.setStaying(true);
        ServantMinions.tag(clone, this, false);
        return clone;
    }

    @Override
    public void launchProjectileAt(ThrowableProjectile projectile) {
        // A clone passes its master to projectile.m_5602_ before the normal launch. A clone
        // without a master, or the master itself, launches unchanged.
        Lich master = this.getMasterLich();
        if (this.isShadowClone() && master != null) {
            projectile.m_5602_(master);
        }
        super.launchProjectileAt(projectile);
    }

    /**
     * Picks a spot around the target from which the target can be seen, test-teleporting
     * there and back for each try.
     */
    @Nullable
    public Vec3 findVecInLOSOf(@Nullable Entity target) {
        // Each of up to 100 tries is a real move with m_20984_, a sight check from there, and a
        // move back to the saved x, y and z. The lich therefore ends where it started whatever the
        // outcome. For example, Gaussian samples 0.3 and 0.375 give dx 1.2 and dz 1.5, so 1.44 +
        // 2.25 = 3.69 is under 6.25 and that try is skipped. A sample of 2.5 gives 10, which is
        // clamped to 8.
        if (target == null) {
            return null;
        }
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();
        for (int i = 0; i < 100; i++) {
            double dx = Mth.m_14008_(this.m_217043_().m_188583_() * TELEPORT_SPREAD, -TELEPORT_RANGE, TELEPORT_RANGE);
            double dz = Mth.m_14008_(this.m_217043_().m_188583_() * TELEPORT_SPREAD, -TELEPORT_RANGE, TELEPORT_RANGE);
            if (dx * dx + dz * dz < TELEPORT_MIN * TELEPORT_MIN) {
                continue;
            }
            double tx = target.m_20185_() + dx;
            double ty = target.m_20186_();
            double tz = target.m_20189_() + dz;
            boolean clear = this.m_20984_(tx, ty, tz, true);
            // Both results are read before the move back, because the sight check depends on the
            // test position.
            boolean seen = this.m_142582_(target);
            this.m_6021_(x, y, z);
            if (clear && seen) {
                return new Vec3(tx, ty, tz);
            }
        }
        return null;
    }

    /**
     * Matches only real lich servants, never shadow clones.
     */
    public Predicate<Entity> summonPredicate() {
        return entity -> entity instanceof TwilightLichServant lich && !lich.isShadowClone();
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        BossServant.handleSetTarget(this, target);
    }

    @Override
    public void overrideSetTarget(@Nullable LivingEntity target) {
        super.m_6710_(target);
    }

    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        // A clone also counts its own master as an ally, so shots from the clone and its master do
        // not treat each other as targets.
        return super.m_7307_(entity)
                || BossServant.isAlliedTo(this, entity)
                || ServantMinions.isMinionOf(entity, this)
                || (this.isShadowClone() && entity == this.getMasterLich());
    }

    public int getSummonLimit(LivingEntity owner) {
        // Ignores owner and always uses the configured value.
        return ServantConfig.TwilightLichSummonLimit.get();
    }

    @Nullable
    public GlobalPos getRestrictionPoint() {
        return null;
    }

    public void setRestrictionPoint(@Nullable GlobalPos pos) {
    }

    /**
     * These two ServerPlayer overrides and m_6043_ have empty bodies, so the superclass versions
     * never run for this servant.
     */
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

    @Override
    public boolean m_6072_() {
        // False for clones and while a last stand is active.
        return !this.isShadowClone() && !LastStands.active(this);
    }

    @Override
    public boolean m_6573_(@NotNull Player player) {
        return false;
    }

    @Override
    public void m_20093_() {
        // Unless m_5825_ is true, sets m_20254_(15), deals 4 damage and plays the sound only if
        // that damage was accepted.
        if (this.m_5825_()) {
            return;
        }
        this.m_20254_(15);
        if (this.m_6469_(this.m_269291_().m_269233_(), 4.0F)) {
            this.m_5496_(SoundEvents.f_11909_, 0.4F, 2.0F + this.f_19796_.m_188501_() * 0.4F);
        }
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Blocked sources stop here. Clones, an empty shield, the tagged or typed sources and Lich
        // attackers take normal damage, and afterHurt runs only when that damage lands. Otherwise
        // the shield absorbs the hit and the method returns false. A shield point is lost only
        // when the amount exceeds the configured threshold: with a threshold of 5, a hit of 6
        // costs a point and a hit of 5 costs none. The attacker is recorded with m_6703_ either
        // way.
        if (BossServant.blocksHurt(this, source)) {
            return false;
        }
        if (this.isShadowClone()
                || this.getShieldStrength() <= 0
                || source.m_269533_(DamageTypeTags.f_268738_)
                || source.m_276093_(DamageTypes.f_268612_)
                || source.m_7639_() instanceof Lich) {
            boolean hurt = super.m_6469_(source, amount);
            if (hurt) BossServant.afterHurt(this);
            return hurt;
        }
        this.m_5496_(TFSounds.SHIELD_BREAK.get(), 1.0F, this.m_6100_() * 2.0F);
        this.m_146850_(GameEvent.f_223706_);
        if (amount > ServantConfig.TwilightLichShieldBreakAt.get()) {
            this.setShieldStrength(this.getShieldStrength() - 1);
            BossServant.afterHurt(this);
        }
        if (source.m_7639_() instanceof LivingEntity attacker) {
            this.m_6703_(attacker);
        }
        return false;
    }

    public StandClock standClock() {
        return this.standClock;
    }

    @Nullable
    @Override
    public LastStand.Mode lastStandMode() {
        // Clones get no last stand; every other instance holds one.
        return this.isShadowClone() ? null : LastStand.Mode.HELD;
    }

    @Override
    public void beginLastStand(ServerLevel level, LivingEntity killer) {
        // The killer and the CAST phase go into standClock, and the circle starts under the
        // killer.
        this.circleAt = strikePoint(level, killer);
        this.circle = LichTransmutation.spawn(level, this.circleAt);
        this.standClock.setKiller(killer);
        this.standClock.set(TwilightLichStand.CAST);
        this.face(this.circleAt);
        this.m_5496_(TFSounds.LICH_AMBIENT.get(), 3.0F, 0.5F);
        this.m_5496_(SoundEvents.f_11868_, 3.0F, 0.6F);
    }

    /** Runs the cast, charge, beam and fade phases of the last stand. */
    @Override
    public void lastStandTick(ServerLevel level, LastStand stand) {
        // Each phase branch compares t with that phase's own duration constant from
        // TwilightLichStand. A phase change goes through moveOn, so the circle changes phase in
        // step.
        LivingEntity killer = LastStands.killer(this);
        byte phase = this.standClock.phase();
        int t = this.standClock.ticks();
        // During the cast the circle drifts toward the killer's ground point, at most
        // FOLLOW blocks per tick; later phases hold it still.
        if (phase == TwilightLichStand.CAST && killer != null) {
            // With FOLLOW 0.6, a killer point 2 blocks away pulls the circle 0.6 blocks. A point
            // 0.4 away is reached exactly.
            Vec3 toward = strikePoint(level, killer).m_82546_(this.circleAt);
            this.circleAt = this.circleAt.m_82549_(toward.m_82553_() > TwilightLichStand.FOLLOW
                    ? toward.m_82541_().m_82490_(TwilightLichStand.FOLLOW)
                    : toward);
        }
        this.face(this.circleAt);
        switch (phase) {
            case TwilightLichStand.CAST:
                if (t % 10 == 0) {
                    // The chime's pitch rises 0.02 per tick, so at t = 20 it plays at 0.9.
                    this.m_5496_(SoundEvents.f_11887_, 2.0F, 0.5F + t * 0.02F);
                }
                if (t >= TwilightLichStand.CAST_TICKS) {
                    this.moveOn(TwilightLichStand.CHARGE);
                    level.m_6263_(null, this.circleAt.f_82479_, this.circleAt.f_82480_, this.circleAt.f_82481_,
                            SoundEvents.f_11739_, SoundSource.HOSTILE, 3.0F, 0.6F);
                }
                break;
            case TwilightLichStand.CHARGE:
                if (t >= TwilightLichStand.CHARGE_TICKS) {
                    this.moveOn(TwilightLichStand.BEAM);
                    level.m_6263_(null, this.circleAt.f_82479_, this.circleAt.f_82480_, this.circleAt.f_82481_,
                            SoundEvents.f_12090_, SoundSource.HOSTILE, 3.0F, 1.4F);
                    level.m_6263_(null, this.circleAt.f_82479_, this.circleAt.f_82480_, this.circleAt.f_82481_,
                            SoundEvents.f_11736_, SoundSource.HOSTILE, 4.0F, 0.5F);
                }
                break;
            case TwilightLichStand.BEAM:
                // Damage applies only while the killer is alive and inside the circle's bounds.
                // Leaving the circle during BEAM avoids the hits.
                if (killer != null && killer.m_6084_() && this.inCircle(killer)) {
                    LastStands.hitRapidly(this, this.circle, killer,
                            ServantConfig.TwilightLichStandDamage.get().floatValue());
                }
                if (t % 10 == 0) {
                    level.m_6263_(null, this.circleAt.f_82479_, this.circleAt.f_82480_, this.circleAt.f_82481_,
                            SoundEvents.f_11737_, SoundSource.HOSTILE, 4.0F, 0.6F);
                }
                if (t >= TwilightLichStand.BEAM_TICKS) {
                    this.moveOn(TwilightLichStand.FADE);
                    level.m_6263_(null, this.circleAt.f_82479_, this.circleAt.f_82480_, this.circleAt.f_82481_,
                            SoundEvents.f_11738_, SoundSource.HOSTILE, 3.0F, 0.6F);
                }
                break;
            case TwilightLichStand.FADE:
                // The rite ends with a call to LastStands.fail once the fade finishes.
                if (t >= TwilightLichStand.FADE_TICKS) {
                    LastStands.fail(this);
                }
                break;
            default:
                break;
        }
        // The circle is pinned to circleAt every tick unless it is gone or already removed.
        if (this.circle != null && !this.circle.m_213877_()) {
            this.circle.keep(this.circleAt);
        }
    }

    @Override
    public void endLastStand(ServerLevel level, boolean success) {
        // Runs the same way whatever success is: it removes the circle and resets phase to 0,
        // which TwilightLichStand draws as no circle and no pose.
        if (this.circle != null) {
            this.circle.m_146870_();
            this.circle = null;
        }
        this.standClock.set((byte) 0);
        this.standClock.setKiller(null);
    }

    @Nullable
    public LichTransmutation standCircle() {
        return this.circle;
    }

    /** Horizontally near the circle's centre and not far below it. */
    public boolean inCircle(Entity entity) {
        // An entity may be up to 2 blocks below the centre, with no upper limit.
        return entity.m_20182_().m_82546_(this.circleAt).m_165924_() <= TwilightLichStand.RADIUS
                && entity.m_20186_() > this.circleAt.f_82480_ - 2.0;
    }

    /**
     * Keeps the synced stand phase and the circle's own phase identical.
     */
    private void moveOn(byte phase) {
        this.standClock.set(phase);
        if (this.circle != null) {
            this.circle.setPhase(phase);
        }
    }

    /**
     * The killer's feet, or for an airborne killer the ground up to 24 blocks below;
     * falls back to the feet when nothing is hit.
     */
    private static Vec3 strikePoint(ServerLevel level, LivingEntity killer) {
        Vec3 feet = killer.m_20182_();
        if (killer.m_20096_()) {
            return feet;
        }
        // Fluids do not stop the ray, so an airborne killer over water strikes the ground beneath
        // it.
        BlockHitResult ground = level.m_45547_(new ClipContext(
                feet.m_82520_(0.0, 0.5, 0.0),
                feet.m_82492_(0.0, 24.0, 0.0),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                killer));
        return ground.m_6662_() == HitResult.Type.MISS ? feet : ground.m_82450_();
    }

    private void face(Vec3 at) {
        double dx = at.f_82479_ - this.m_20185_();
        double dz = at.f_82481_ - this.m_20189_();
        // Skipped when the horizontal offset is under 0.1 blocks, where the angle would swing on
        // tiny moves. The same yaw goes to all three rotation setters.
        if (dx * dx + dz * dz > 0.01) {
            float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0f / (float) Math.PI)) - 90.0f;
            this.m_146922_(yaw);
            this.m_5616_(yaw);
            this.m_5618_(yaw);
        }
    }

    @Override
    protected void m_6153_() {
        // While LastStands.held is true, the superclass m_6153_ does not run.
        if (LastStands.held(this)) {
            return;
        }
        super.m_6153_();
    }

    @Override
    public void m_6074_() {
        // When LastStands.killEnds returns true, the superclass m_6074_ is skipped.
        if (LastStands.killEnds(this)) {
            return;
        }
        super.m_6074_();
    }

    @Override
    public void m_6667_(@NotNull DamageSource source) {
        // On the server, a successful LastStands.tryBegin takes over completely and the superclass
        // never sees this death.
        if (!this.m_9236_().f_46443_ && LastStands.tryBegin(this, source)) {
            return;
        }
        // wasDead makes the follow-up run only on the call that flips f_20890_. A repeat call
        // cannot report the death or drop the soul item twice. Clones and unowned liches skip the
        // follow-up as well.
        boolean wasDead = this.f_20890_;
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_
                && !wasDead
                && this.f_20890_
                && this.getOwnerId() != null
                && !this.isShadowClone()) {
            LastStands.died(this, source);
            this.m_19998_(ModRegistry.TWILIGHT_LICH_SOUL.get());
        }
    }

    @Override
    public void m_142687_(@NotNull RemovalReason reason) {
        // KILLED is passed on as DISCARDED; every other reason passes through unchanged.
        super.m_142687_(reason == RemovalReason.KILLED ? RemovalReason.DISCARDED : reason);
    }
}
