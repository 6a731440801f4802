/*
 * Turns a Mowzie's Mobs Umvuthi into a servant that keeps owner, flags and last-stand state in
 * entity data synced to clients. Each server tick while he is alive, he turns toward his target,
 * teleports with a sunburst to his command spot or owner when left behind, and dismisses his
 * followers after a long calm. A lethal blow goes to LastStands.tryBegin first. If a stand starts,
 * lastStandTick walks standClock through five timed phases: a charge, two spans of rolling fire
 * rings, a black hole, and a closing pause that fails the stand. The UmvuthiSun spawned at the
 * start is kept over him each tick and discarded when the stand ends.
 */
package com.privavan.goetybossservants.entity.mowzie;

import com.Polarice3.Goety.common.entities.ai.ServantHurtByTargetGoal;
import com.Polarice3.Goety.common.entities.ai.SummonTargetGoal;
import com.Polarice3.Goety.common.entities.ally.illager.raider.ModRavager;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.bobmowzie.mowziesmobs.server.ability.AbilityHandler;
import com.bobmowzie.mowziesmobs.server.config.ConfigHandler;
import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthana;
import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthi;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.privavan.goetybossservants.compat.MowzieCompat;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStand;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.servant.ServantData;
import com.privavan.goetybossservants.entity.servant.ServantMinions;
import com.privavan.goetybossservants.entity.servant.StandClock;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * An Umvuthi bound to an owner as a servant, with a sun-summoning last stand.
 */
public class UmvuthiServant extends EntityUmvuthi implements BossServant {

    // ---- Servant plumbing ----

    private static final EntityDataAccessor<Byte> SERVANT_FLAGS =
            SynchedEntityData.m_135353_(UmvuthiServant.class, EntityDataSerializers.f_135027_);
    /**
     * Synced owner UUID, empty when he has no owner; handed to ServantData together with the flags
     * and OWNER_CLIENT.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER =
            SynchedEntityData.m_135353_(UmvuthiServant.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> OWNER_CLIENT =
            SynchedEntityData.m_135353_(UmvuthiServant.class, EntityDataSerializers.f_135028_);

    /**
     * Distance from his owner, in blocks, past which keepUp teleports him while he has no target;
     * it is compared squared, so the limit is 144.
     */
    public static final double FOLLOW_DISTANCE = 12;

    /** Past this distance from his owner during a fight he flashes back to them. */
    public static final double FIGHT_FOLLOW_DISTANCE = 28;

    /** Quiet ticks (thirty seconds) before his followers are sent home. */
    private static final int FOLLOWERS_STAY = 10 * 60;

    /** Degrees of turn per tick. */
    private static final float TURN_SPEED = 8;

    // ---- Last stand clock ----

    private static final EntityDataAccessor<Byte> STAND_PHASE =
            SynchedEntityData.m_135353_(UmvuthiServant.class, EntityDataSerializers.f_135027_);
    /**
     * Synced id of whoever dealt the lethal blow, written through standClock.setKiller.
     */
    private static final EntityDataAccessor<Integer> STAND_KILLER =
            SynchedEntityData.m_135353_(UmvuthiServant.class, EntityDataSerializers.f_135028_);

    /**
     * Built from the same accessors that m_8097_ defines; the accessors must be registered there
     * before this helper reads or writes them.
     */
    private final ServantData servantData = new ServantData(
            this, SERVANT_FLAGS, OWNER, OWNER_CLIENT);

    /**
     * Holds the last-stand phase (0 when idle, 1 to 5 while running) and its tick count.
     * lastStandTick reads both, and moveOn advances the phase.
     */
    private final StandClock standClock = new StandClock(
            this, STAND_PHASE, STAND_KILLER);

    /** The sun summoned for his last stand. */
    @Nullable
    private UmvuthiSun sun;

    /** Ticks until he may flash again. */
    private int flashCooldown;

    /** Ticks without a fight, so he knows when to send his followers home. */
    private int calmTicks;

    public static final float THRONE_RAVAGER_SCALE = 1.3F;

    private static final double RAVAGER_BACK = 36.0;

    private static final double SADDLE_PAD = 2.0;

    /**
     * Clears the inherited reward, then applies the configured health and armour. Health is set to
     * the new maximum so that a fresh servant starts full at the configured value rather than the
     * base one.
     */
    public UmvuthiServant(EntityType<? extends UmvuthiServant> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.applyHealth();
        this.m_21153_(this.m_21233_());
    }

    /**
     * Follow range 32 sets how far his targeting reaches; movement speed 0 keeps him from pathing,
     * so faceFoe and flashTo handle turning and travel.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return EntityUmvuthi.createAttributes()
                .m_22268_(Attributes.f_22277_, 32)
                // He does not walk.
                .m_22268_(Attributes.f_22279_, 0);
    }

    @Override
    public ServantData servantData() {
        return this.servantData;
    }

    /**
     * Overwrites the base max health and armour with config values; the null checks skip any
     * attribute missing from this entity's attribute map.
     */
    private void applyHealth() {
        AttributeInstance health = this.m_21051_(Attributes.f_22276_);
        if (health != null) {
            health.m_22100_(ServantConfig.UmvuthiHealth.get());
        }
        AttributeInstance armor = this.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            armor.m_22100_(ServantConfig.UmvuthiArmor.get());
        }
    }

    protected ConfigHandler.CombatConfig getCombatConfig() {
        return null;
    }

    // ---- Goals ----

    @Override
    protected void m_8099_() {
        // Builds the inherited goals first and then clears every target goal with an always-true
        // filter, so only the four owner and summon goals below choose targets.
        super.m_8099_();
        // Replace the inherited targeting goals with the servant ones.
        this.f_21346_.m_262460_(goal -> true);
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(2, new ServantHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new SummonTargetGoal(this));
    }

    // ---- Synced data ----

    @Override
    protected void m_8097_() {
        // The superclass keys must be defined first; this class's five accessors are then
        // registered under the keys created by the static fields.
        super.m_8097_();
        ServantData.define(this.f_19804_, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
        StandClock.define(this.f_19804_, STAND_PHASE, STAND_KILLER);
    }

    @Override
    public void m_7350_(@NotNull EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // The null check guards calls that arrive while the superclass constructor is still
        // running, before the standClock field initializer has run.
        if (this.standClock != null) {
            this.standClock.onSynced(key);
        }
    }

    // ---- Last Stand Mode ----

    public StandClock standClock() {
        return this.standClock;
    }

    /** His summoned sun; null outside his last stand. */
    @Nullable
    public UmvuthiSun standSun() {
        return this.sun;
    }

    @Override
    public LastStand.Mode lastStandMode() {
        return LastStand.Mode.HELD;
    }

    @Override
    public void beginLastStand(ServerLevel level, LivingEntity killer) {
        // The killer and phase 1 are recorded before anything else, so the first lastStandTick
        // finds phase 1 and a killer to look up.
        this.standClock.setKiller(killer);
        this.standClock.set((byte) 1);
        // Drop his target; the sun takes over.
        this.overrideSetTarget(null);
        this.sun = UmvuthiSun.spawn(level, this.m_20182_());

        MowzieStands.sound(level, this.m_20182_(), MMSounds.ENTITY_SUPERNOVA_START.get(), 5, 1);
        MowzieStands.sound(level, this.m_20182_(), MMSounds.ENTITY_UMVUTHI_ROAR.get(), 4, 0.9F);
    }

    @Override
    public void lastStandTick(ServerLevel level, LastStand stand) {
        // Runs once per tick while the stand holds him. The full timeline is phase 1 for 40 ticks,
        // phase 2 for 140, phase 3 for 50, phase 4 for 120 and phase 5 for 30, after which the
        // stand fails. That is 380 ticks if each phase counts from its own start.
        LivingEntity killer = LastStands.killer(this);
        byte phase = this.standClock.phase();
        int t = this.standClock.ticks();

        // Swap the death ability for a roar while the stand holds him.
        if (this.getActiveAbilityType() == DIE_ABILITY) {
            AbilityHandler.INSTANCE.sendInterruptAbilityMessage(this, DIE_ABILITY);
            AbilityHandler.INSTANCE.sendAbilityMessage(this, ROAR_ABILITY);
        }

        Vec3 root = this.m_20182_();
        // Particles and sounds come from a point raised by a height that depends on phase and
        // tick, while fire waves are centred on his feet.
        Vec3 eye = root.m_82520_(0, UmvuthiStand.height(phase, t), 0);

        switch (phase) {
            case 1 -> {
                if (t % 3 == 0) {
                    level.m_8767_(ParticleTypes.f_123744_, eye.f_82479_, eye.f_82480_, eye.f_82481_,
                            12, 1.5, 1.5, 1.5, 0.08);
                }
                if (t >= 40) {
                    this.moveOn((byte) 2);
                }
            }
            case 2 -> {
                // The wave clock passed to burn continues across phases: phase 2 tick t maps to
                // t-1, and phase 3 tick t maps to 140+t-1. One schedule in UmvuthiStand.WAVES
                // therefore covers both phases, e.g. phase 3 tick 1 is wave time 140.
                burn(level, killer, root, t - 1);
                if (t >= 140) {
                    this.moveOn((byte) 3);
                    MowzieStands.sound(level, eye, SoundEvents.f_11738_, 5, 0.5F);
                }
            }
            case 3 -> {
                burn(level, killer, root, 140 + t - 1);
                if (t % 10 == 0) {
                    MowzieStands.sound(level, eye, SoundEvents.f_215762_, 5F, 0.5F + t * 0.01F);
                }
                if (t >= 50) {
                    this.moveOn((byte) 4);
                    MowzieStands.sound(level, eye, SoundEvents.f_11913_, 6, 0.5F);
                    MowzieStands.sound(level, eye, MMSounds.ENTITY_SUPERNOVA_BLACKHOLE.get(), 6, 1);
                    MowzieStands.shake(level, eye, 48.0F, 0.12F, 10, 20);
                    LastStands.burst(level, ParticleTypes.f_123747_,
                            eye.f_82479_, eye.f_82480_, eye.f_82481_, 3, 0.5, 0.5, 0.5, 0);
                }
            }
            case 4 -> {
                blackHole(level, killer, eye, t);
                if (t >= 120) {
                    this.moveOn((byte) 5);
                    MowzieStands.sound(level, eye, MMSounds.ENTITY_SUPERNOVA_END.get(), 6, 1);
                    LastStands.burst(level, ParticleTypes.f_123810_,
                            eye.f_82479_, eye.f_82480_, eye.f_82481_, 60, 1.0, 1.0, 1.0, 0.4);
                }
            }
            case 5 -> {
                if (t >= 30) {
                    // Returns at once so that, after the stand has failed, the sun is not moved
                    // again.
                    LastStands.fail(this);
                    return;
                }
            }
            default -> {
            }
        }

        // Keep the sun over him.
        if (this.sun != null && !this.sun.m_213877_()) {
            this.sun.keep(root);
        }
    }

    /**
     * Each wave in UmvuthiStand.WAVES is a pair: start time and duration. A wave is live while age
     * = fire - start lies in [0, duration). On its first tick it sets everyone within 28 blocks on
     * fire for 6 seconds. On every live tick it damages those whose horizontal distance falls in
     * that tick's slice of the expanding front.
     */
    private void burn(ServerLevel level, @Nullable LivingEntity killer, Vec3 feet, int fire) {
        float damage = ServantConfig.UmvuthiStandWaveDamage.get().floatValue();
        // The box reaches 28 blocks sideways and, after the shift up by 4, runs from 6 below the
        // feet to 14 above; bystanders are then cut to a 28-block sphere.
        AABB range = new AABB(feet, feet).m_82377_(28.0, 10.0, 28.0).m_82386_(0, 4, 0);
        List<LivingEntity> bystanders = null;

        for (int[] wave : UmvuthiStand.WAVES) {
            int age = fire - wave[0];
            if (age < 0 || age >= wave[1]) {
                continue;
            }
            // Gather the bystanders once, only while a wave is rolling.
            if (bystanders == null) {
                bystanders = MowzieStands.bystanders(this, killer, range,
                        entity -> entity.m_20182_().m_82554_(feet) <= 28.0);
            }
            if (age == 0) {
                // A new wave sets everyone in range alight.
                if (killer != null && killer.m_6084_()
                        && killer.m_20182_().m_82554_(feet) <= 28.0) {
                    killer.m_20254_(6);
                }
                bystanders.forEach(entity -> entity.m_20254_(6));

                // Waves starting at wave time 140 or later, the phase 3 ones, play at 0.7 volume
                // and 0.2 higher pitch, so they sound apart from the phase 2 waves.
                float loud = wave[0] < 140 ? 1 : 0.7F;
                MowzieStands.sound(level, feet, MMSounds.ENTITY_UMVUTHI_BURST.get(),
                        5 * loud, 0.7F + (wave[0] >= 140 ? 0.2F : 0));
                MowzieStands.sound(level, feet, SoundEvents.f_11874_, 4 * loud, 0.5F);
                MowzieStands.shake(level, feet, 36.0F, 0.05F, 6, 8);
            }

            // The front reaches 28 blocks after duration ticks, one equal slice per tick. Example:
            // duration 20, age 5 gives from = 7.0 and to = 8.4. Because the slices [from, to) do
            // not overlap, a target that stays put is hit at most once per wave.
            float from = 28.0F * age / wave[1];
            float to = 28.0F * (age + 1) / wave[1];
            // The killer is hit through LastStands.hit, and everyone else through
            // MowzieStands.strike, so the two can be damaged in different ways by the same wave.
            if (killer != null && killer.m_6084_() && rolledOver(killer, feet, from, to)) {
                LastStands.hit(this, this.sun, killer, damage);
            }
            for (LivingEntity entity : bystanders) {
                if (rolledOver(entity, feet, from, to)) {
                    MowzieStands.strike(this, entity, DamageTypes.f_268631_, this.sun, damage);
                }
            }
            // The ring of fire rolling out over the ground.
            for (int i = 0; i < 20; i++) {
                // Twenty particles sit evenly around the current front radius, and the whole ring
                // turns 0.1 radians per wave tick.
                double angle = i * Math.PI * 2 / 20 + fire * 0.1;
                level.m_8767_(ParticleTypes.f_123744_,
                        feet.f_82479_ + Math.cos(angle) * to, feet.f_82480_ + 0.3,
                        feet.f_82481_ + Math.sin(angle) * to, 2, 0.3, 0.4, 0.3, 0.02);
            }
        }
    }

    /** Within the slice of range the front took this tick, and within six blocks vertically. */
    private boolean rolledOver(LivingEntity entity, Vec3 feet, float from, float to) {
        // Distance is measured horizontally only, so height is checked separately against a
        // six-block limit.
        double out = entity.m_20182_().m_82546_(feet).m_165924_();
        return out >= from && out < to && Math.abs(entity.m_20186_() - feet.f_82480_) < 6;
    }

    /**
     * The killer and bystanders whose body centre is within 24 blocks of the hole are pulled in;
     * those within 5 blocks also take damage this tick. The killer goes through hitRapidly and
     * everyone else through strike.
     */
    private void blackHole(ServerLevel level, @Nullable LivingEntity killer, Vec3 hole, int t) {
        float damage = ServantConfig.UmvuthiStandBlackHoleDamage.get().floatValue();
        AABB range = new AABB(hole, hole).m_82400_(24.0);

        if (killer != null && killer.m_6084_() && middle(killer).m_82554_(hole) <= 24.0) {
            drag(killer, hole);
            if (middle(killer).m_82554_(hole) <= 5.0) {
                LastStands.hitRapidly(this, this.sun, killer, damage);
            }
        }
        for (LivingEntity entity : MowzieStands.bystanders(this, killer, range,
                hostile -> middle(hostile).m_82554_(hole) <= 24.0)) {
            drag(entity, hole);
            if (middle(entity).m_82554_(hole) <= 5.0) {
                MowzieStands.strike(this, entity, DamageTypes.f_268515_, this.sun, damage);
            }
        }

        // The hole itself: motes rushing inward.
        for (int i = 0; i < 6; i++) {
            // Each mote starts 8 to 16 blocks out in a random direction, with the vertical part
            // halved before normalising so the cloud is flattened. With a particle count of 0, the
            // last three vectors act as the mote's velocity, so each moves 8% of its offset toward
            // the hole.
            Vec3 from = hole.m_82549_(new Vec3(
                    this.f_19796_.m_188583_(), this.f_19796_.m_188583_() * 0.5, this.f_19796_.m_188583_())
                    .m_82541_().m_82490_(8 + this.f_19796_.m_188500_() * 8));
            Vec3 in = hole.m_82546_(from).m_82490_(0.08);
            level.m_8767_(ParticleTypes.f_123755_, from.f_82479_, from.f_82480_, from.f_82481_,
                    0, in.f_82479_, in.f_82480_, in.f_82481_, 1);
        }
        // Sound every 40 ticks and shake every 20: 3 sounds and 6 shakes over the 120-tick phase
        // if t starts at 1.
        if (t % 40 == 0) {
            MowzieStands.sound(level, hole, MMSounds.ENTITY_SUPERNOVA_BLACKHOLE.get(), 5, 1);
        }
        if (t % 20 == 0) {
            MowzieStands.shake(level, hole, 40.0F, 0.03F, 20, 5);
        }
    }

    /**
     * Aims at mid-height rather than the feet, so tall and short entities are judged by their body
     * centre.
     */
    private static Vec3 middle(LivingEntity entity) {
        return entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0);
    }

    /**
     * Pull an entity toward the hole, harder the closer it is; at the centre it is held
     * nearly still.
     */
    private static void drag(LivingEntity entity, Vec3 hole) {
        Vec3 toward = hole.m_82546_(middle(entity));
        double distance = toward.m_82553_();
        // Damping the old velocity to 85% each tick keeps the pull from piling up into runaway
        // speed.
        Vec3 motion = entity.m_20184_().m_82490_(0.85);

        if (distance > 0.6) {
            // Pull strength falls off with distance. At 24 blocks it is 0.12 × 0.35 = 0.042 per
            // tick; at 12 blocks it is 0.12 × 0.675 = 0.081. The added velocity is this strength
            // along the unit vector toward the hole.
            double strength = 0.12
                    * (0.35 + 0.65 * (1 - distance / 24.0));
            motion = motion.m_82549_(toward.m_82490_(strength / distance));
        } else {
            // At the centre, nearly stop them.
            motion = motion.m_82490_(0.3);
        }
        entity.m_20256_(motion);
        // Flagging the entity makes the changed velocity reach clients. Zeroing fall distance
        // means a victim pulled through the air takes no fall damage from the drag alone.
        entity.f_19864_ = true;
        entity.f_19789_ = 0;
    }

    @Override
    public void endLastStand(ServerLevel level, boolean success) {
        // The sun is discarded and the field cleared, so standSun returns null again. Phase 0 and
        // no killer leave the clock idle for any later stand.
        if (this.sun != null) {
            this.sun.m_146870_();
            this.sun = null;
        }
        this.standClock.set((byte) 0);
        this.standClock.setKiller(null);
    }

    /** Advance to the given phase and move the sun to match. */
    private void moveOn(byte phase) {
        // The phase is written to synced data and mirrored on the sun, so the client and the sun's
        // own behaviour follow the same phase.
        this.standClock.set(phase);
        if (this.sun != null) {
            this.sun.setPhase(phase);
        }
    }

    // ---- Life and death ----

    /** No death ticking while the last stand holds him. */
    @Override
    protected void m_6153_() {
        // While the stand holds him, the death tick is skipped, so the dying counter does not
        // advance and he is not removed.
        if (LastStands.held(this)) {
            return;
        }
        super.m_6153_();
    }

    /** Let a running last stand handle a kill first. */
    @Override
    public void m_6074_() {
        // A kill call is handed to LastStands first; if it is consumed, the inherited kill does
        // not run.
        if (LastStands.killEnds(this)) {
            return;
        }
        super.m_6074_();
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        // Saves owner and servant state after the inherited data, into the same tag.
        BossServant.save(this, tag);
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        // Runs after the inherited read, so configured health and armour replace whatever base
        // values were saved.
        this.applyHealth();
        // Never remember a misbehaving player.
        this.setMisbehavedPlayerId(null);
        BossServant.read(this, tag);
    }

    // ---- Behaviour ----

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Facing, teleporting and dismissing followers run only on the server while he is alive.
        // The owned and servant ticks that follow run on every tick on both sides.
        if (this.m_9236_() instanceof ServerLevel level && this.m_6084_()) {
            this.faceFoe();
            this.keepUp(level);
            this.sendFollowersHome(level);
        }
        this.ownedTick();
        this.servantTick();
    }

    /**
     * Turn toward his target, since he does not walk to face it.
     */
    private void faceFoe() {
        LivingEntity target = this.m_5448_();
        if (target == null) {
            return;
        }
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        // Skips turning when the target is within 0.1 blocks horizontally, where the angle to it
        // is unstable.
        if (dx * dx + dz * dz < 0.01) {
            return;
        }
        // The atan2 result is turned from radians to degrees, then shifted by 90 to match entity
        // yaw. The turn is capped at TURN_SPEED, so a 90-degree turn takes about 12 ticks.
        float toward = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90;
        float yaw = Mth.m_14148_(this.m_146908_(), toward, TURN_SPEED);
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
    }

    /**
     * Flash back to his command spot, or to his owner when left too far behind.
     */
    private void keepUp(ServerLevel level) {
        // After a flash, keepUp does nothing for 20 ticks. After that it checks only on every
        // fifth tick, and not while an ability or last stand is running.
        if (this.flashCooldown > 0) {
            this.flashCooldown--;
            return;
        }
        if (this.getActiveAbility() != null || LastStands.active(this) || this.f_19797_ % 5 != 0) {
            return;
        }
        BlockPos command = this.getCommandPos();
        if (command != null) {
            // Sent to a spot, he returns to it.
            if (command.m_203193_(this.m_20182_()) > 4.0) {
                this.flashTo(level, Vec3.m_82539_(command), 0);
            }
            return;
        }

        LivingEntity owner = this.getTrueOwner();
        if (owner == null || owner.m_9236_() != level || this.isStaying()
                || this.isWandering() || this.isGuardingArea()) {
            return;
        }
        // The leash widens from 12 to 28 blocks while he has a target, so he can fight away from
        // his owner without flashing back at once.
        double distance = this.m_5448_() == null ? FOLLOW_DISTANCE : FIGHT_FOLLOW_DISTANCE;
        if (this.m_20280_(owner) > distance * distance) {
            this.flashTo(level, owner.m_20182_(), 3);
        }
    }

    /** Teleport near a point, with a sunburst at both ends. */
    public boolean flashTo(ServerLevel level, Vec3 around, double spread) {
        // Up to 16 random points are tried, each 0.6 to 1.0 times spread from the centre, one
        // block up. With spread 3 that is 1.8 to 3 blocks away; spread 0 tries the centre itself.
        // Navigation is stopped after a success.
        Vec3 from = this.m_20182_();
        for (int tries = 0; tries < 16; tries++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            double reach = spread <= 0 ? 0 : spread * (0.6 + this.f_19796_.m_188500_() * 0.4);
            if (this.m_20984_(around.f_82479_ + Math.cos(angle) * reach,
                    around.f_82480_ + 1, around.f_82481_ + Math.sin(angle) * reach, false)) {
                sunburst(level, from);
                sunburst(level, this.m_20182_());
                this.m_21573_().m_26573_();
                this.flashCooldown = 20;
                return true;
            }
        }
        return false;
    }

    private void sunburst(ServerLevel level, Vec3 at) {
        level.m_8767_(ParticleTypes.f_123744_, at.f_82479_, at.f_82480_ + 1.6, at.f_82481_,
                30, 0.6, 1, 0.6, 0.04);
        level.m_8767_(ParticleTypes.f_123810_, at.f_82479_, at.f_82480_ + 1.6, at.f_82481_,
                16, 0.5, 0.9, 0.5, 0.06);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_,
                MMSounds.ENTITY_UMVUTHI_BURST.get(), SoundSource.NEUTRAL,
                1.2F, 1 + this.f_19796_.m_188501_() * 0.2F);
    }

    /**
     * After thirty seconds without a target, dismiss his nearby followers.
     */
    private void sendFollowersHome(ServerLevel level) {
        // Any target resets the calm count. Since the test is equality, dismissal happens only at
        // exactly 600 calm ticks; it does not repeat until a target resets the count again.
        if (this.m_5448_() != null) {
            calmTicks = 0;
            return;
        }
        if (++this.calmTicks != FOLLOWERS_STAY) {
            return;
        }
        // Only Umvuthana within 64 blocks of his bounding box that ServantMinions counts as his
        // own are removed, each with a puff of particles.
        for (EntityUmvuthana minion : level.m_6443_(EntityUmvuthana.class,
                this.m_20191_().m_82400_(64), entity -> ServantMinions.isMinionOf(entity, this))) {
            level.m_8767_(ParticleTypes.f_123744_, minion.m_20185_(), minion.m_20186_() + 0.8,
                    minion.m_20189_(), 12, 0.3, 0.5, 0.3, 0.02);
            minion.m_146870_();
        }
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Every outside attempt to set a target goes through BossServant.handleSetTarget, which
        // may call overrideSetTarget to apply it.
        BossServant.handleSetTarget(this, target);
    }

    @Override
    public void overrideSetTarget(@Nullable LivingEntity target) {
        // Writes the target straight to the inherited field, skipping the servant checks.
        super.m_6710_(target);
    }

    /** His owner's side and his own followers count as allies. */
    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        return super.m_7307_(entity)
                || BossServant.isAlliedTo(this, entity)
                || ServantMinions.isMinionOf(entity, this);
    }

    /** Filters who his attacks may hit. */
    @Override
    public List<LivingEntity> getEntityLivingBaseNearby(double distanceX, double distanceY,
                                                        double distanceZ, double radius) {
        // The inherited nearby-entity list is passed through MowzieCompat.victims before his
        // abilities use it.
        return MowzieCompat.victims(this, super.getEntityLivingBaseNearby(
                distanceX, distanceY, distanceZ, radius));
    }

    /** Configured cap on his followers. */
    public int getSummonLimit(LivingEntity owner) {
        return ServantConfig.UmvuthiSummonLimit.get();
    }

    // ---- Interaction ----

    @Override
    @NotNull
    protected InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // Always passes, so clicking him triggers none of the inherited interaction.
        return InteractionResult.PASS;
    }

    /**
     * Never remember a misbehaving player.
     */
    @Override
    public void setMisbehavedPlayerId(@Nullable UUID id) {
        // Whatever id is given, null is stored.
        super.setMisbehavedPlayerId(null);
    }

    // ---- Damage and death ----

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // BossServant.blocksHurt can refuse damage outright. afterHurt runs only when the
        // inherited hurt actually applied damage.
        if (BossServant.blocksHurt(this, source)) {
            return false;
        }
        boolean hurt = super.m_6469_(source, amount);
        if (hurt) {
            BossServant.afterHurt(this);
        }
        return hurt;
    }

    /** A lethal blow may start his last stand instead of killing him. */
    @Override
    public void m_6667_(@NotNull DamageSource source) {
        // On the server, a lethal blow may start the last stand and cancel this death.
        if (!this.m_9236_().f_46443_ && LastStands.tryBegin(this, source)) {
            return;
        }
        // The dead flag is read beforehand so the soul drops only on the call that actually kills
        // him, not on a repeated death call.
        boolean wasDead = this.f_20890_;

        super.m_6667_(source);

        // On a real death of an owned servant, drop his soul.
        if (!this.m_9236_().f_46443_ && !wasDead && this.f_20890_ && this.getOwnerId() != null) {
            LastStands.died(this, source);
            this.m_19998_(ModRegistry.UMVUTHI_SOUL.get());
        }
    }

    @Override
    @NotNull
    protected ResourceLocation m_7582_() {
        // The loot table is taken from this entity type's own default, not the inherited Umvuthi
        // one.
        return this.m_6095_().m_20677_();
    }

    // ---- Boss behaviour ----

    public boolean hasBossBar() {
        return false;
    }

    public boolean hasBossMusic() {
        return false;
    }

    public boolean resetHealthOnPlayerRespawn() {
        return false;
    }

    /**
     * Left empty so that being seen by a player neither adds nor removes them from any inherited
     * tracking.
     */
    @Override
    public void m_6457_(@NotNull ServerPlayer player) {
    }

    @Override
    public void m_6452_(@NotNull ServerPlayer player) {
    }

    /**
     * Empty, so the inherited despawn check never runs.
     */
    @Override
    public void m_6043_() {
    }

    /**
     * Dimension travel is refused only while a last stand is running.
     */
    @Override
    public boolean m_6072_() {
        // No changing dimensions during a last stand.
        return !LastStands.active(this);
    }

    @Override
    public boolean m_6573_(@NotNull Player player) {
        return false;
    }

    // ---- The throne ----

    /**
     * Whether a {@link ModRavager} carries him.
     */
    public static boolean carriedByThroneRavager(@Nullable Entity vehicle) {
        return vehicle instanceof ModRavager;
    }

    /**
     * On a throne ravager he sits at a fixed offset above its passenger seat.
     */
    @Override
    public double m_6049_() {
        if (carriedByThroneRavager(this.m_20202_())) {
            // Subtracting the vehicle's passenger offset cancels it, so his height above the
            // ravager stays fixed whatever offset that vehicle reports.
            return 3.087499886751175 - this.m_20202_().m_6048_();
        }
        return super.m_6049_();
    }
}
