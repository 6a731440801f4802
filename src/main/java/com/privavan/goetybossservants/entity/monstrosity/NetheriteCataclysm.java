/*
 * Runs the Netherite Monstrosity's cataclysm as a small state machine; its owner calls tick once
 * per server tick until it returns false. For the first WAVE_TICKS ticks, fissures widens a ring
 * band outward from the fixed origin, lays the rift lines once, and scorches each enemy the band
 * reaches, tracked in scorched. On the last wave tick, leap picks a target and fills from and to,
 * which moves tick over to fly. fly places him along an arc paced by the mob's summonTick, then
 * finishes with impact. His death, or finding no target for the leap, ends it early.
 */
package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.client.particles.SlamParticleOption;
import com.Polarice3.Goety.common.entities.ally.golem.RedstoneMonstrosity;
import com.Polarice3.Goety.common.entities.util.CameraShake;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MathHelper;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.registry.ModEffects;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The Netherite Monstrosity's cataclysm.
 * <p>
 * A ring of fissures tears outward from where he stands, scorching and throwing back each
 * foe it reaches once.
 * <p>
 * Then he leaps at the foe with the most maximum health nearby (the closest on a tie),
 * lands on them in an arc, and the impact burns, sunders and launches everything around.
 */
public class NetheriteCataclysm {

    /** How far the fissures tear outward. */
    static final double FISSURE_RADIUS = 16;
    /**
     * Twelve fissure lines, 30 degrees apart from the random starting angle. The ring grows from 2
     * blocks to FISSURE_RADIUS over WAVE_TICKS ticks, which is one block per tick.
     */
    private static final int FISSURES = 12;
    private static final int WAVE_TICKS = 14;
    /**
     * LEAP_HEIGHT is how far the middle of the arc rises above the straight line from takeoff to
     * landing.
     */
    private static final double LEAP_RANGE = 24, LEAP_HEIGHT = 9;
    private static final double IMPACT_RADIUS = 7;
    /**
     * Entity event broadcast to clients when the leap starts.
     */
    public static final byte REPLAY_SLAM = 61;

    /**
     * The summonTick value the leap starts from; fly treats the count from here down to
     * MaterialMonstrosity.SLAM_TICK as the whole flight.
     */
    private static final int LEAP_START = MathHelper.secondsToTicks(RedstoneMonstrosity.SUMMON_SECONDS_TIME);

    private final MaterialMonstrosity monstrosity;
    /**
     * The ring's centre and the base height for groundY, fixed where he stood when the cataclysm
     * began.
     */
    private final Vec3 origin;
    private final double angle;
    /**
     * Never cleared, so no foe is scorched twice in one cataclysm.
     */
    private final Set<LivingEntity> scorched = new HashSet<>();

    /**
     * Counts only ring-phase ticks, starting at 1 on the first call; it stops advancing once the
     * leap begins.
     */
    private int tick;
    /**
     * Both stay null until leap finds a target; a non-null from is what switches tick to the
     * flight phase.
     */
    @Nullable
    private Vec3 from, to;

    NetheriteCataclysm(MaterialMonstrosity monstrosity) {
        this.monstrosity = monstrosity;
        this.origin = monstrosity.m_20182_();
        this.angle = monstrosity.m_217043_().m_188500_() * Math.PI * 2;
    }

    /** {@code false} once nothing is left to happen in it. */
    boolean tick(ServerLevel level) {
        if (!monstrosity.m_6084_()) {
            return false;
        }
        // While the wave is still growing this returns true; on its last tick it returns whatever
        // leap returns, so having no target ends the whole cataclysm.
        if (from == null) {
            tick++;
            fissures(level);
            return tick < WAVE_TICKS || leap(level);
        }
        return fly(level);
    }

    /**
     * Reads the attack damage attribute at the moment of the hit and scales it.
     */
    private float damage(double multiplier) {
        return (float) (monstrosity.m_21133_(Attributes.f_22281_) * multiplier);
    }

    // --- The ring tearing out -------------------------------------------------------------

    private void fissures(ServerLevel level) {
        // This tick's band runs from the previous tick's outer edge to this tick's: tick 1 covers
        // 2 to 3 blocks, tick 14 covers 15 to 16.
        double inner = 2 + (tick - 1) * (FISSURE_RADIUS - 2) / WAVE_TICKS;
        double outer = 2 + tick * (FISSURE_RADIUS - 2) / WAVE_TICKS;
        BlockParticleOption magma = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50450_.m_49966_());

        for (int i = 0; i < FISSURES; i++) {
            double around = angle + i * Math.PI * 2 / FISSURES;
            // All rift lines are laid down in one go on the first tick, each told to span the full
            // radius over the wave's length.
            if (tick == 1) {
                NetheriteRift.fissure(level, origin, around, FISSURE_RADIUS, WAVE_TICKS);
            }
            double x = origin.f_82479_ + Math.cos(around) * outer;
            double z = origin.f_82481_ + Math.sin(around) * outer;
            double y = groundY(level, x, z);

            level.m_8767_(ParticleTypes.f_123756_, x, y + 0.2, z, 2, 0.3, 0.1, 0.3, 0);
            level.m_8767_(ParticleTypes.f_123744_, x, y + 0.3, z, 6, 0.35, 0.4, 0.35, 0.04);
            level.m_8767_(magma, x, y + 0.2, z, 6, 0.4, 0.2, 0.4, 0.15);
            level.m_8767_(ParticleTypes.f_123755_, x, y + 0.5, z, 1, 0.2, 0.3, 0.2, 0.02);

            if (tick == WAVE_TICKS) {
                pillar(level, x, y, z);
            }
        }

        // Rumbles on ticks 1, 4, 7, 10 and 13, with pitch rising from 0.53 to 0.89.
        if (tick % 3 == 1) {
            monstrosity.m_5496_(SoundEvents.f_11874_, 2.5F, 0.5F + tick * 0.03F);
        }

        // Each foe the expanding ring reaches is scorched once.
        float damage = damage(0.6);
        // Candidates come from within outer of the monstrosity. Anyone more than a block inside
        // the inner edge is skipped because the ring has already passed them.
        for (LivingEntity target : MonstrositySpecials.enemiesAround(level, monstrosity, outer)) {
            if (scorched.contains(target) || horizontal(target.m_20182_(), origin) < inner - 1) {
                continue;
            }
            scorched.add(target);
            target.m_6469_(monstrosity.getServantAttack(), damage);
            target.m_20254_(5);
            // Knocked away from the ring's centre, not from the monstrosity.
            MonstrositySpecials.launch(target, origin, 0.4, 0.9);
            pillar(level, target.m_20185_(), target.m_20186_(), target.m_20189_());
        }
    }

    private void pillar(ServerLevel level, double x, double y, double z) {
        for (int i = 0; i < 6; i++) {
            level.m_8767_(ParticleTypes.f_123744_, x, y + i * 0.8, z, 5, 0.25, 0.3, 0.25, 0.02);
        }
        level.m_8767_(ParticleTypes.f_123756_, x, y + 1.0, z, 4, 0.3, 0.6, 0.3, 0);
    }

    /**
     * Uses the column's top motion-blocking block only if it is within 4 blocks of the origin's
     * height; otherwise it keeps the origin's height, so effects don't jump onto roofs or down
     * cliffs.
     */
    private double groundY(ServerLevel level, double x, double z) {
        int top = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, Mth.m_14107_(x), Mth.m_14107_(z));
        return Math.abs(top - origin.f_82480_) <= 4 ? top : origin.f_82480_;
    }

    /**
     * Distance on the X–Z plane only, so height differences don't change whether the ring has
     * reached a foe.
     */
    private static double horizontal(Vec3 first, Vec3 second) {
        return Math.sqrt(Mth.m_144952_(first.f_82479_ - second.f_82479_) + Mth.m_144952_(first.f_82481_ - second.f_82481_));
    }

    // --- The leap and impact --------------------------------------------------------------

    private boolean leap(ServerLevel level) {
        // Goes for the foe with the most maximum health, then the closest.
        LivingEntity target = MonstrositySpecials.enemiesAround(level, monstrosity, LEAP_RANGE).stream()
                .filter(LivingEntity::m_6084_)
                .max(Comparator.comparingDouble(LivingEntity::m_21233_)
                        .thenComparingDouble(entity -> -entity.m_20280_(monstrosity)))
                .orElse(null);
        // With nobody alive in LEAP_RANGE, returning false ends the cataclysm right after the
        // ring.
        if (target == null) {
            return false;
        }

        from = monstrosity.m_20182_();
        to = landing(level, target);
        // fly measures progress from this restart.
        monstrosity.summonTick = LEAP_START;
        level.m_7605_(monstrosity, REPLAY_SLAM);
        monstrosity.m_5496_(SoundEvents.f_12363_, 3, 0.5F);
        monstrosity.m_5496_(SoundEvents.f_11874_, 3, 0.4F);
        return true;
    }

    /**
     * A free spot with solid ground just beneath it at the target's position, searched from a
     * couple of blocks above down to a few below; otherwise he stays where he is.
     */
    private Vec3 landing(ServerLevel level, LivingEntity target) {
        for (int dy = 2; dy >= -4; dy--) {
            Vec3 pos = new Vec3(target.m_20185_(), Math.floor(target.m_20186_()) + dy, target.m_20189_());
            AABB box = monstrosity.m_6972_(monstrosity.m_20089_()).m_20393_(pos);
            // clear means his collision box at this height hits nothing; floored means the same
            // box lowered half a block does hit something. Seven heights are tried, from 2 above
            // the target's block down to 4 below, and the first that fits wins.
            boolean clear = !level.m_186434_(monstrosity, box).iterator().hasNext();
            boolean floored = level.m_186434_(monstrosity, box.m_82386_(0, -0.5, 0)).iterator().hasNext();
            if (clear && floored) {
                return pos;
            }
        }
        return monstrosity.m_20182_();
    }

    private boolean fly(ServerLevel level) {
        int flight = LEAP_START - MaterialMonstrosity.SLAM_TICK;
        // The fraction of the flight ticks summonTick has counted off since LEAP_START, clamped to
        // 0..1.
        double progress = Mth.m_14008_((double) (LEAP_START - monstrosity.summonTick) / flight, 0.0, 1.0);

        // A straight line plus the parabola 4p(1-p), which is 0 at both ends and 1 at p = 0.5, so
        // he peaks 9 blocks above the line halfway there.
        Vec3 pos = from.m_165921_(to, progress)
                .m_82520_(0, LEAP_HEIGHT * 4 * progress * (1 - progress), 0);
        // Every tick this stops pathing, clears velocity and zeroes fall distance, so his own
        // movement doesn't fight the scripted position and the drop doesn't count as a fall.
        monstrosity.m_21573_().m_26573_();
        monstrosity.m_20256_(Vec3.f_82478_);
        monstrosity.f_19789_ = 0;
        monstrosity.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);

        Vec3 heading = to.m_82546_(from);
        // He is turned only when takeoff and landing are more than a sliver apart horizontally.
        // The minus 90 turns atan2's angle into Minecraft yaw.
        if (heading.m_165925_() > 0.01) {
            float yaw = (float) (Mth.m_14136_(heading.f_82481_, heading.f_82479_) * (180.0F / (float) Math.PI)) - 90;
            monstrosity.m_146922_(yaw);
            monstrosity.m_5618_(yaw);
            monstrosity.m_5616_(yaw);
        }

        level.m_8767_(ParticleTypes.f_123744_, pos.f_82479_, pos.f_82480_ + 1.5, pos.f_82481_, 12, 1.2, 1.5, 1.2, 0.02);
        level.m_8767_(ParticleTypes.f_123755_, pos.f_82479_, pos.f_82480_ + 2.0, pos.f_82481_, 4, 1.0, 1.0, 1.0, 0.02);
        level.m_8767_(ParticleTypes.f_123756_, pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_, 2, 1, 1, 1, 0);

        // Once the arc is finished, snap onto the landing spot and strike.
        if (progress >= 1.0 || monstrosity.summonTick <= MaterialMonstrosity.SLAM_TICK) {
            monstrosity.m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
            impact(level);
            // Returning false after the impact ends the cataclysm.
            return false;
        }
        return true;
    }

    private void impact(ServerLevel level) {
        Vec3 pos = monstrosity.m_20182_();
        MonstrositySpecials.slamEffects(level, monstrosity, IMPACT_RADIUS);
        NetheriteRift.crater(level, pos, IMPACT_RADIUS);
        level.m_8767_(new SlamParticleOption(new ColorUtil(0xffb040), 21, 30), pos.f_82479_, pos.f_82480_ + 0.1, pos.f_82481_, 1, 0, 0, 0, 0);
        level.m_8767_(ParticleTypes.f_123812_, pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_, 1, 0, 0, 0, 0);
        level.m_8767_(ParticleTypes.f_123756_, pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_, 60, 3.5, 0.5, 3.5, 0);

        // 24 flame pillars at 15-degree steps on a 5.6-block circle (0.8 × IMPACT_RADIUS).
        for (int i = 0; i < 24; i++) {
            double around = i * Math.PI * 2 / 24;
            double reach = IMPACT_RADIUS * 0.8;
            pillar(level, pos.f_82479_ + Math.cos(around) * reach, groundY(level, pos.f_82479_ + Math.cos(around) * reach, pos.f_82481_ + Math.sin(around) * reach), pos.f_82481_ + Math.sin(around) * reach);
        }
        CameraShake.cameraShake(level, pos, 40.0f, 0.6F, 0, 30);
        monstrosity.m_5496_(SoundEvents.f_11913_, 4, 0.5F);
        monstrosity.m_5496_(SoundEvents.f_11668_, 3, 0.5F);

        float damage = damage(1.5);
        int sunder = MathHelper.secondsToTicks(ServantConfig.NetheriteMonstrositySunderSeconds.get());
        for (LivingEntity target : MonstrositySpecials.enemiesAround(level, monstrosity, IMPACT_RADIUS)) {
            target.m_6469_(monstrosity.getServantAttack(), damage);
            // Only those who survive the hit are sundered, set alight and launched.
            if (target.m_6084_()) {
                target.m_147207_(new MobEffectInstance(ModEffects.SUNDERED.get(), sunder), monstrosity);
                target.m_20254_(6);
                MonstrositySpecials.launch(target, pos, 1.8, 1.0);
            }
        }
    }
}
