/*
 * Runs a scripted last-stand attack as a timeline driven by one tick counter, which the caller
 * passes to tick each server tick after calling begin once and then calls end. Each tick refreshes
 * the killer's ground, draws the pool, then steps the two eruptions, the clones, the ice hold, the
 * small orbs and the big orb, each keyed to fixed tick windows. Spawned clones and orbs are kept
 * in lists and counters so that end can clear them and the public getters can report what landed.
 * The run finishes a fixed delay after the big orb resolves, or at FAIL_AT if it never does.
 */
package com.privavan.goetybossservants.entity.knightquest;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.registry.ModEffects;
import com.privavan.goetybossservants.registry.ModRegistry;

import dev.xylonity.knightquest.common.entity.boss.NethermanCloneEntity;
import dev.xylonity.knightquest.config.values.KQConfigValues;
import dev.xylonity.knightquest.registry.KnightQuestEntities;
import dev.xylonity.knightquest.registry.KnightQuestParticles;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * The netherman's hellgate collapse: he sinks into a molten pool, a fire pillar and an ice prison
 * erupt under the killer, clones rise and rush in, homing orbs are called, and a large orb ends it.
 */
public final class HellgateCollapse {

    // ------------------------------------------------------------------
    // Sinking and rising.
    // ------------------------------------------------------------------
    public static final int SINK_TICKS     = 30;
    /**
     * Only SINK_TICKS is read by the timeline below; rising takes its own countdown from the
     * caller.
     */
    public static final int RISE_TICKS     = 20;

    // ------------------------------------------------------------------
    // The eruptions - one mark, one lock and one strike per element. Until
    // the lock the spot follows the killer; after it the spot is fixed.
    // ------------------------------------------------------------------
    public static final int FIRE_MARK      = 20;
    /**
     * Fire runs 20 to 54 as a telegraph, strikes at 55, then burns on for its linger of 16 ticks,
     * through tick 71.
     */
    public static final int FIRE_LOCK      = 35;
    public static final int FIRE_AT        = 55;
    public static final int ICE_MARK       = 130;
    /**
     * Ice is locked at 145 and strikes at 165; with no linger its window ends on the strike tick.
     */
    public static final int ICE_LOCK       = 145;
    public static final int ICE_AT         = 165;

    // ------------------------------------------------------------------
    // Clones.
    // ------------------------------------------------------------------
    public static final int CLONES_AT      = 75;
    /**
     * Five clones rise at ticks 75, 81, 87, 93 and 99, provided the killer is present on each of
     * those ticks.
     */
    public static final int CLONES         = 5;
    public static final int CLONE_EVERY    = 6;
    public static final int CLONE_LIFE     = 80;
    /**
     * Distance at which a live clone pops by itself.
     */
    public static final double CLONE_BURST = 2.0;
    /**
     * Radius around a popping clone within which the killer takes the burst.
     */
    public static final double CLONE_BLAST = 3.0;

    /**
     * Tried in this order, so a clone rises as far out as the ground allows.
     */
    private static final double[] CLONE_DISTANCES = {7.0, 5.0, 3.5};
    private static final double CLONE_SPEED = 1.6;

    // ------------------------------------------------------------------
    // Orbs.
    // ------------------------------------------------------------------
    public static final int ORBS_AT        = 170;
    /**
     * Six orbs are called at ticks 170, 175, 180, 185, 190 and 195.
     */
    public static final int ORBS           = 6;
    public static final int ORB_EVERY      = 5;
    public static final int ORB_WAIT       = 15;
    public static final int ORB_LIFE       = 70;
    private static final double ORB_SPEED  = 0.7;
    /**
     * These orb values are passed straight to HellgateOrb.aim; their meaning is set there.
     */
    private static final double ORB_REACH  = 0.6;
    private static final double ORB_DISTANCE = 5.0;

    // ------------------------------------------------------------------
    // The finale - one large orb.
    // ------------------------------------------------------------------
    public static final int BIG_AT         = 215;
    public static final int BIG_WAIT       = 25;
    public static final int BIG_LIFE       = 90;
    private static final double BIG_SPEED  = 0.35;
    private static final double BIG_REACH  = 1.2;
    /**
     * Upper bound above the killer's eyes; over lowers it under a ceiling.
     */
    private static final double BIG_HEIGHT = 9.0;
    private static final float BIG_START   = 0.6F;
    private static final float BIG_SIZE    = 3.0F;

    /** Ticks the collapse runs on after the big orb is done. */
    public static final int FAIL_AFTER     = 20;
    /**
     * 215 + 90 + 20 = 325, the last tick of a run whose big orb never reported done.
     */
    public static final int FAIL_AT        = BIG_AT + BIG_LIFE + FAIL_AFTER;

    /** How long the ice prison holds. */
    private static final int ENCASED_TICKS = 180;

    /**
     * Scoreboard tag put on every raised clone, so isStandClone can recognise them outside this
     * class.
     */
    public static final String CLONE_TAG = "goetybossservants.hellgate_clone";

    /**
     * Dust colours given as red, green and blue parts with a particle scale.
     */
    private static final DustParticleOptions MOLTEN    = new DustParticleOptions(new Vector3f(1.0F, 0.30F, 0.02F), 1.6F);
    private static final DustParticleOptions FIRE_CORE = new DustParticleOptions(new Vector3f(1.0F, 0.62F, 0.10F), 1.7F);
    private static final DustParticleOptions MAGIC     = new DustParticleOptions(new Vector3f(1.0F, 0.84F, 0.30F), 1.5F);

    /**
     * How far below the feet groundUnder searches for a floor when the killer is airborne.
     */
    private static final double GROUND_REACH = 8.0;

    /**
     * One eruption under the killer: its timing, the column it hits and its marker colour.
     */
    public enum Eruption {
        /**
         * Arguments in order: mark, lock, strike tick, column radius, column height, linger ticks,
         * marker colour.
         */
        FIRE(FIRE_MARK, FIRE_LOCK, FIRE_AT, 1.6, 7.0, 16, new Vector3f(1.0F, 0.42F, 0.05F)),
        ICE(ICE_MARK, ICE_LOCK, ICE_AT, 2.0, 3.5, 0, new Vector3f(0.55F, 0.85F, 1.0F));

        /**
         * Tick at which the eruption is first tracked and its sound plays.
         */
        public final int mark;
        /** Where the spot stops following - before it the marker chases the killer, after it stays put. */
        public final int lock;
        /**
         * Tick of the strike itself.
         */
        public final int at;
        /**
         * Horizontal reach of the column, used both for hit testing and for the size of the
         * telegraph ring.
         */
        public final double radius;
        public final double height;
        /** Ticks the column keeps burning after the strike. */
        final int linger;
        final DustParticleOptions dust;

        /**
         * The colour is wrapped into a dust particle of scale 1.5 once, when the enum constant is
         * created.
         */
        Eruption(int mark, int lock, int at, double radius, double height, int linger, Vector3f colour) {
            this.mark = mark;
            this.lock = lock;
            this.at = at;
            this.radius = radius;
            this.height = height;
            this.linger = linger;
            this.dust = new DustParticleOptions(colour, 1.5F);
        }
    }

    /**
     * Bookkeeping for one raised clone: the tick it rose, its last live position and whether it
     * has already been settled.
     */
    private static final class Clone {
        final NethermanCloneEntity entity;
        final int born;
        /**
         * Kept so a clone that vanishes some other way can still burst where it was last seen.
         */
        Vec3 last;
        /**
         * Set once the clone has burst, expired or vanished, so it is never settled twice.
         */
        boolean done;

        Clone(NethermanCloneEntity entity, int born) {
            this.entity = entity;
            this.born = born;
            this.last = entity.m_20182_();
        }
    }

    /**
     * The owner whose position marks the pool and whose random source drives all jitter here.
     */
    private final NethermanServant netherman;
    private final RandomSource random;

    /** Where each eruption strikes - follows the killer until the lock. */
    private final Vec3[] spots = new Vec3[Eruption.values().length];
    /** Last known ground under the killer. */
    private Vec3 killerGround;

    private final List<Clone> clones = new ArrayList<>();
    private final List<HellgateOrb> orbs = new ArrayList<>();
    /**
     * Orbs already settled; Set.add returning false is what stops an orb from hitting twice.
     */
    private final Set<HellgateOrb> orbsDone = new HashSet<>();
    @Nullable private HellgateOrb bigOrb;
    /**
     * -1 until the big orb is resolved; once set, both the thaw tick and the end tick count from
     * it.
     */
    private int bigDoneAt = -1;

    private boolean frozen;
    /** The last live killer seen - who gets thawed if still encased at the end. */
    @Nullable private LivingEntity lastKiller;

    /** What actually happened. */
    private int clonesRisen;
    private int cloneHits;
    private int orbsCalled;
    private int orbHits;
    private boolean bigCalled;
    private boolean bigHit;

    /**
     * Package-private; the owning netherman builds one instance per collapse and drives it.
     */
    HellgateCollapse(NethermanServant netherman) {
        this.netherman = netherman;
        this.random = netherman.m_217043_();
        this.killerGround = netherman.m_20182_();
    }

    /** Where {@code eruption} strikes, or null before its mark. */
    @Nullable
    public Vec3 spot(Eruption eruption) {
        // Null until tick reaches the eruption's mark, because tick only fills the slot from then
        // on.
        return spots[eruption.ordinal()];
    }

    /**
     * Starts the collapse: takes the killer's ground and plays the opening slam at the pool.
     */
    void begin(ServerLevel level, LivingEntity killer) {
        // Captured here so an eruption marked before the killer is next seen still has a spot.
        this.killerGround = groundUnder(level, killer);
        Vec3 seat = netherman.m_20182_();

        level.m_6263_(null, seat.f_82479_, seat.f_82480_, seat.f_82481_, SoundEvents.f_11780_, SoundSource.HOSTILE, 2.0F, 0.6F);
        level.m_6263_(null, seat.f_82479_, seat.f_82480_, seat.f_82481_, SoundEvents.f_12030_, SoundSource.HOSTILE, 2.0F, 0.8F);
        level.m_8767_(ParticleTypes.f_123756_, seat.f_82479_, seat.f_82480_ + 0.1, seat.f_82481_, 10, 0.5, 0.05, 0.5, 0.0);
        level.m_8767_(ParticleTypes.f_123744_, seat.f_82479_, seat.f_82480_ + 0.2, seat.f_82481_, 20, 0.5, 0.1, 0.5, 0.03);
    }

    /**
     * One tick of the collapse. Returns {@code true} once it is over.
     */
    boolean tick(ServerLevel level, int t, @Nullable LivingEntity killer) {
        // Present means alive and in this same level; every hit below is skipped on ticks when the
        // killer is absent.
        boolean here = killer != null && killer.m_6084_() && killer.m_9236_() == level;
        if (here) {
            killerGround = groundUnder(level, killer);
            lastKiller = killer;
        }

        // The pool's own effects.
        pool(level, t);

        // Each eruption: mark, lock, strike, then the fire column lingers.
        for (Eruption eruption : Eruption.values()) {
            // Outside mark through strike plus linger nothing is done, so ICE, with linger 0,
            // stops exactly on its strike tick.
            if (t < eruption.mark || t > eruption.at + eruption.linger) {
                continue;
            }
            int i = eruption.ordinal();
            // Recomputed here rather than trusted from the slot, because the slot also has to be
            // filled when the loop first arrives after the lock.
            boolean locked = t >= eruption.lock;
            // Until the lock the spot follows the killer.
            if (!locked || spots[i] == null) {
                spots[i] = killerGround;
            }
            Vec3 at = spots[i];

            if (t == eruption.mark) {
                marked(level, eruption, at);
            } else if (t == eruption.lock) {
                level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_12376_,
                        SoundSource.HOSTILE, 2.0F, eruption == Eruption.FIRE ? 1.0F : 1.3F);
            }

            // Three phases by tick: telegraph before the strike, the strike on it, then for FIRE
            // the lingering column at age t minus strike tick, 1 to 16.
            if (t < eruption.at) {
                mark(level, eruption, at, t);
            } else if (t == eruption.at) {
                // An absent killer is passed as null, so the strike still shows but hurts no one.
                erupt(level, eruption, at, here ? killer : null);
            } else if (eruption == Eruption.FIRE) {
                firePillar(level, at, t - eruption.at);
            }
        }

        // Clones rise every CLONE_EVERY ticks, up to CLONES of them.
        int sinceClones = t - CLONES_AT;
        // Example: t = 87 gives 12 since the clones start, 12 % 6 = 0 and 12 / 6 = 2, so clone
        // index 2 rises; at t = 105 the index would be 5 and nothing rises.
        if (here && sinceClones >= 0 && sinceClones % CLONE_EVERY == 0 && sinceClones / CLONE_EVERY < CLONES) {
            riseClone(level, killer, sinceClones / CLONE_EVERY, t);
        }
        // Runs even when the killer is absent, in which case every live clone is popped without a
        // burst.
        tickClones(t, here ? killer : null);

        // A frozen killer is held until shortly after the big orb is done, then thawed.
        if (frozen && here && t > ICE_AT && (bigDoneAt < 0 || t <= bigDoneAt + 2)) {
            hold(level, killer, t - ICE_AT);
        } else if (frozen && bigDoneAt >= 0 && t == bigDoneAt + 3 && lastKiller != null && lastKiller.m_6084_()) {
            thaw(level, lastKiller);
            frozen = false;
        }

        // Orbs, one every ORB_EVERY ticks.
        int sinceOrbs = t - ORBS_AT;
        // Same cadence as the clones: indices 0 to 5 at five-tick steps from ORBS_AT.
        if (here && sinceOrbs >= 0 && sinceOrbs % ORB_EVERY == 0 && sinceOrbs / ORB_EVERY < ORBS) {
            callOrb(level, killer, sinceOrbs / ORB_EVERY);
        }
        tickOrbs(here ? killer : null);

        // An absent killer at BIG_AT skips the finale and marks it done at once, so the run ends
        // at 215 + 20 = 235.
        if (t == BIG_AT) {
            if (here) {
                callBigOrb(level, killer);
            } else {
                bigDoneAt = t;
            }
        }
        // Checked every tick until the spawned orb is removed; the bigDoneAt guard makes this
        // settle once.
        if (bigOrb != null && bigDoneAt < 0 && bigOrb.m_213877_()) {
            bigDoneAt = t;
            if (bigOrb.struck() && here) {
                bigHit = true;
                // A landed blast also brings darkness.
                if (strike(killer, ServantConfig.NethermanMagicBlastDamage.get())) {
                    killer.m_147207_(new MobEffectInstance(MobEffects.f_216964_,
                            between(KQConfigValues.DARKNESS_ATTACK_MIN_TIME, KQConfigValues.DARKNESS_ATTACK_MAX_TIME) * 20, 0, false, false), netherman);
                }
            }
        }

        // Example: a big orb removed at tick 260 ends the run at 280; one that never settles ends
        // it at FAIL_AT, 325.
        return bigDoneAt >= 0 ? t >= bigDoneAt + FAIL_AFTER : t >= FAIL_AT;
    }

    /** Removes clones and orbs, thaws a frozen killer and plays the closing effects. */
    void end(ServerLevel level, boolean success) {
        // Clones already removed are skipped; the rest get a particle puff and are discarded.
        for (Clone clone : clones) {
            if (!clone.entity.m_213877_()) {
                level.m_8767_(ParticleTypes.f_175821_, clone.entity.m_20185_(), clone.entity.m_20186_() + 1.2,
                        clone.entity.m_20189_(), 12, 0.3, 0.6, 0.3, 0.05);
                clone.entity.m_146870_();
            }
        }
        // Every orb is fizzled, including ones that already struck; what fizzle does with them is
        // up to HellgateOrb.
        for (HellgateOrb orb : orbs) {
            orb.fizzle(level);
        }
        if (bigOrb != null) {
            bigOrb.fizzle(level);
        }
        // The flag itself is not cleared here, so frozen() keeps its last value after end.
        if (frozen && lastKiller != null && lastKiller.m_6084_()) {
            thaw(level, lastKiller);
        }

        Vec3 seat = netherman.m_20182_();
        // Success and failure differ only in the particles and sounds played at the pool.
        if (success) {
            level.m_8767_(ParticleTypes.f_123756_, seat.f_82479_, seat.f_82480_ + 0.1, seat.f_82481_, 24, 0.6, 0.1, 0.6, 0.0);
            level.m_8767_(ParticleTypes.f_123744_, seat.f_82479_, seat.f_82480_ + 0.3, seat.f_82481_, 30, 0.6, 0.2, 0.6, 0.04);
            level.m_8767_(ParticleTypes.f_123755_, seat.f_82479_, seat.f_82480_ + 0.3, seat.f_82481_, 6, 0.7, 0.1, 0.7, 0.02);
            level.m_6263_(null, seat.f_82479_, seat.f_82480_, seat.f_82481_, SoundEvents.f_11780_, SoundSource.HOSTILE, 2.0F, 1.0F);
            level.m_6263_(null, seat.f_82479_, seat.f_82480_, seat.f_82481_, SoundEvents.f_11874_, SoundSource.HOSTILE, 1.5F, 0.7F);
        } else {
            level.m_8767_(ParticleTypes.f_123755_, seat.f_82479_, seat.f_82480_ + 0.3, seat.f_82481_, 30, 0.6, 0.3, 0.6, 0.02);
            level.m_6263_(null, seat.f_82479_, seat.f_82480_, seat.f_82481_, SoundEvents.f_12031_, SoundSource.HOSTILE, 1.5F, 0.7F);
        }
    }

    /**
     * Particles around the netherman while he rises back out of the pool.
     */
    static void rising(ServerLevel level, NethermanServant netherman, int left) {
        // Fires on every even value of the countdown, halving the particle rate.
        if (left % 2 == 0) {
            level.m_8767_(ParticleTypes.f_123744_, netherman.m_20185_(), netherman.m_20186_() + 0.2,
                    netherman.m_20189_(), 4, 0.45, 0.1, 0.45, 0.03);
            level.m_8767_(ParticleTypes.f_123756_, netherman.m_20185_(), netherman.m_20186_() + 0.1,
                    netherman.m_20189_(), 1, 0.4, 0.0, 0.4, 0.0);
        }
    }

    /** The pool itself: sinking, going under, then a steady simmer. */
    private void pool(ServerLevel level, int t) {
        Vec3 seat = netherman.m_20182_();

        // Three stages by tick: sinking before SINK_TICKS, one burst on it, then a slower simmer
        // for the rest of the run.
        if (t < SINK_TICKS) {
            // Sinking.
            level.m_8767_(ParticleTypes.f_123744_, seat.f_82479_, seat.f_82480_ + 0.1, seat.f_82481_,
                    3, 0.45, 0.05, 0.45, 0.02);
            if (t % 2 == 0) {
                level.m_8767_(ParticleTypes.f_123756_, seat.f_82479_, seat.f_82480_ + 0.1, seat.f_82481_,
                        1, 0.4, 0.0, 0.4, 0.0);
            }
            if (t % 3 == 0) {
                level.m_8767_(ParticleTypes.f_123755_, seat.f_82479_, seat.f_82480_ + 0.2, seat.f_82481_,
                        2, 0.4, 0.1, 0.4, 0.02);
                // The turn argument grows with t, so the ring rotates slowly from one drawing to
                // the next.
                ring(level, MOLTEN, seat.m_82520_(0.0, 0.05, 0.0), 1.2, 12, t * 0.2);
            }
            if (t % 8 == 0) {
                level.m_6263_(null, seat.f_82479_, seat.f_82480_, seat.f_82481_,
                        SoundEvents.f_12032_, SoundSource.HOSTILE, 1.5F, 0.8F + random.m_188501_() * 0.4F);
            }
        } else if (t == SINK_TICKS) {
            // Fully under: hide the body.
            LastStands.hide(netherman, true);
            level.m_8767_(ParticleTypes.f_123756_, seat.f_82479_, seat.f_82480_ + 0.1, seat.f_82481_,
                    12, 0.6, 0.1, 0.6, 0.0);
            level.m_8767_(ParticleTypes.f_123744_, seat.f_82479_, seat.f_82480_ + 0.3, seat.f_82481_,
                    20, 0.5, 0.3, 0.5, 0.05);
            level.m_8767_(ParticleTypes.f_123755_, seat.f_82479_, seat.f_82480_ + 0.4, seat.f_82481_,
                    12, 0.5, 0.3, 0.5, 0.02);
            level.m_6263_(null, seat.f_82479_, seat.f_82480_, seat.f_82481_, SoundEvents.f_11783_, SoundSource.HOSTILE, 2.0F, 0.6F);
        } else {
            // Cadences of 5, 3, 6 and 30 ticks keep the simmer sparse compared with the sinking
            // stage.
            if (t % 5 == 0) {
                level.m_8767_(ParticleTypes.f_123756_, seat.f_82479_, seat.f_82480_ + 0.1, seat.f_82481_,
                        1, 0.4, 0.0, 0.4, 0.0);
            }
            if (t % 3 == 0) {
                level.m_8767_(ParticleTypes.f_123744_, seat.f_82479_, seat.f_82480_ + 0.1, seat.f_82481_,
                        1, 0.4, 0.0, 0.4, 0.01);
            }
            if (t % 6 == 0) {
                ring(level, MOLTEN, seat.m_82520_(0.0, 0.05, 0.0), 1.2, 12, t * 0.2);
            }
            if (t % 30 == 0) {
                level.m_6263_(null, seat.f_82479_, seat.f_82480_, seat.f_82481_,
                        SoundEvents.f_12032_, SoundSource.HOSTILE, 1.0F, 0.8F + random.m_188501_() * 0.4F);
            }
        }
    }

    private void marked(ServerLevel level, Eruption eruption, Vec3 at) {
        // Plays once, on the mark tick, at the spot as it stands then; the ice sound differs from
        // the fire one.
        SoundEvent sound = eruption == Eruption.ICE ? SoundEvents.f_144200_ : SoundEvents.f_11934_;
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, sound, SoundSource.HOSTILE, 2.0F, 1.0F);
    }

    /** The telegraph drawn until the eruption strikes, stronger once the spot is locked. */
    private void mark(ServerLevel level, Eruption eruption, Vec3 at, int t) {
        Vec3 top = at.m_82520_(0.0, 0.1, 0.0);
        boolean locked = t >= eruption.lock;

        // Rings are drawn on even ticks only; the floor particles below are sent every tick.
        if (t % 2 == 0) {
            // The full radius, and a ring that grows out to it as the strike nears.
            ring(level, eruption.dust, top, eruption.radius, (int) Math.round(eruption.radius * 12.0), t * 0.05);
            // Example: fire at t = 45 gives (45 - 20) / 35 = 0.71, an inner ring of radius 1.14;
            // on the mark tick build is 0 and ring draws nothing.
            float build = (t - eruption.mark) / (float) (eruption.at - eruption.mark);
            ring(level, eruption.dust, top, eruption.radius * build, 10, -t * 0.08);
            if (locked) {
                ParticleOptions element = eruption == Eruption.FIRE
                        ? ParticleTypes.f_123744_ : ParticleTypes.f_175821_;
                ring(level, element, top, eruption.radius, 10, t * 0.05 + 0.3);
            }
        }

        // Particles scatter over just under half the radius, 0.72 for fire and 0.9 for ice.
        double spread = eruption.radius * 0.45;
        switch (eruption) {
            case FIRE -> {
                // Flames underfoot, thicker once the spot is locked.
                level.m_8767_(ParticleTypes.f_123744_, at.f_82479_, at.f_82480_ + 0.1, at.f_82481_,
                        locked ? 4 : 2, spread, 0.05, spread, 0.02);
                if (t % 4 == 0) {
                    level.m_8767_(ParticleTypes.f_123756_, at.f_82479_, at.f_82480_ + 0.1, at.f_82481_,
                            1, spread, 0.0, spread, 0.0);
                }
            }
            case ICE -> {
                // Frost over the floor, thicker once locked, and a drift of flakes.
                level.m_8767_(ParticleTypes.f_175821_, at.f_82479_, at.f_82480_ + 0.2, at.f_82481_,
                        locked ? 4 : 2, spread, 0.1, spread, 0.02);
                level.m_8767_(KnightQuestParticles.SNOWFLAKE_PARTICLE.get(), at.f_82479_, at.f_82480_ + 0.3, at.f_82481_,
                        1, spread, 0.2, spread, 0.02);
            }
        }
    }

    private void erupt(ServerLevel level, Eruption eruption, Vec3 at, @Nullable LivingEntity killer) {
        // Only a killer standing within the column is hit.
        boolean caught = killer != null && inside(killer, at, eruption.radius, eruption.height);

        if (eruption == Eruption.FIRE) {
            // The burn is applied only when the hit lands and leaves the killer alive.
            if (caught && strike(killer, ServantConfig.NethermanFirePillarDamage.get())) {
                // Sets the killer alight, never shortening a longer burn.
                killer.m_7311_(Math.max(killer.m_20094_(), between(
                        KQConfigValues.FIRE_ATTACK_MIN_TIME, KQConfigValues.FIRE_ATTACK_MAX_TIME) * 20));
            }
            firePillar(level, at, 0);
        } else {
            if (caught && strike(killer, ServantConfig.NethermanIcePrisonDamage.get())) {
                frozen = true;
                encase(killer);
            }
            // The burst centres on the killer if caught, otherwise on the empty spot.
            iceSnap(level, caught ? killer.m_20182_() : at);
        }
    }

    /**
     * One hit: clears the invulnerability window so back-to-back hits land, and reports whether it
     * landed and the killer is still alive.
     */
    private boolean strike(LivingEntity killer, double damage) {
        // Zeroing this timer first is what lets the strike count even right after another hit.
        killer.f_19802_ = 0;
        return killer.m_6469_(LastStands.damage(netherman, null), (float) damage) && killer.m_6084_();
    }

    /** One tick of the pillar: the burst on the first, then a shrinking column while it lingers. */
    private void firePillar(ServerLevel level, Vec3 at, int age) {
        // Age 0 is the strike tick itself, called from erupt; later ages come from the eruption
        // loop in tick.
        if (age == 0) {
            level.m_8767_(ParticleTypes.f_123744_, at.f_82479_, at.f_82480_ + 2.5, at.f_82481_,
                    90, 0.5, 2.0, 0.5, 0.12);
            level.m_8767_(ParticleTypes.f_123756_, at.f_82479_, at.f_82480_ + 0.2, at.f_82481_,
                    14, 0.6, 0.1, 0.6, 0.0);
            level.m_8767_(ParticleTypes.f_123813_, at.f_82479_, at.f_82480_ + 0.5, at.f_82481_,
                    1, 0.0, 0.0, 0.0, 0.0);
            level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11874_, SoundSource.HOSTILE, 2.0F, 0.8F);
            level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11705_, SoundSource.HOSTILE, 2.0F, 0.6F);
            level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_12032_, SoundSource.HOSTILE, 2.0F, 0.6F);
        }
        // The column narrows as it ages.
        float scale = 1.0F - (age / (float) Eruption.FIRE.linger) * 0.6F;
        // Seven layers one block apart, from 0.4 up to 6.4 above the spot.
        for (int layer = 0; layer < 7; layer++) {
            double y = at.f_82480_ + 0.4 + layer;
            level.m_8767_(ParticleTypes.f_123744_, at.f_82479_, y, at.f_82481_, 9,
                    0.40 * scale, 0.40, 0.40 * scale, 0.03);
            level.m_8767_(FIRE_CORE, at.f_82479_, y, at.f_82481_, 3,
                    0.28 * scale, 0.40, 0.28 * scale, 0.0);
        }
        if (age % 2 == 0) {
            level.m_8767_(ParticleTypes.f_123756_, at.f_82479_, at.f_82480_ + 0.2, at.f_82481_,
                    2, 0.5 * scale, 0.0, 0.5 * scale, 0.0);
            level.m_8767_(ParticleTypes.f_123755_, at.f_82479_, at.f_82480_ + 7.4, at.f_82481_,
                    3, 0.4, 0.3, 0.4, 0.03);
        }
    }

    private void iceSnap(ServerLevel level, Vec3 at) {
        // The block state is built fresh each call.
        BlockParticleOption ice = new BlockParticleOption(
                ParticleTypes.f_123794_, Blocks.f_50354_.m_49966_());
        level.m_8767_(ice, at.f_82479_, at.f_82480_ + 1.0, at.f_82481_, 40, 0.6, 0.8, 0.6, 0.10);
        level.m_8767_(KnightQuestParticles.SNOWFLAKE_PARTICLE.get(),
                at.f_82479_, at.f_82480_ + 1.3, at.f_82481_, 20, 0.8, 1.0, 0.8, 0.06);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_144200_, SoundSource.HOSTILE, 2.5F, 0.7F);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_144205_, SoundSource.HOSTILE, 2.0F, 0.8F);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11986_, SoundSource.HOSTILE, 2.0F, 0.6F);
    }

    /** Encases and stuns the killer. */
    private void encase(LivingEntity killer) {
        // The encasing effect passes one more flag than the stun does; both last ENCASED_TICKS.
        killer.m_147207_(new MobEffectInstance(ModEffects.ENCASED.get(), ENCASED_TICKS, 0, false, false, true), netherman);
        killer.m_147207_(new MobEffectInstance(GoetyEffects.STUNNED.get(), ENCASED_TICKS, 0, false, false), netherman);
    }

    /** Keeps the frozen killer in place. */
    private void hold(ServerLevel level, LivingEntity killer, int age) {
        // Restores the effects if they lapse, since the hold can outlast ENCASED_TICKS when the
        // big orb is slow.
        if (!killer.m_21023_(ModEffects.ENCASED.get())) {
            encase(killer);
        }

        // Only mobs have navigation; here it is stopped and horizontal motion zeroed, while
        // downward velocity is kept so the mob still falls.
        if (killer instanceof Mob mob) {
            mob.m_21573_().m_26573_();
            mob.m_20334_(0.0, Math.min(0.0, mob.m_20184_().f_82480_), 0.0);
        }
        // Keep it fully frozen, never lowering the frozen ticks.
        killer.m_146917_(Math.max(killer.m_146888_(), killer.m_146891_() + 20));
        // Fire is cleared every tick the hold runs.
        killer.m_20095_();
    }

    private void thaw(ServerLevel level, LivingEntity killer) {
        // Both effects are removed whether or not they are still active.
        killer.m_21195_(ModEffects.ENCASED.get());
        killer.m_21195_(GoetyEffects.STUNNED.get());
        BlockParticleOption ice = new BlockParticleOption(
                ParticleTypes.f_123794_, Blocks.f_50126_.m_49966_());
        level.m_8767_(ice, killer.m_20185_(), killer.m_20186_() + 1.0, killer.m_20189_(),
                50, 0.6, 0.8, 0.6, 0.15);
        level.m_6263_(null, killer.m_20185_(), killer.m_20186_(), killer.m_20189_(), SoundEvents.f_11983_, SoundSource.HOSTILE, 2.0F, 0.8F);
    }

    /**
     * Raises a clone around the killer on the first standable ground found, trying the farthest
     * distance first.
     */
    private void riseClone(ServerLevel level, LivingEntity killer, int index, int t) {
        EntityType<NethermanCloneEntity> type = KnightQuestEntities.NETHERMAN_CLONE.get();
        // Clones are spaced 72 degrees apart with up to 0.4 radians of jitter; example: index 2
        // gives about 2.51 to 2.91 radians.
        double base = (index * Math.PI * 2.0 / CLONES) + random.m_188500_() * 0.4;

        BlockPos at = null;
        for (double distance : CLONE_DISTANCES) {
            int x = Mth.m_14107_(killer.m_20185_() + Math.cos(base) * distance);
            int z = Mth.m_14107_(killer.m_20189_() + Math.sin(base) * distance);
            // Scans from three blocks above the killer's feet down through nine more, ten heights
            // in all.
            at = standable(level, type, x, Mth.m_14107_(killer.m_20186_()) + 3, z, 9);
            if (at != null) {
                break;
            }
        }
        // If all three distances fail, no clone rises and the index is lost; counts only rise for
        // clones that spawn.
        if (at == null) {
            return;
        }

        NethermanCloneEntity clone = type.m_20615_(level);
        if (clone == null) {
            return;
        }
        double x = at.m_123341_() + 0.5;
        double z = at.m_123343_() + 0.5;
        // Face the killer.
        float facing = (float) (Mth.m_14136_(killer.m_20189_() - z, killer.m_20185_() - x) * 57.295776F) - 90.0F;

        clone.m_7678_(x, at.m_123342_(), z, facing, 0.0F);
        clone.m_5616_(facing);
        clone.m_20049_(CLONE_TAG);
        // Removes every goal from that selector; the clone is kept on the killer through setTarget
        // here and in tickClones.
        clone.f_21346_.m_262460_(goal -> true);
        // The attribute values change only if the clone has those attributes.
        if (clone.m_21051_(Attributes.f_22281_) != null) {
            clone.m_21051_(Attributes.f_22281_).m_22100_(0.0);
        }
        if (clone.m_21051_(Attributes.f_22279_) != null) {
            clone.m_21051_(Attributes.f_22279_).m_22100_(CLONE_SPEED);
        }
        clone.m_21530_();
        // If the level refuses the entity, nothing is tracked or counted.
        if (!level.m_7967_(clone)) {
            return;
        }
        clone.m_6710_(killer);

        clones.add(new Clone(clone, t));
        clonesRisen++;

        BlockParticleOption ice = new BlockParticleOption(
                ParticleTypes.f_123794_, Blocks.f_50354_.m_49966_());
        level.m_8767_(ice, x, at.m_123342_() + 0.2, z, 30, 0.5, 0.2, 0.5, 0.15);
        level.m_8767_(ParticleTypes.f_175821_, x, at.m_123342_() + 1.0, z, 16, 0.4, 0.8, 0.4, 0.05);
        level.m_6263_(null, x, at.m_123342_(), z, SoundEvents.f_144243_, SoundSource.HOSTILE, 2.0F, 0.6F);
        level.m_6263_(null, x, at.m_123342_(), z, SoundEvents.f_144200_, SoundSource.HOSTILE, 1.5F, 0.8F);
    }

    private void tickClones(int t, @Nullable LivingEntity killer) {
        for (Clone clone : clones) {
            // Skipping settled clones keeps a clone killed below from being seen again as gone
            // some other way.
            if (clone.done) {
                continue;
            }
            NethermanCloneEntity entity = clone.entity;
            // This branch covers a clone removed or killed by anything else, such as the killer's
            // own attacks.
            if (entity.m_213877_() || !entity.m_6084_()) {
                clone.done = true;
                // Gone some other way: still bursts if the killer is near where it was last seen.
                if (killer != null && clone.last.m_82554_(killer.m_20182_()) <= CLONE_BLAST) {
                    cloneBurst(killer);
                }
                continue;
            }
            clone.last = entity.m_20182_();
            // Retargets every tick in case something else changed its target.
            if (killer != null && entity.m_5448_() != killer) {
                // Keep it locked onto the killer.
                entity.m_6710_(killer);
            }
            // A clone pops when it reaches the killer within 2 blocks, when it has lived 80 ticks,
            // or at once when the killer is absent.
            if (killer == null || entity.m_20270_(killer) <= CLONE_BURST || t - clone.born >= CLONE_LIFE) {
                clone.done = true;
                // Distance is taken before the kill; example: a clone timing out 2.8 blocks away
                // still bursts, one at 3.5 does not.
                boolean near = killer != null && entity.m_20270_(killer) <= CLONE_BLAST;
                entity.m_6074_();
                if (near) {
                    cloneBurst(killer);
                }
            }
        }
    }

    private void cloneBurst(LivingEntity killer) {
        // Counted before the strike, so a burst that deals no damage still counts as a hit.
        cloneHits++;
        if (strike(killer, ServantConfig.NethermanCloneBurstDamage.get())) {
            // Put out any fire and add freeze ticks.
            killer.m_20095_();
            // Adds to the current frozen ticks instead of replacing them, so repeated bursts
            // stack.
            killer.m_146917_(killer.m_146888_() + KQConfigValues.CLONE_EXPLOSION_FREEZE_TICKS);
        }
    }

    /** Whether the entity is a clone raised by a collapse. */
    public static boolean isStandClone(Entity entity) {
        // Relies on the tag set in riseClone; entities tagged some other way match too.
        return entity.m_19880_().contains(CLONE_TAG);
    }

    private void callOrb(ServerLevel level, LivingEntity killer, int index) {
        // Spread the orbs evenly around the killer.
        Vec3 middle = killer.m_20191_().m_82399_();
        // Sixty-degree steps offset by 0.5 radians; height alternates between 1.5 and 2.5 above
        // the box centre by index parity.
        double angle = (index * Math.PI * 2.0 / ORBS) + 0.5;

        // Place it where it has a clear line to the killer, closer if the far spot is blocked,
        // otherwise straight overhead.
        Vec3 at = null;
        // Tries five blocks out, then three.
        for (double distance : new double[]{ORB_DISTANCE, ORB_DISTANCE - 2.0}) {
            Vec3 spot = middle.m_82520_(Math.cos(angle) * distance, 1.5 + index % 2, Math.sin(angle) * distance);
            // A spot counts only if its own block is empty and a collider ray from it to the
            // killer's centre hits nothing.
            if (clearBetween(level, spot, middle, killer)) {
                at = spot;
                break;
            }
        }
        if (at == null) {
            // Fallback: up to three blocks over the killer's eyes, lowered under a ceiling.
            at = over(level, killer, ORB_DISTANCE - 2.0);
        }

        HellgateOrb orb = ModRegistry.HELLGATE_ORB.get().m_20615_(level);
        if (orb == null) {
            return;
        }
        orb.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0.0F, 0.0F);
        // The netherman is set as owner before aim and spawn.
        orb.m_5602_(netherman);
        orb.aim(killer, ORB_WAIT, ORB_LIFE, ORB_SPEED, ORB_REACH, 1.0F, 1.0F);
        if (level.m_7967_(orb)) {
            orbs.add(orb);
            orbsCalled++;
            level.m_8767_(MAGIC, at.f_82479_, at.f_82480_ + 0.25, at.f_82481_, 12, 0.3, 0.3, 0.3, 0.0);
            // Pitch rises by 0.06 per index, so successive orbs sound higher.
            level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_12376_, SoundSource.HOSTILE, 1.5F, 1.4F + index * 0.06F);
        }
    }

    private void tickOrbs(@Nullable LivingEntity killer) {
        for (HellgateOrb orb : orbs) {
            // Only removed orbs are settled, and each one only once; struck orbs removed while the
            // killer is absent are settled with no hit.
            if (!orb.m_213877_() || !orbsDone.add(orb)) {
                continue;
            }
            if (orb.struck() && killer != null) {
                // Counted whether or not the strike lands.
                orbHits++;
                strike(killer, ServantConfig.NethermanOrbDamage.get());
            }
        }
    }

    private void callBigOrb(ServerLevel level, LivingEntity killer) {
        // Above the killer's head, as high as the ceiling allows.
        Vec3 at = over(level, killer, BIG_HEIGHT);
        HellgateOrb orb = ModRegistry.HELLGATE_ORB.get().m_20615_(level);
        if (orb == null) {
            // A failed spawn marks the finale done at BIG_AT, so the run ends 20 ticks later
            // instead of waiting for FAIL_AT.
            bigDoneAt = BIG_AT;
            return;
        }
        orb.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0.0F, 0.0F);
        orb.m_5602_(netherman);
        orb.aim(killer, BIG_WAIT, BIG_LIFE, BIG_SPEED, BIG_REACH, BIG_START, BIG_SIZE);
        if (!level.m_7967_(orb)) {
            bigDoneAt = BIG_AT;
            return;
        }
        bigOrb = orb;
        // bigCalled is true only when the orb actually spawned.
        bigCalled = true;

        // Louder and larger than the small orbs.
        level.m_8767_(MAGIC, at.f_82479_, at.f_82480_, at.f_82481_, 40, 0.8, 0.8, 0.8, 0.0);
        level.m_8767_(ParticleTypes.f_123810_, at.f_82479_, at.f_82480_, at.f_82481_, 20, 0.6, 0.6, 0.6, 0.05);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11736_, SoundSource.HOSTILE, 3.0F, 0.5F);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_12326_, SoundSource.HOSTILE, 2.0F, 0.6F);
    }

    /**
     * A spot {@code height} above {@code by}'s eyes, lowered to stay under a ceiling but at least
     * one block up.
     */
    private Vec3 over(ServerLevel level, LivingEntity by, double height) {
        Vec3 eye = by.m_146892_();
        // A collider ray straight up from the eyes, ignoring fluids.
        BlockHitResult roof = level.m_45547_(new ClipContext(eye, eye.m_82520_(0.0, height, 0.0),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, by));
        // Example: a ceiling 5 blocks above the eyes gives 3.8; one 1.5 above would give 0.3,
        // raised to the 1 block minimum.
        double up = roof.m_6662_() == HitResult.Type.MISS
                ? height : Math.max(1.0, roof.m_82450_().f_82480_ - eye.f_82480_ - 1.2);
        return eye.m_82520_(0.0, up, 0.0);
    }

    private static boolean clearBetween(ServerLevel level, Vec3 from, Vec3 to, Entity by) {
        // The block at the start point must be empty before the ray is even cast.
        return level.m_46859_(BlockPos.m_274446_(from))
                && level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE, by)).m_6662_() == HitResult.Type.MISS;
    }

    /** The highest spot, scanning down from {@code top}, where the entity can stand without overlapping anything, or null. */
    @Nullable
    private static BlockPos standable(ServerLevel level, EntityType<?> type, int x, int top, int z, int depth) {
        // Stops at the depth limit or one block above the level's lowest height, whichever comes
        // first.
        for (int y = top; y >= top - depth && y > level.m_141937_(); y--) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockPos below = pos.m_7495_();
            // The block below must have a sturdy top face and hold no fluid.
            if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)
                    || !level.m_6425_(below).m_76178_()) {
                continue;
            }
            // The entity type's box, centred on the block.
            AABB box = type.m_20680_().m_20384_(x + 0.5, y, z + 0.5);
            // The first height whose box is free and holds no liquid wins.
            if (level.m_45772_(box) && !level.m_46855_(box)) {
                return pos;
            }
        }
        return null;
    }

    // --- what it did ---

    public int clonesRisen() {
        return clonesRisen;
    }

    public int cloneHits() {
        return cloneHits;
    }

    /** Clones still alive. */
    public List<NethermanCloneEntity> liveClones() {
        // Filters on each call, so the list reflects the clones' state at that moment.
        return clones.stream()
                .filter(clone -> !clone.entity.m_213877_() && clone.entity.m_6084_())
                .map(clone -> clone.entity)
                .toList();
    }

    public int orbsCalled() {
        return orbsCalled;
    }

    public int orbHits() {
        return orbHits;
    }

    public boolean bigCalled() {
        return bigCalled;
    }

    public boolean bigHit() {
        return bigHit;
    }

    @Nullable
    public HellgateOrb bigOrb() {
        return bigOrb;
    }

    public int bigDoneAt() {
        return bigDoneAt;
    }

    public boolean frozen() {
        return frozen;
    }

    // ------------------------------------------------------------------
    // Helpers.
    // ------------------------------------------------------------------

    /** Is the body currently within this spot's column. */
    private static boolean inside(LivingEntity target, Vec3 at, double radius, double height) {
        AABB box = target.m_20191_();
        // Clamping the spot's x and z into the box gives the nearest point of the body to the
        // column axis.
        double dx = Mth.m_14008_(at.f_82479_, box.f_82288_, box.f_82291_) - at.f_82479_;
        double dz = Mth.m_14008_(at.f_82481_, box.f_82290_, box.f_82293_) - at.f_82481_;
        // Example: radius 1.6 with nearest offsets 1.0 and 1.0 gives 2.0, within 2.56, a hit;
        // vertically the body must reach from one block below the spot up to the spot plus height.
        return dx * dx + dz * dz <= radius * radius && box.f_82289_ <= at.f_82480_ + height && box.f_82292_ >= at.f_82480_ - 1.0;
    }

    /** The ground under this body's feet, or its feet if none is found within reach. */
    private static Vec3 groundUnder(ServerLevel level, LivingEntity killer) {
        Vec3 feet = killer.m_20182_();
        // A grounded body uses its feet directly, skipping the ray.
        if (killer.m_20096_()) {
            return feet;
        }

        // Starts half a block above the feet and runs down GROUND_REACH blocks, so an airborne
        // killer's eruption lands on the floor below.
        BlockHitResult ground = level.m_45547_(new ClipContext(feet.m_82520_(0.0, 0.5, 0.0),
                feet.m_82492_(0.0, GROUND_REACH, 0.0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, killer));
        return ground.m_6662_() == HitResult.Type.MISS ? feet : ground.m_82450_();
    }

    private static void ring(ServerLevel level, ParticleOptions particle, Vec3 centre, double radius, int points, double turn) {
        // Skips degenerate rings, such as the growing telegraph ring on its first tick.
        if (radius < 0.05) {
            return;
        }
        for (int i = 0; i < points; ++i) {
            // Points spaced evenly around the circle, rotated by turn.
            double angle = turn + (i * Math.PI * 2.0 / points);
            level.m_8767_(particle, centre.f_82479_ + Math.cos(angle) * radius, centre.f_82480_, centre.f_82481_ + Math.sin(angle) * radius, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    private int between(int min, int max) {
        // Inclusive of both ends: min 3, max 5 gives 3, 4 or 5. Otherwise min is returned, never
        // below zero.
        return max > min ? min + this.random.m_188503_(max - min + 1) : Math.max(min, 0);
    }
}
