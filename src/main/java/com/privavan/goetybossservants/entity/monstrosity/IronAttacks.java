package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.common.entities.util.CameraShake;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MathHelper;
import com.privavan.goetybossservants.config.ServantConfig;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * The iron form's attacks: a ground stomp that raises shields, and the
 * welding of the hands.
 */
public final class IronAttacks {

    private IronAttacks() {}

    /**
     * Where the hands meet for the weld: ahead of the body at the hands'
     * height, scaled with the mob's size.
     */
    public static Vec3 weldHands(MaterialMonstrosity mob) {
        // At size scale 1 the hands meet 3.1 blocks ahead and 2.57 up. Both grow linearly with
        // scale.
        double s = mob.sizeScale();
        return mob.m_20182_()
                .m_82549_(weldFacing(mob).m_82490_(Weld.HANDS_AHEAD * s))
                .m_82520_(0.0, Weld.HANDS_UP * s, 0.0);
    }

    private static Vec3 weldFacing(MaterialMonstrosity mob) {
        // Pitch 0 keeps the facing level, so the hands stay at one height.
        return Vec3.m_82498_(0.0F, mob.f_20883_);
    }

    /**
     * The stomp. At {@link #STOMP} the foot comes down: enemies around it are
     * hurt and thrown, the ground breaks and the iron shields go up. Only used
     * while no shields are up.
     */
    static class Stomp implements MaterialAttack.Behaviour {

        static final int STOMP = 19;
        static final double RADIUS = 6.0;

        @Override
        public boolean worthUsing(MaterialMonstrosity mob, LivingEntity target) {
            // The stomp raises shields, so it is skipped while any are up.
            return mob.shields() == 0;
        }

        @Override
        public void start(MaterialMonstrosity mob, ServerLevel level) {
            mob.m_5496_(ModSounds.REDSTONE_MONSTROSITY_GROWL.get(), 2.0F, 0.7F);
        }

        @Override
        public void tick(MaterialMonstrosity mob, ServerLevel level, int tick) {
            if (tick == 11) {
                mob.m_5496_(SoundEvents.f_12010_, 2.0F, 0.5F);
            }
            // Everything below runs once per stomp, on tick STOMP.
            if (tick != STOMP) return;

            double radius = RADIUS * mob.sizeScale();
            Vec3 center = mob.m_20182_().m_82549_(mob.getHorizontalLookAngle().m_82490_(0.8 * mob.sizeScale()));
            float damage = MonstrositySpecials.attackDamage(mob) * 0.6F;
            // Targets are only thrown when the hurt call returns true.
            for (LivingEntity target : MonstrositySpecials.enemiesNear(level, mob, center, radius)) {
                if (target.m_6469_(mob.getServantAttack(), damage)) {
                    MonstrositySpecials.launch(target, center, 0.8, 0.5);
                }
            }
            // The broken ground has a fixed radius of 6, unlike the hit radius, which scales with
            // size.
            mob.breakGround(center, 6.0F);
            // Shields go up whether or not anything was hit.
            mob.raiseShields(
                    ServantConfig.IronShieldCount.get(),
                    MathHelper.secondsToTicks(ServantConfig.IronShieldSeconds.get()));
            level.m_8767_(ParticleTypes.f_123796_,
                    center.f_82479_, center.f_82480_ + 0.3, center.f_82481_, 30,
                    radius * 0.4, 0.1, radius * 0.4, 0.05);
            CameraShake.cameraShake(level, center, 20.0F, 0.3F, 0, 15);
            mob.m_5496_(ModSounds.REDSTONE_MONSTROSITY_SMASH.get(), 2.5F, 0.7F);
            mob.m_5496_(SoundEvents.f_11668_, 2.0F, 0.6F);
            mob.m_5496_(SoundEvents.f_11677_, 2.0F, 0.6F);
        }
    }

    /**
     * The weld. The hands clap at {@link #CLAP}, heat up with sparks, lava and
     * smoke until {@link #SPUN}, and at {@link #HOT} the mob is welded for the
     * configured time. Only used while not already welded.
     */
    static class Weld implements MaterialAttack.Behaviour {

        static final int CLAP = 11;
        static final int SPUN = 48;
        static final int HOT = 50;
        /** Along the facing: how far ahead the hands meet. */
        static final double HANDS_AHEAD = 3.1;
        /** Above the feet: the hands' height. */
        static final double HANDS_UP = 2.57;
        /** From the hands out to the ring the sparks fly from. */
        static final double RIM = 1.3;

        @Override
        public boolean worthUsing(MaterialMonstrosity mob, LivingEntity target) {
            return !mob.isWelded();
        }

        @Override
        public void start(MaterialMonstrosity mob, ServerLevel level) {
            mob.m_5496_(ModSounds.REDSTONE_MONSTROSITY_GROWL.get(), 2.0F, 0.8F);
        }

        @Override
        public void tick(MaterialMonstrosity mob, ServerLevel level, int tick) {
            Vec3 hands = weldHands(mob);

            // The clap flashes; the heat builds through the wind-up, with more
            // sparks every tick.
            if (tick == CLAP) {
                level.m_8767_(ParticleTypes.f_123797_,
                        hands.f_82479_, hands.f_82480_, hands.f_82481_, 20, 0.4, 0.4, 0.4, 0.5);
                mob.m_5496_(SoundEvents.f_11669_, 2.0F, 0.6F);
                mob.m_5496_(ModSounds.REDSTONE_MONSTROSITY_SMASH.get(), 1.5F, 1.2F);
            } else if (tick > CLAP && tick <= SPUN) {
                // Heat climbs from 1/37, about 0.03, at tick 12 to 1.0 at tick 48. Tick 49 is
                // quiet before the weld at 50.
                float heat = (tick - CLAP) / (float) (SPUN - CLAP);
                sparks(level, mob, hands, heat);
                // One flame below heat 0.25, rising to five at heat 1.0.
                level.m_8767_(ParticleTypes.f_123744_,
                        hands.f_82479_, hands.f_82480_, hands.f_82481_, 1 + (int) (heat * 4.0F), 0.3, 0.3, 0.3,
                        0.05 + heat * 0.15);
                // Lava starts once heat passes 0.3, which is from tick 23.
                if (heat > 0.3F) {
                    level.m_8767_(ParticleTypes.f_123756_,
                            hands.f_82479_, hands.f_82480_, hands.f_82481_, 1, 0.2, 0.2, 0.2, 0.0);
                }
                if (tick % 2 == 0) {
                    level.m_8767_(ParticleTypes.f_123762_,
                            hands.f_82479_, hands.f_82480_ + 0.3, hands.f_82481_, 2, 0.3, 0.2, 0.3, 0.02);
                }
                if (tick % 5 == 0) {
                    // Volume rises from 1 to 2 and pitch from 0.6 to 1.4 as heat goes from 0 to 1.
                    mob.m_5496_(SoundEvents.f_11998_, 1.0F + heat, 0.6F + heat * 0.8F);
                }
            }

            if (tick == HOT) {
                // The configured seconds are turned into ticks for the weld's length.
                mob.startWeld(MathHelper.secondsToTicks(ServantConfig.IronWeldSeconds.get()));
                level.m_8767_(ParticleTypes.f_123744_,
                        hands.f_82479_, hands.f_82480_, hands.f_82481_, 40, 0.6, 0.6, 0.6, 0.25);
                level.m_8767_(ParticleTypes.f_123755_,
                        hands.f_82479_, hands.f_82480_, hands.f_82481_, 10, 0.5, 0.5, 0.5, 0.05);
                mob.m_5496_(SoundEvents.f_11874_, 2.0F, 0.6F);
                mob.m_5496_(SoundEvents.f_12031_, 1.5F, 0.6F);
            }
        }

        /**
         * Sparks thrown off a ring around the hands: the hotter the hands, the
         * more sparks and the more of them flames.
         */
        private static void sparks(ServerLevel level, MaterialMonstrosity mob, Vec3 hands, float heat) {
            double s = mob.sizeScale();
            Vec3 out = weldFacing(mob);
            RandomSource random = mob.m_217043_();
            // There are 1 to 5 sparks per tick, matching the flame count.
            int sparks = 1 + (int) (heat * 4.0F);
            for (int i = 0; i < sparks; i++) {
                double roll = random.m_188500_() * Math.PI * 2.0;
                // across and along are unit vectors in the upright plane holding the facing.
                // across points from the hands to the spark, and along is tangent to the ring,
                // turned either way at random.
                Vec3 across = out.m_82490_(Math.cos(roll)).m_82520_(0.0, Math.sin(roll), 0.0);
                Vec3 along = out.m_82490_(-Math.sin(roll)).m_82520_(0.0, Math.cos(roll), 0.0)
                        .m_82490_(random.m_188499_() ? 1.0 : -1.0);
                Vec3 spark = hands.m_82549_(across.m_82490_(RIM * s));

                // Thrown along the ring and a little outward; cool sparks fly faster.
                Vec3 thrown = along.m_82490_(0.3 + heat * 0.4)
                        .m_82549_(across.m_82490_(0.1));
                // A spark is a flame with probability equal to heat.
                boolean hot = random.m_188501_() < heat;
                if (!hot) {
                    // At heat 0.5 the tangential speed goes from 0.5 to 1.25.
                    thrown = thrown.m_82490_(2.5);
                }
                // A count of 0 makes the three values one spark's velocity, times 1.0.
                level.m_8767_(hot ? ParticleTypes.f_175834_ : ParticleTypes.f_123797_,
                        spark.f_82479_, spark.f_82480_, spark.f_82481_, 0,
                        thrown.f_82479_, thrown.f_82480_, thrown.f_82481_, 1.0);
            }
        }
    }
}
