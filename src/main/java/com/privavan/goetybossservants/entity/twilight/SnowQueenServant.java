/*
 * A Snow Queen boss that serves an owner. Her owner and Last Stand state live in synced entity
 * data, handled by ServantData and StandClock. Her summon, drop and beam attack phases run on
 * fixed timers, and strikes() limits who her attacks can hurt. A death on the server can start a
 * Last Stand in place of dying: she rises, a blizzard follows the killer while ice chunks whirl
 * around it and dive at the killer, and then she sinks and the stand fails. endLastStand removes
 * the blizzard and every ice chunk, and a real death of an owned servant drops her soul item.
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

import twilightforest.entity.ai.goal.HoverBeamGoal;
import twilightforest.entity.ai.goal.HoverSummonGoal;
import twilightforest.entity.ai.goal.HoverThenDropGoal;
import twilightforest.entity.boss.SnowQueen;
import twilightforest.entity.monster.IceCrystal;
import twilightforest.init.TFDamageTypes;
import twilightforest.init.TFSounds;
import twilightforest.util.EntityUtil;

/**
 * A Snow Queen summoned as a servant, with a blizzard Last Stand: a storm follows the
 * killer and whirls ice chunks that dive at them.
 */
public class SnowQueenServant extends SnowQueen implements BossServant {
    /**
     * The three servant accessors are passed to ServantData below and defined in m_8097_, so they
     * must stay in step with both places.
     */
    private static final EntityDataAccessor<Byte> SERVANT_FLAGS =
            SynchedEntityData.m_135353_(SnowQueenServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Optional<UUID>> OWNER =
            SynchedEntityData.m_135353_(SnowQueenServant.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> OWNER_CLIENT =
            SynchedEntityData.m_135353_(SnowQueenServant.class, EntityDataSerializers.f_135028_);

    /** Stand phase and the killer's entity id, synced. */
    private static final EntityDataAccessor<Byte> STAND_PHASE =
            SynchedEntityData.m_135353_(SnowQueenServant.class, EntityDataSerializers.f_135027_);
    /**
     * Passed to StandClock together with STAND_PHASE; lastStandTick reads the phase and its tick
     * count through that clock, not from these keys directly.
     */
    private static final EntityDataAccessor<Integer> STAND_KILLER =
            SynchedEntityData.m_135353_(SnowQueenServant.class, EntityDataSerializers.f_135028_);

    /** Longest the summon phase lasts. */
    static final int SUMMON_LIMIT = 500;
    /** Summon phase ticks with no summons left before the phase moves on. */
    static final int SUMMON_WAIT = 100;
    /**
     * Ticks, counted only while she has a target, after which the drop and beam phases give way;
     * see phaseTimeUp.
     */
    static final int DROP_LIMIT = 400;
    static final int BEAM_LIMIT = 240;

    /** Ice-crystal cap. */
    private static final int MAX_CRYSTALS = 4;

    /**
     * Vertical steering while navigating: the height gap to the move target is scaled by
     * RISE_RATE, clamped to ±MAX_RISE, and SINK is added. Example: target 2 blocks up gives 2 ×
     * 0.25 = 0.5, clamped to 0.3, then 0.35 upward; target 0.4 below gives −0.1 + 0.05 = −0.05.
     */
    private static final double SINK = 0.05;
    private static final float FLOAT_SPEED = 0.5F;
    private static final double RISE_RATE = 0.25;
    private static final double MAX_RISE = 0.3;

    /**
     * Field initializers run only after the superclass constructor returns, so standClock is still
     * null during that constructor; the null check in m_7350_ covers calls made before then.
     */
    private final ServantData servantData = new ServantData(this, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    private final StandClock standClock = new StandClock(this, STAND_PHASE, STAND_KILLER);

    /** The Last Stand's storm. */
    @Nullable
    private SnowQueenStand.Blizzard blizzard;
    /** Where the storm sits, drifting after the killer. */
    private Vec3 stormAt = Vec3.f_82478_;
    /** Where the rise starts. */
    private Vec3 riseFrom = Vec3.f_82478_;
    /** Ice chunks flying in the storm, server-only (see {@link StormIce}). */
    private final List<StormIce> ices = new ArrayList<>();
    /**
     * Ice chunks that struck the killer in the current stand; reset in beginLastStand, raised in
     * moveIces and read through standIceHits.
     */
    private int iceHits;

    /** The phase currently being timed. */
    @Nullable
    private SnowQueen.Phase timedPhase;
    /** Ticks in the current phase's window. */
    private int phaseTicks;
    /** Of which, ticks with no summons left. */
    private int spentTicks;

    public SnowQueenServant(EntityType<? extends SnowQueenServant> type, Level level) {
        super(type, level);
        // No experience drop.
        this.f_21364_ = 0;
    }

    @Override
    public ServantData servantData() {
        return servantData;
    }

    /**
     * Lower numbers win when goals compete, so the three Twilight Forest hover goals come before
     * melee, patrol, following the owner and wandering. On the target side, defending the owner at
     * 1 outranks retaliation at 2 and SummonTargetGoal at 3.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new HoverSummonGoal(this));
        this.f_21345_.m_25352_(2, new HoverThenDropGoal(this, 80, 20));
        this.f_21345_.m_25352_(3, new HoverBeamGoal(this, 80, 100));
        this.f_21345_.m_25352_(5, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(6, new ServantPatrolGoal(this, 1.0));
        this.f_21345_.m_25352_(7, new ServantFollowOwnerGoal(this, 1.0, 10.0F, 2.0F));
        this.f_21345_.m_25352_(8, new ServantWanderGoal(this, 1.0));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(2, new ServantHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new SummonTargetGoal(this));
    }

    /**
     * super runs first so the base entity's own entries are defined; then ServantData and
     * StandClock add theirs to the same entity data.
     */
    protected void m_8097_() {
        super.m_8097_();
        ServantData.define(this.f_19804_, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
        StandClock.define(this.f_19804_, STAND_PHASE, STAND_KILLER);
    }

    /**
     * Every synced key change is forwarded so StandClock can react to its own two keys.
     */
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (standClock != null) {
            standClock.onSynced(key);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Servant state is written alongside the base tag and read back by BossServant.read in
        // m_7378_.
        BossServant.save(this, tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        BossServant.read(this, tag);
    }

    /**
     * The vertical steering is applied before super.m_8119_, so the base tick moves her with the
     * adjusted velocity. Owned and servant upkeep then run after it, every tick.
     */
    @Override
    public void m_8119_() {
        // While navigating, steer vertical velocity toward the move target's height.
        if (!this.m_9236_().f_46443_ && this.floatingAlong()) {
            // Only the Y velocity is replaced; X and Z are kept as they were.
            double deltaY = Mth.m_14008_((this.m_21566_().m_25001_() - this.m_20186_()) * RISE_RATE, -MAX_RISE, MAX_RISE);
            Vec3 motion = this.m_20184_();
            this.m_20334_(motion.f_82479_, deltaY + SINK, motion.f_82481_);
        }
        super.m_8119_();
        ownedTick();
        servantTick();
    }

    /**
     * A flying navigator that also accepts any position standing on top of a solid block.
     */
    @Override
    protected PathNavigation m_6037_(Level level) {
        // A position counts as a destination if the base check accepts it or if the check on the
        // block directly below pos passes for this entity.
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level) {
            @Override
            public boolean m_6342_(BlockPos pos) {
                return super.m_6342_(pos) || this.f_26495_.m_8055_(pos.m_7495_()).m_60634_(this.f_26495_, pos.m_7495_(), this.f_26494_);
            }
        };
        nav.m_26440_(false);
        nav.m_7008_(true);
        nav.m_26443_(true);
        return nav;
    }

    /** Flight speed: a fraction of her movement speed. */
    @Override
    protected float m_274460_() {
        // Example: a movement speed of 0.3 gives a flight speed of 0.15.
        return this.m_6113_() * FLOAT_SPEED;
    }

    public boolean floatingAlong() {
        // True while the navigator reports its path is not done; m_8119_ uses this to decide
        // whether to steer her height.
        return !this.m_21573_().m_26571_();
    }

    /** Phase timing and the summon throttle. */
    @Override
    protected void m_8024_() {
        // Comparing against timedPhase catches a phase change made by any code, not just the
        // switch below, and restarts both counters. Example: in the summon phase with no summons
        // left from tick 50, spentTicks reaches 100 when phaseTicks is 150, so she moves to DROP
        // well before 500.
        super.m_8024_();
        SnowQueen.Phase phase = this.getCurrentPhase();
        if (phase != this.timedPhase) {
            this.timedPhase = phase;
            this.phaseTicks = 0;
            this.spentTicks = 0;
        }
        // With no target the counters freeze, though a phase change above still resets them.
        if (this.m_5448_() == null) {
            return;
        }
        this.phaseTicks++;
        // A summon phase with no summons left ends early.
        if (phase == SnowQueen.Phase.SUMMON && this.getSummonsRemaining() <= 0) {
            this.spentTicks++;
        }
        if (this.phaseTimeUp(phase)) {
            // Breathing is turned off whenever a timed-out phase is left. The order then loops
            // SUMMON → DROP → BEAM → SUMMON.
            this.setBreathing(false);
            this.setCurrentPhase(phase == SnowQueen.Phase.SUMMON ? SnowQueen.Phase.DROP
                    : phase == SnowQueen.Phase.DROP ? SnowQueen.Phase.BEAM : SnowQueen.Phase.SUMMON);
        }
    }

    /** Whether the given phase has run its length. */
    private boolean phaseTimeUp(SnowQueen.Phase phase) {
        // A switch expression must cover every Phase constant, so adding one to SnowQueen.Phase
        // would fail to compile here until a case is added.
        return switch (phase) {
            case SUMMON -> this.phaseTicks >= SUMMON_LIMIT || this.spentTicks >= SUMMON_WAIT;
            case DROP -> this.phaseTicks >= DROP_LIMIT;
            case BEAM -> this.phaseTicks >= BEAM_LIMIT;
        };
    }

    /**
     * Spawns an ice crystal placed randomly around the target, tagged as her minion and
     * set to die in 30 seconds.
     */
    public void summonMinionAt(LivingEntity target) {
        // Each attempt uses up one summon, spawned or not.
        this.setSummonsRemaining(this.getSummonsRemaining() - 1);
        // The counter drops before the cap check, so at four tagged minions the summon is spent
        // and nothing spawns.
        if (ServantMinions.count(this) >= MAX_CRYSTALS) {
            return;
        }
        // The crystal is spawned at her position first. Then up to 100 random spots around the
        // target are tried, spread by about 6 blocks horizontally and 8 vertically. The first move
        // that succeeds ends the loop; if every attempt fails the crystal stays where it spawned.
        IceCrystal crystal = new IceCrystal(this.m_9236_());
        crystal.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0F, 0.0F);
        ServantMinions.tag(crystal, this, false);
        this.m_9236_().m_7967_(crystal);
        for (int i = 0; i < 100; i++) {
            double x = target.m_20185_() + this.m_217043_().m_188583_() * 6.0;
            double y = target.m_20186_() + this.m_217043_().m_188583_() * 8.0;
            double z = target.m_20189_() + this.m_217043_().m_188583_() * 6.0;
            if (crystal.m_20984_(x, y, z, true)) {
                this.m_146852_(GameEvent.f_157810_, crystal);
                break;
            }
        }
        crystal.m_6710_(target);
        crystal.setToDieIn30Seconds();
    }

    /**
     * The same count as the cap in summonMinionAt.
     */
    public int countMyMinions() {
        return ServantMinions.count(this);
    }

    /** Only her target and hostile mobs she doesn't spare can be hit. */
    public boolean strikes(Entity entity) {
        // While her Last Stand is active she strikes nothing. Otherwise only living entities other
        // than herself qualify: her current target, or any Enemy that ServantMinions does not
        // spare. A passive animal that is not her target returns false.
        if (!(entity instanceof LivingEntity victim) || entity == this || LastStands.active(this)) {
            return false;
        }
        return entity == this.m_5448_()
                || entity instanceof Enemy && !ServantMinions.spares(this, victim);
    }

    /** Chilling breath damage, limited to what she may strike. */
    public void doBreathAttack(Entity entity) {
        // Deals 4 damage of Twilight Forest's chilling-breath type, and only to entities strikes()
        // accepts.
        if (this.strikes(entity)) {
            entity.m_6469_(TFDamageTypes.getEntityDamageSource(this.m_9236_(),
                    TFDamageTypes.CHILLING_BREATH, this), 4.0F);
        }
    }

    /** Melee hits, as squish damage during the drop phase. */
    @Override
    public boolean m_7327_(Entity entity) {
        if (!this.strikes(entity)) {
            return false;
        }
        // In the drop phase a melee hit uses the squish damage type; in every other phase it uses
        // the ordinary mob attack source.
        DamageSource source = this.getCurrentPhase() == SnowQueen.Phase.DROP
                ? TFDamageTypes.getEntityDamageSource(this.m_9236_(), TFDamageTypes.SQUISH, this)
                : this.m_269291_().m_269333_(this);
        return EntityUtil.properlyApplyCustomDamageSource(this, entity, source);
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Targeting goes through BossServant.handleSetTarget. Since this override never calls
        // super, overrideSetTarget is the only path to SnowQueen's own setter.
        BossServant.handleSetTarget(this, target);
    }

    @Override
    public void overrideSetTarget(@Nullable LivingEntity target) {
        super.m_6710_(target);
    }

    @Override
    public boolean m_7307_(Entity other) {
        // An entity is an ally if the base class or BossServant says so.
        return super.m_7307_(other) || BossServant.isAlliedTo(this, other);
    }

    public int getSummonLimit(LivingEntity owner) {
        // The owner argument is unused; the limit comes only from the config value.
        return ServantConfig.SnowQueenSummonLimit.get();
    }

    // No restriction point.
    @Nullable
    public GlobalPos getRestrictionPoint() {
        // With no restriction point, the setter below stores nothing.
        return null;
    }

    public void setRestrictionPoint(@Nullable GlobalPos pos) {
    }

    // No boss bar for players, and no despawn check.
    public void m_6457_(ServerPlayer player) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    public void m_6043_() {
    }

    /** Not removed in peaceful. */
    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public boolean m_6935_(Player player) {
        return this.isHostile();
    }

    // No dimension change during a Last Stand.
    @Override
    public boolean m_6072_() {
        return !LastStands.active(this);
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    /** Lava sets her on fire and hurts her like any other mob. */
    public void m_20093_() {
        if (this.m_5825_()) {
            return;
        }
        // The sound plays only if the 4 damage is actually taken.
        this.m_20254_(15);
        if (this.m_6469_(this.m_269291_().m_269233_(), 4.0F)) {
            this.m_5496_(SoundEvents.f_11909_, 0.4F, 2.0F + this.f_19796_.m_188501_() * 0.4F);
        }
    }

    // === Last Stand ===

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // BossServant can veto the damage before the base logic runs. afterHurt is called only
        // when the base reports that she was hurt.
        if (BossServant.blocksHurt(this, source)) {
            return false;
        }
        boolean hurt = super.m_6469_(source, amount);
        if (hurt) {
            BossServant.afterHurt(this);
        }
        return hurt;
    }

    public StandClock standClock() {
        return standClock;
    }

    @Override
    public LastStand.Mode lastStandMode() {
        return LastStand.Mode.HELD;
    }

    @Override
    public void beginLastStand(ServerLevel level, LivingEntity killer) {
        // Navigation and breathing stop, so only lastStandTick moves her from here on. The rise
        // starts at her current position and the storm starts at the killer. The killer is set
        // before the phase moves to 1.
        this.m_21573_().m_26573_();
        this.setBreathing(false);
        this.riseFrom = this.m_20182_();
        this.stormAt = killer.m_20182_();
        this.iceHits = 0;
        this.standClock.setKiller(killer);
        this.standClock.set((byte) 1);
        this.m_5496_(TFSounds.SNOW_QUEEN_AMBIENT.get(), 3.0F, 0.6F);
    }

    @Override
    public void lastStandTick(ServerLevel level, LastStand stand) {
        // t is the StandClock's tick count, and the phase checks below compare it against the
        // thresholds for each phase.
        LivingEntity killer = LastStands.killer(this);
        byte phase = this.standClock.phase();
        int t = this.standClock.ticks();

        // The storm drifts after the killer, except while she falls.
        if (killer != null && phase != 3) {
            Vec3 toward = killer.m_20182_().m_82546_(this.stormAt);
            this.stormAt = this.stormAt.m_82549_(toward.m_82553_() > 0.3
                    ? toward.m_82541_().m_82490_(0.3) : toward);
        }
        if (killer != null) {
            this.face(killer.m_20182_());
        }

        switch (phase) {
            case 1 -> {
                // She rises 6 blocks over 30 ticks along a smoothstep curve. Example: t = 15 gives
                // ease(0.5) = 0.5, so she is 3 blocks above riseFrom.
                this.m_146884_(this.riseFrom.m_82520_(0.0,
                        6.0 * ease(t / 30.0F), 0.0));
                // The blizzard appears partway through the rise.
                if (t == 10) {
                    // The blizzard is spawned at the storm's current spot with phase 1 to match
                    // the clock; moveOn keeps the two phases equal after this.
                    this.blizzard = new SnowQueenStand.Blizzard(ModRegistry.QUEEN_BLIZZARD.get(), level);
                    this.blizzard.m_146884_(this.stormAt);
                    this.blizzard.setPhase((byte) 1);
                    level.m_7967_(this.blizzard);
                    level.m_6263_(null, this.stormAt.f_82479_, this.stormAt.f_82480_, this.stormAt.f_82481_,
                            SoundEvents.f_11886_, SoundSource.HOSTILE, 2.0F, 0.5F);
                }
                if (t >= 30) {
                    this.moveOn((byte) 2);
                    this.m_5496_(TFSounds.SNOW_QUEEN_ATTACK.get(), 3.0F, 0.5F);
                }
            }
            case 2 -> {
                // Damage, particles, sounds and new ice run every tick of phase 2, until t reaches
                // 160.
                storm(level, killer, t);
                if (t >= 160) {
                    this.moveOn((byte) 3);
                }
            }
            case 3 -> {
                // The reverse of the rise: she goes from 6 blocks down to riseFrom over 20 ticks,
                // then LastStands.fail is called. Example: t = 10 gives 6 × (1 − 0.5) = 3 blocks
                // up.
                this.m_146884_(this.riseFrom.m_82520_(0.0,
                        6.0 * (1 - ease(t / 20.0f)), 0.0));
                if (t >= 20) {
                    LastStands.fail(this);
                }
            }
            default -> {
            }
        }

        // Ice moves in every phase, so chunks spawned late in phase 2 keep whirling and diving
        // during the descent. The blizzard is pinned to stormAt each tick until it has been
        // removed.
        moveIces(level, killer);
        if (this.blizzard != null && !this.blizzard.m_213877_()) {
            this.blizzard.keep(this.stormAt);
        }
    }

    @Override
    public void endLastStand(ServerLevel level, boolean success) {
        // Cleanup is the same whether the stand succeeded or not: the blizzard and every tracked
        // ice entity are removed, the list is emptied, and the phase and killer are cleared.
        if (this.blizzard != null) {
            this.blizzard.m_146870_();
            this.blizzard = null;
        }
        this.ices.forEach(shot -> shot.ice.m_146870_());
        this.ices.clear();
        this.standClock.set((byte) 0);
        this.standClock.setKiller(null);
    }

    /** The current Last Stand's storm, if any. */
    @Nullable
    public SnowQueenStand.Blizzard standBlizzard() {
        return this.blizzard;
    }

    public int standIceHits() {
        return this.iceHits;
    }

    /** Advances the stand phase, and the blizzard's with it. */
    private void moveOn(byte phase) {
        // The blizzard's phase is kept equal to the clock's; before the blizzard exists at t = 10,
        // only the clock changes.
        this.standClock.set(phase);
        if (this.blizzard != null) {
            this.blizzard.setPhase(phase);
        }
    }

    /** Hurts and slows the killer inside the storm, and spawns whirling ice. */
    private void storm(ServerLevel level, @Nullable LivingEntity killer, int t) {
        // r is the storm's radius. It sets the damage reach, the particle spread and the radius of
        // the ice whirl.
        float r = 6.0F;
        if (killer != null && killer.m_6084_()
                && killer.m_20182_().m_82546_(this.stormAt).m_165924_() <= r
                // Only inside the storm's column.
                && killer.m_20186_() - this.stormAt.f_82480_ < 9.0) {
            LastStands.hitRapidly(this, this.blizzard, killer, ServantConfig.SnowQueenStandDamage.get().floatValue());
            // A 30-tick effect renewed every 10 ticks never lapses while the killer stays inside.
            if (t % 10 == 0) {
                killer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1, false, false));
            }
            // Raises the m_146888_ value by 4 each tick, but keeps it one below the m_146891_
            // value.
            killer.m_146917_(Math.min(killer.m_146891_() - 1, killer.m_146888_() + 4));
        }
        // Two particle bursts every tick, centred 4.5 blocks above the storm base and spread 3.6
        // blocks (r × 0.6) horizontally.
        LastStands.burst(level, ParticleTypes.f_175821_,
                this.stormAt.f_82479_, this.stormAt.f_82480_ + 4.5, this.stormAt.f_82481_,
                30, r * 0.6, 3.15, r * 0.6, 0.35);
        LastStands.burst(level, ParticleTypes.f_123790_,
                this.stormAt.f_82479_, this.stormAt.f_82480_ + 4.5, this.stormAt.f_82481_,
                20, r * 0.6, 3.15, r * 0.6, 0.1);
        if (t % 20 == 0) {
            level.m_6263_(null, this.stormAt.f_82479_, this.stormAt.f_82480_, this.stormAt.f_82481_,
                    SoundEvents.f_144204_, SoundSource.HOSTILE, 3.0F, 0.5F);
            level.m_6263_(null, this.stormAt.f_82479_, this.stormAt.f_82480_, this.stormAt.f_82481_,
                    SoundEvents.f_11886_, SoundSource.HOSTILE, 1.0F, 0.4F);
        }
        // A chunk every 14 ticks. Spawning stops at t = 138, 22 ticks before the storm ends at
        // 160, which matches the 22-tick whirl before a dive. The whirl radius is 4.5 to 5.7
        // blocks (r × 0.75 to r × 0.95) and the height is 3 to 7 blocks above the base.
        if (t % 14 == 0 && t < 138) {
            SnowQueenStand.Ice ice = new SnowQueenStand.Ice(ModRegistry.QUEEN_ICE.get(), level);
            float angle = this.f_19796_.m_188501_() * (float) (Math.PI * 2);
            StormIce shot = new StormIce(ice, angle,
                    r * (0.75f + this.f_19796_.m_188501_() * 0.2f),
                    3.0f + this.f_19796_.m_188501_() * 4.0f);
            ice.m_146884_(shot.whirlAt(this.stormAt));
            level.m_7967_(ice);
            this.ices.add(shot);
        }
    }

    /** Whirl, then dive toward the killer's center — shatters on a hit, on blocks, below the storm or with age. */
    private void moveIces(ServerLevel level, @Nullable LivingEntity killer) {
        // Whirling chunks turn 0.3 radians per tick around the moving storm and begin diving at
        // age 22. A diving chunk aims at the killer's mid-height at speed 1.1. Its first dive step
        // takes that heading straight from a still start; later steps blend 25% toward it and
        // renormalize, so it curves in. If the killer is gone it keeps its last velocity.
        Iterator<StormIce> todo = this.ices.iterator();
        while (todo.hasNext()) {
            StormIce shot = todo.next();
            shot.age++;
            if (!shot.diving) {
                shot.angle += 0.3F;
                shot.ice.keep(shot.whirlAt(this.stormAt));
                shot.diving = shot.age >= 22;
                continue;
            }
            Vec3 at = shot.ice.m_20182_();
            if (killer != null && killer.m_6084_()) {
                Vec3 toward = killer.m_20182_().m_82520_(0.0, killer.m_20206_() / 2.0, 0.0)
                        .m_82546_(at).m_82541_().m_82490_(1.1);
                shot.velocity = shot.velocity.m_82556_() < 1.0e-4
                        ? toward : shot.velocity.m_165921_(toward, 0.25).m_82541_().m_82490_(1.1);
            }
            at = at.m_82549_(shot.velocity);
            shot.ice.keep(at);
            // A hit counts when the point 0.65 above the chunk lies inside the killer's box grown
            // by 0.7 on every side.
            if (killer != null && killer.m_6084_() && killer.m_20191_().m_82400_(0.7)
                    .m_82390_(at.m_82520_(0.0, 0.65, 0.0))) {
                LastStands.hit(this, shot.ice, killer, ServantConfig.SnowQueenStandIceDamage.get().floatValue());
                this.iceHits++;
                shatter(level, shot);
                // Removal goes through the iterator; removing from the list directly while looping
                // would throw ConcurrentModificationException.
                todo.remove();
                continue;
            }
            // A chunk also shatters after 90 ticks, when the level check on its box fails, or once
            // it falls more than 1 block below the storm base.
            if (shot.age > 90 || !level.m_45756_(shot.ice, shot.ice.m_20191_())
                    || at.f_82480_ < this.stormAt.f_82480_ - 1.0) {
                shatter(level, shot);
                todo.remove();
            }
        }
    }

    /**
     * Plays the effects and removes the ice entity; the caller drops it from the list.
     */
    private void shatter(ServerLevel level, StormIce shot) {
        Vec3 at = shot.ice.m_20182_();
        LastStands.burst(level,
                new BlockParticleOption(ParticleTypes.f_123794_, YetiIceBlock.BLOCK),
                at.f_82479_, at.f_82480_ + 0.6, at.f_82481_,
                40, 0.5, 0.5, 0.5, 0.3);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_,
                SoundEvents.f_11983_, SoundSource.HOSTILE, 2.0F, 0.7F + this.f_19796_.m_188501_() * 0.3F);
        shot.ice.m_146870_();
    }

    private void face(Vec3 at) {
        double dX = at.f_82479_ - this.m_20185_();
        double dZ = at.f_82481_ - this.m_20189_();
        // Skipped within 0.1 blocks horizontally, where the angle would be unstable. The constant
        // converts radians to degrees, and body, head and entity yaw are all set to the same
        // value.
        if (dX * dX + dZ * dZ > 0.01) {
            float yaw = (float) (Mth.m_14136_(dZ, dX) * 57.2957763671875) - 90.0f;
            this.m_146922_(yaw);
            this.m_5616_(yaw);
            this.m_5618_(yaw);
        }
    }

    /**
     * Smoothstep: 0 at t ≤ 0, 1 at t ≥ 1, eased at both ends. Example: ease(0.25) = 0.0625 × 2.5 =
     * 0.15625.
     */
    private static float ease(float t) {
        t = Mth.m_14036_(t, 0.0f, 1.0f);
        return t * t * (3 - 2 * t);
    }

    /** An ice chunk circling the storm, then diving at the killer. Server-only. */
    private static final class StormIce {
        /**
         * Radius and height are fixed when the chunk spawns; angle advances only while whirling.
         * Velocity stays zero until the first dive step.
         */
        final SnowQueenStand.Ice ice;
        float angle;
        final float radius;
        final float height;
        int age;
        boolean diving;
        Vec3 velocity = Vec3.f_82478_;

        StormIce(SnowQueenStand.Ice ice, float angle, float radius, float height) {
            this.ice = ice;
            this.angle = angle;
            this.radius = radius;
            this.height = height;
        }

        /**
         * A point on a horizontal circle of the given radius around the storm base, raised by
         * height.
         */
        Vec3 whirlAt(Vec3 storm) {
            return storm.m_82520_(this.radius * Mth.m_14089_(this.angle), this.height, this.radius * Mth.m_14031_(this.angle));
        }
    }

    @Override
    protected void m_6153_() {
        // Hold the death animation while the Last Stand runs.
        if (LastStands.held(this)) {
            return;
        }
        super.m_6153_();
    }

    @Override
    public void m_6074_() {
        if (LastStands.killEnds(this)) {
            return;
        }
        super.m_6074_();
    }

    @Override
    public void m_6667_(DamageSource source) {
        // On the server a Last Stand may start in place of death, and then the base death logic is
        // skipped. wasDead ensures the soul drops only on the call that actually changes her state
        // to dead, and only when she has an owner.
        if (!this.m_9236_().f_46443_ && LastStands.tryBegin(this, source)) {
            return;
        }
        boolean wasDead = this.f_20890_;
        super.m_6667_(source);
        // An owned servant drops her soul when she dies.
        if (!this.m_9236_().f_46443_ && !wasDead && this.f_20890_ && this.getOwnerId() != null) {
            LastStands.died(this, source);
            this.m_19998_(ModRegistry.SNOW_QUEEN_SOUL.get());
        }
    }
}
