package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.common.entities.util.CameraShake;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;
import com.privavan.goetybossservants.config.ServantConfig;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Copper's attacks:
 *
 * <ul>
 *   <li>{@link RodPlant} - raises a hand and drives a {@link LightningRodStake} into the ground ahead-right,
 *       smashing whatever stands there.</li>
 *   <li>{@link Burst} - charges at the chest, then discharges bolts into the floor and spreads an
 *       {@link ElectricRing} around itself.</li>
 * </ul>
 */
final class CopperAttacks {

    /** Strength share of the ring spread by {@link Burst}. */
    static final float BURST_SHARE = 1.25F;
    /** Strength share of the ring spread by a fired rod. */
    static final float ROD_SHARE = 1.0F;

    /**
     * Both offsets are in blocks at size scale 1 and are multiplied by sizeScale() before use.
     * RodPlant passes the same pair to turnHandTo, so the spot it plants at is the one that was
     * aimed at the target.
     */
    private static final double PLANT_AHEAD = 3.0;
    private static final double PLANT_SIDE = 2.4;
    /**
     * This also sets the vertical reach of the box in rodsNear, so rods are found within this
     * height of the mob's box.
     */
    private static final double RAISED_HAND_UP = 8.0;

    private CopperAttacks() {}

    // ------------------------------------------------------------------------
    // Rod plant
    // ------------------------------------------------------------------------

    /** Ahead-right of the mob at foot height: where the rod is planted. */
    static Vec3 plantSpot(MaterialMonstrosity boss) {
        // Both offsets scale together. At scale 2 the spot is 6 blocks ahead and 4.8 to the right.
        final double scale = boss.sizeScale();
        return boss.m_20182_()
                .m_82549_(boss.getHorizontalLookAngle().m_82490_(PLANT_AHEAD * scale))
                .m_82549_(MobUtil.getHorizontalRightLookAngle(boss).m_82490_(PLANT_SIDE * scale));
    }

    /** Turns the body so that the hand, {@code plantSide} to the right and {@code plantAhead} in front,
     *  points at the target. */
    static void turnHandTo(MaterialMonstrosity boss, LivingEntity target, float turnSpeed,
                           double plantSide, double plantAhead) {
        // atan2(dz, dx) in degrees, minus 90, gives a yaw where 0 faces +z. A target straight
        // along +z gives 90 - 90 = 0.
        final double dx = target.m_20185_() - boss.m_20185_();
        final double dz = target.m_20189_() - boss.m_20189_();
        float toTarget = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90.0F;
        // Undo the arm's side and reach so the hand, not the body's centre, lines up with the target.
        toTarget -= (float) (Math.atan2(plantSide, plantAhead) * 57.2957763671875);
        // This turns at most turnSpeed degrees per call, so a fast target can stay ahead of the
        // hand.
        final float yaw = Mth.m_14148_(boss.m_146908_(), toTarget, turnSpeed);
        // The same yaw goes through all three setters so they stay in step.
        boss.m_146922_(yaw);
        boss.m_5618_(yaw);
        boss.m_5616_(yaw);
    }

    /** High above the right shoulder: where the rod is held before it is planted. */
    static Vec3 raisedHand(MaterialMonstrosity boss) {
        final double scale = boss.sizeScale();
        return boss.m_20182_()
                .m_82520_(0, RAISED_HAND_UP * scale, 0)
                .m_82549_(MobUtil.getHorizontalRightLookAngle(boss).m_82490_(PLANT_SIDE * scale));
    }

    /**
     * The box grows by range sideways but only RAISED_HAND_UP vertically. Only rods that belong to
     * this mob are kept.
     */
    static List<LightningRodStake> rodsNear(ServerLevel level, MaterialMonstrosity boss, double range) {
        return level.m_6443_(LightningRodStake.class,
                boss.m_20191_().m_82377_(range, RAISED_HAND_UP, range),
                rod -> rod.belongsTo(boss));
    }

    /**
     * Timeline: it turns toward the target until tick 16, shows the raised hand at tick 6 and
     * plants at IMPACT (24). Facing is frozen for the last 8 ticks, so the spot follows the facing
     * from tick 16, not where the target moves later.
     */
    static class RodPlant implements MaterialAttack.Behaviour {
        static final int FORMS = 6;
        /** Tick the rod hits the ground. */
        static final int IMPACT = 24;

        @Override
        public void start(MaterialMonstrosity boss, ServerLevel level) {
            boss.m_5496_(ModSounds.REDSTONE_MONSTROSITY_GROWL.get(), 2.0F, 0.8F);
        }

        @Override
        public void tick(MaterialMonstrosity boss, ServerLevel level, int tick) {
            final LivingEntity target = boss.m_5448_();
            if (target != null && tick < 16) {
                turnHandTo(boss, target, 10.0F, PLANT_SIDE, PLANT_AHEAD);
            }

            if (tick == FORMS) {
                final Vec3 hand = raisedHand(boss);
                level.m_8767_(ParticleTypes.f_175830_, hand.f_82479_, hand.f_82480_, hand.f_82481_,
                        20, 0.6, 0.6, 0.6, 0.2);
                boss.m_5496_(SoundEvents.f_144119_, 2.0F, 0.6F);
                boss.m_5496_(SoundEvents.f_276532_, 2.0F, 0.5F);
            }

            if (tick == IMPACT) {
                final Vec3 spot = plantSpot(boss);
                // The rod is planted before the ground breaks and before the damage is dealt.
                LightningRodStake.plant(level, boss, spot);

                boss.breakGround(spot, 3.5F);
                // The radius is 3 blocks times sizeScale, centred on the planted spot.
                for (LivingEntity hit : MonstrositySpecials.enemiesNear(level, boss, spot, 3.0 * boss.sizeScale())) {
                    if (hit.m_6469_(boss.getServantAttack(), MonstrositySpecials.smashDamage(boss, hit))) {
                        // Only a hit that actually took damage is launched.
                        MonstrositySpecials.launch(hit, spot, 0.4, 0.6);
                    }
                }
                level.m_8767_(ParticleTypes.f_175830_, spot.f_82479_, spot.f_82480_ + 0.5, spot.f_82481_,
                        30, 1.0, 0.3, 1.0, 0.3);
                CameraShake.cameraShake(level, spot, 15.0F, 0.2F, 0, 10);
                boss.m_5496_(ModSounds.REDSTONE_MONSTROSITY_SMASH.get(), 2.0F, 0.6F);
                boss.m_5496_(SoundEvents.f_11668_, 1.5F, 0.5F);
                boss.m_5496_(SoundEvents.f_12089_, 1.5F, 1.4F);
            }
        }
    }

    // ------------------------------------------------------------------------
    // Burst
    // ------------------------------------------------------------------------

    /** Where the charge builds: in front of the hunched chest. */
    static Vec3 hunchedChest(MaterialMonstrosity boss) {
        final double scale = boss.sizeScale();
        return boss.m_20182_()
                .m_82549_(boss.getHorizontalLookAngle().m_82490_(1.5 * scale))
                .m_82520_(0, 3.25 * scale, 0);
    }

    static Vec3 chest(MaterialMonstrosity boss) {
        return boss.m_20182_().m_82520_(0, 4.0 * boss.sizeScale(), 0);
    }

    /** Reach of the {@link Burst}, from the config and scaled with the mob's size. */
    static double burstRadius(MaterialMonstrosity boss) {
        // For example, a config value of 8 at scale 1.5 gives 12. The fired rod's radius below is
        // not scaled.
        return ServantConfig.CopperBurstRadius.get() * boss.sizeScale();
    }

    /** Reach of the ring a fired rod spreads. */
    static double rodRadius() {
        return ServantConfig.CopperRodBurstRadius.get();
    }

    /** Whether a circle of {@code radius} around {@code centre} touches the footprint of {@code rod}. */
    static boolean reaches(Vec3 centre, double radius, LightningRodStake rod) {
        // The distance is horizontal only, minus half the rod's width, so the circle only has to
        // touch the footprint's edge. A rod 5 blocks away with width 1 gives a gap of 4.5, so a
        // radius of 4.5 reaches it.
        final double gap = Math.sqrt(
                Mth.m_144952_(rod.m_20185_() - centre.f_82479_)
                        + Mth.m_144952_(rod.m_20189_() - centre.f_82481_))
                - rod.m_20205_() / 2.0;
        return gap <= radius;
    }

    /**
     * It charges from tick 10 to 51 and fires once at tick 52.
     */
    static class Burst implements MaterialAttack.Behaviour {
        static final int CHARGE = 10;
        static final int BURST = 52;

        @Override
        public boolean worthUsing(MaterialMonstrosity boss, LivingEntity target) {
            // This cast assumes it is only asked on the server.
            final ServerLevel level = (ServerLevel) boss.m_9236_();
            final double centreRadius = burstRadius(boss);
            if (!MonstrositySpecials.enemiesNear(level, boss, boss.m_20182_(), centreRadius).isEmpty()) {
                return true;
            }
            // Also worth it when the ring would reach one of its rods and an enemy stands near that rod.
            final Vec3 strike = ElectricRing.sitsAt(level, boss.m_20182_());
            // One block of slack lets rods whose centre lies just past the radius still be checked
            // against the ring.
            return CopperAttacks.rodsNear(level, boss, centreRadius + 1.0).stream()
                    .filter(rod -> ElectricRing.reaches(level, strike, centreRadius, rod))
                    .anyMatch(rod -> !MonstrositySpecials.enemiesNear(level, boss, rod.m_20182_(),
                            rodRadius()).isEmpty());
        }

        @Override
        public double range(MaterialMonstrosity boss, double normalRange) {
            // The range is never below the burst's own reach, so it can be chosen whenever the
            // burst would land.
            return Math.max(normalRange, burstRadius(boss));
        }

        @Override
        public void start(MaterialMonstrosity boss, ServerLevel level) {
            boss.m_5496_(ModSounds.REDSTONE_MONSTROSITY_GROWL.get(), 2.0F, 0.6F);
        }

        @Override
        public void tick(MaterialMonstrosity boss, ServerLevel level, int tick) {
            if (tick >= CHARGE && tick < BURST) {
                // t runs from 0 at tick 10 to 41/42 ≈ 0.98 at tick 51, and never reaches 1.
                // Particles grow from 2 to 15 per tick and their spread from 1 to about 2.46 times
                // scale.
                final float t = (tick - CHARGE) / (float) (BURST - CHARGE);
                final double scale = boss.sizeScale();
                final double width = (1.0 + 1.5 * t) * scale;
                final Vec3 at = hunchedChest(boss);
                level.m_8767_(ParticleTypes.f_175830_, at.f_82479_, at.f_82480_, at.f_82481_,
                        2 + (int) (t * 14), width, width, width, 0.1 + 0.2 * t);

                if (tick % 6 == 0) {
                    // Volume rises from 0.4 to about 1.38 while pitch drops from 1.8 to about
                    // 1.21.
                    boss.m_5496_(SoundEvents.f_12089_, 0.4F + t, 1.8F - t * 0.6F);
                }
                // Past half charge, stray bolts jump from the chest to the floor.
                if (t > 0.5F && tick % 8 == 0) {
                    // t > 0.5 means tick 32 or later, so stray bolts fall at ticks 32, 40 and 48.
                    // Each goes in a random direction, 2.5 to 4 blocks out times scale.
                    final double a = boss.m_217043_().m_188500_() * Math.PI * 2;
                    MonstrosityBolt.strike(level, at,
                            floorRound(level, boss, a, scale * (2.5 + 1.5 * boss.m_217043_().m_188500_())), 0.08F);
                }
            }

            if (tick == BURST) {
                burst(boss, level);
            }
        }

        private void burst(MaterialMonstrosity boss, ServerLevel level) {
            final double scale = boss.sizeScale();
            boss.m_5496_(ModSounds.REDSTONE_MONSTROSITY_GROWL.get(), 3.0F, 0.5F);
            boss.m_5496_(SoundEvents.f_12090_, 3.0F, 0.9F);
            boss.m_5496_(SoundEvents.f_12089_, 3.0F, 0.8F);

            final Vec3 chest = chest(boss);
            level.m_8767_(ParticleTypes.f_123747_, chest.f_82479_, chest.f_82480_, chest.f_82481_,
                    1, 0, 0, 0, 0);
            level.m_8767_(ParticleTypes.f_175830_, chest.f_82479_, chest.f_82480_, chest.f_82481_,
                    60, 1.2 * scale, 1.2 * scale, 1.2 * scale, 0.6);

            // Eight bolts from the chest into the floor around the mob.
            for (int i = 0; i < 8; i++) {
                // The bolts are 45° apart, each nudged forward by up to 0.4 rad (about 23°), so
                // they never bunch up.
                final double a = (Math.PI * 2 * i / 8) + boss.m_217043_().m_188500_() * 0.4;
                MonstrosityBolt.strike(level, chest,
                        floorRound(level, boss, a, scale * (2.5 + 1.5 * boss.m_217043_().m_188500_())), 0.18F);
            }

            final double radius = burstRadius(boss);
            ElectricRing.spread(level, boss, boss.m_20182_(), (float) radius, BURST_SHARE, false, null);
            // The shake reaches twice the ring's radius.
            CameraShake.cameraShake(level, boss.m_20182_(), (float) radius * 2, 0.3F, 0, 15);
        }
    }

    /** Discharges a rod: a bolt up to its top, four bolts down to the ground around it and a ring of its
     *  own. */
    static void fireRod(ServerLevel level, MaterialMonstrosity boss, LightningRodStake rod) {
        final Vec3 top = rod.top();
        // The first bolt runs from 0.1 above the rod's base up to its top.
        MonstrosityBolt.strike(level, rod.m_20182_().m_82520_(0, 0.1, 0), top, 0.22F);
        rod.charge(30);
        level.m_6263_(null, top.f_82479_, top.f_82480_, top.f_82481_,
                SoundEvents.f_12089_, SoundSource.HOSTILE, 2.5F, 1.0F);
        level.m_8767_(ParticleTypes.f_175830_, top.f_82479_, top.f_82480_, top.f_82481_,
                40, 1.5, 1.5, 1.5, 0.4);
        boss.breakGround(rod.m_20182_(), 2.5F);

        // Four bolts from the top to the floor, half the ring's radius out.
        final double radius = rodRadius();
        for (int i = 0; i < 4; i++) {
            // Each bolt sits at a quarter turn plus its own random 0 to 1 rad (up to about 57°).
            final double a = Math.PI * i / 2 + boss.m_217043_().m_188500_();
            final Vec3 at = rod.m_20182_().m_82520_(
                    Math.cos(a) * radius * 0.5, 0, Math.sin(a) * radius * 0.5);
            MonstrosityBolt.strike(level, top,
                    new Vec3(at.f_82479_, Ground.floorAt(level, at.f_82479_, at.f_82480_ + 1, at.f_82481_),
                            at.f_82481_), 0.12F);
        }

        ElectricRing.spread(level, boss, rod.m_20182_(), (float) radius, ROD_SHARE, true, top);
    }

    /**
     * The angle is in radians, and a = 0 points toward +x. The floor is searched from 1 block
     * above the mob's feet.
     */
    private static Vec3 floorRound(ServerLevel level, MaterialMonstrosity boss, double a, double dist) {
        final double x = boss.m_20185_() + Math.cos(a) * dist;
        final double z = boss.m_20189_() + Math.sin(a) * dist;
        return new Vec3(x, Ground.floorAt(level, x, boss.m_20186_() + 1, z), z);
    }
}
