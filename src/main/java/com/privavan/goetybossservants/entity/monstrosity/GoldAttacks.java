/*
 * Gives the gold form two timed attacks that share the raised-sceptre position: the caller passes
 * each behaviour's tick a running tick count and uses worthUsing to decide whether to start it.
 * The coin storm sprays coin particles from below the orb over a fixed window, and every fifth
 * tick it hurts and enriches enemies in a size-scaled ring. The grace attack signals at one tick
 * and gives golden grace to every live ally within the configured range at a later tick.
 */
package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.registry.ModEffects;
import com.privavan.goetybossservants.registry.ModParticles;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * The gold form's two-pronged kit: a coin storm from the raised sceptre orb
 * and the golden grace given to allies.
 */
final class GoldAttacks {

    private GoldAttacks() {}

    /**
     * The sceptre's orb, held up and to the side.
     */
    static Vec3 raisedSceptre(MaterialMonstrosity mob) {
        // All offsets scale with size: at scale 1 the orb sits 9.5 up and 2.4 to the right, and at
        // scale 2 it sits 19 up and 4.8 to the right.
        double s = mob.sizeScale();
        return mob.m_20182_()
                .m_82520_(0.0, 9.5 * s, 0.0)
                .m_82549_(MobUtil.getHorizontalRightLookAngle(mob).m_82490_(2.4 * s));
    }

    /**
     * The coin storm. The sceptre raises and coins spray out around it; every
     * five ticks the enemies in the ring around the mob are hurt and enriched.
     * It is only used with enemies around.
     */
    static class Coins implements MaterialAttack.Behaviour {

        static final int START = 14;
        static final int STOP = 68;
        /**
         * This is in blocks before scaling. worthUsing and the damage pulse both multiply it by
         * sizeScale, so they search the same ring.
         */
        static final double RADIUS = 8.0;

        @Override
        public boolean worthUsing(MaterialMonstrosity mob, LivingEntity target) {
            return !MonstrositySpecials.enemiesAround((ServerLevel) mob.m_9236_(), mob, RADIUS * mob.sizeScale()).isEmpty();
        }

        @Override
        public void start(MaterialMonstrosity mob, ServerLevel level) {
            mob.m_5496_(ModSounds.REDSTONE_MONSTROSITY_GROWL.get(), 2.0F, 1.0F);
        }

        @Override
        public void tick(MaterialMonstrosity mob, ServerLevel level, int t) {
            // The window is inclusive, so it runs from tick 14 through tick 68, which is 55 ticks.
            if (t < START || t > STOP) return;

            Vec3 orb = raisedSceptre(mob).m_82492_(0.0, 1.5 * mob.sizeScale(), 0.0);
            // Each tick spawns five coins on an unscaled 1.5-block circle around the orb. A count
            // of 0 makes the offset arguments a velocity, so each coin flies outward at 0.35 to
            // 0.7 and upward at 0.15 to 0.45.
            for (int i = 0; i < 5; i++) {
                double angle = mob.m_217043_().m_188500_() * Math.PI * 2.0;
                double speed = 0.35 + mob.m_217043_().m_188500_() * 0.35;
                level.m_8767_(ModParticles.GOLD_COIN.get(),
                        orb.f_82479_ + Math.cos(angle) * 1.5,
                        orb.f_82480_,
                        orb.f_82481_ + Math.sin(angle) * 1.5,
                        0, Math.cos(angle) * speed,
                        0.15 + mob.m_217043_().m_188500_() * 0.3,
                        Math.sin(angle) * speed, 1.0);
            }
            if (t % 3 == 0) {
                mob.m_5496_(SoundEvents.f_11676_, 1.2F, 1.4F + mob.m_217043_().m_188501_() * 0.6F);
            }
            if (t % 8 == 0) {
                mob.m_5496_(SoundEvents.f_144243_, 1.5F, 1.2F + mob.m_217043_().m_188501_() * 0.5F);
            }

            // Within the window this fires at ticks 15, 20 and so on up to 65, which is eleven
            // pulses. Each pulse deals 15% of the attack damage.
            if (t % 5 == 0) {
                float damage = MonstrositySpecials.attackDamage(mob) * 0.15F;
                int enrichTicks = MathHelper.secondsToTicks(ServantConfig.GoldEnrichedSeconds.get());
                for (LivingEntity enemy : MonstrositySpecials.enemiesAround(level, mob, RADIUS * mob.sizeScale())) {
                    // This clears the invulnerability timer so the pulse five ticks later can
                    // still land while the hurt cooldown from this pulse would otherwise block it.
                    enemy.f_19802_ = 0;
                    // The enrichment and sparkle are applied only when the hurt call succeeds, so
                    // blocked or immune targets get neither.
                    if (enemy.m_6469_(mob.getServantAttack(), damage)) {
                        enemy.m_147207_(new MobEffectInstance(ModEffects.ENRICHED.get(), enrichTicks, 0, false, true), mob);
                        level.m_8767_(ParticleTypes.f_175828_,
                                enemy.m_20185_(), enemy.m_20227_(0.6), enemy.m_20189_(), 3,
                                enemy.m_20205_() * 0.4, enemy.m_20206_() * 0.3, enemy.m_20205_() * 0.4, 0.0);
                    }
                }
            }
        }
    }

    /**
     * The golden grace: one lift of the sceptre, then golden grace for every
     * ally within reach.
     */
    static class Grace implements MaterialAttack.Behaviour {

        static final int SHINE = 14;
        static final int GIVE = 26;

        @Override
        public boolean worthUsing(MaterialMonstrosity mob, LivingEntity target) {
            // The attack is picked only while the mob itself lacks golden grace, which keeps it
            // from being recast while its own effect lasts.
            return !mob.m_21023_(ModEffects.GOLDEN_GRACE.get());
        }

        @Override
        public void start(MaterialMonstrosity mob, ServerLevel level) {
            mob.m_5496_(ModSounds.REDSTONE_MONSTROSITY_GROWL.get(), 2.0F, 1.1F);
        }

        @Override
        public void tick(MaterialMonstrosity mob, ServerLevel level, int t) {
            // The position is recomputed every tick because the orb follows the mob's current
            // position and facing.
            Vec3 orb = raisedSceptre(mob);

            if (t == SHINE) {
                mob.m_5496_(SoundEvents.f_11736_, 3.0F, 1.3F);
                mob.m_5496_(SoundEvents.f_276532_, 2.0F, 0.8F);
            }
            // Particles start at tick 16 and appear on every even tick for as long as the caller
            // keeps ticking; this code sets no upper bound.
            if (t > SHINE && t % 2 == 0) {
                level.m_8767_(ParticleTypes.f_123810_,
                        orb.f_82479_, orb.f_82480_, orb.f_82481_, 3, 0.4, 0.4, 0.4, 0.08);
            }

            if (t == GIVE) {
                int ticks = MathHelper.secondsToTicks(ServantConfig.GoldGraceSeconds.get());
                double range = ServantConfig.GoldGraceRange.get();
                // The box is grown by the range and then filtered by true distance from the mob,
                // which drops allies in the box's corners that lie beyond the range.
                List<LivingEntity> allies = level.m_6443_(LivingEntity.class,
                        mob.m_20191_().m_82400_(range),
                        e -> e.m_6084_() && mob.isAlly(e) && e.m_20270_(mob) <= range);

                for (LivingEntity ally : allies) {
                    ally.m_147207_(new MobEffectInstance(ModEffects.GOLDEN_GRACE.get(), ticks, 0, false, true), mob);
                    level.m_8767_(ParticleTypes.f_175828_,
                            ally.m_20185_(), ally.m_20227_(0.5), ally.m_20189_(), 15,
                            ally.m_20205_() * 0.5, ally.m_20206_() * 0.4, ally.m_20205_() * 0.5, 0.0);
                    level.m_8767_(ParticleTypes.f_123810_,
                            ally.m_20185_(), ally.m_20227_(0.5), ally.m_20189_(), 6,
                            ally.m_20205_() * 0.4, ally.m_20206_() * 0.4, ally.m_20205_() * 0.4, 0.05);
                }
                // These sounds play once at tick 26 even when no ally was found.
                mob.m_5496_(SoundEvents.f_12275_, 2.0F, 0.8F);
                mob.m_5496_(SoundEvents.f_11739_, 3.0F, 1.2F);
            }
        }
    }
}
