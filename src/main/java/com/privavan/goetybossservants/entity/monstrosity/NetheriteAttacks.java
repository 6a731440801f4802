package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.common.entities.util.CameraShake;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MathHelper;
import com.privavan.goetybossservants.config.ServantConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * The Netherite Monstrosity's roar that starts its storm, and the meteor volleys the storm
 * calls down on nearby foes.
 */
final class NetheriteAttacks {

    /** Height meteors drop from, their fall speed, and the most launched in one volley. */
    private static final double DROP_HEIGHT = 24;
    private static final double FALL_SPEED = 1.1;
    private static final int MOST_PER_VOLLEY = 8;

    private NetheriteAttacks() {
    }

    // --- The roar -------------------------------------------------------------------------

    /**
     * Winds up for a while, then roars and starts the storm. Only worth using while no storm
     * is running and foes are within range.
     */
    static class Roar implements MaterialAttack.Behaviour {

        static final int ROAR = 26;

        /**
         * Casts the mob's level to ServerLevel, so this is only called on the server.
         */
        public boolean worthUsing(MaterialMonstrosity mob, LivingEntity target) {
            double range = ServantConfig.NetheriteStormRange.get();
            return !mob.isStorming()
                    && !MonstrositySpecials.foesAround((ServerLevel) mob.m_9236_(), mob, range, range).isEmpty();
        }

        public void start(MaterialMonstrosity mob, ServerLevel level) {
            mob.m_5496_(ModSounds.REDSTONE_MONSTROSITY_GROWL.get(), 2.0F, 0.5F);
        }

        public void tick(MaterialMonstrosity mob, ServerLevel level, int tick) {
            if (tick < ROAR) {
                // Smoke gathers around him while the roar winds up.
                level.m_8767_(ParticleTypes.f_175834_,
                        mob.m_20185_(), mob.m_20227_(0.6), mob.m_20189_(), 3,
                        mob.m_20205_() * 0.4, mob.m_20206_() * 0.3,
                        mob.m_20205_() * 0.4, 0.02);
                return;
            }
            // The roar goes off only on tick ROAR. Earlier ticks wind up, and later ticks do
            // nothing.
            if (tick == ROAR) {
                // The storm length is set in seconds in the config and turned into ticks here.
                mob.startStorm(MathHelper.secondsToTicks(ServantConfig.NetheriteStormSeconds.get()));
                mob.m_5496_(ModSounds.REDSTONE_MONSTROSITY_GROWL.get(), 4.0F, 0.4F);
                mob.m_5496_(SoundEvents.f_12363_, 3.0F, 0.5F);
                mob.m_5496_(SoundEvents.f_12563_, 1.5F, 0.6F);

                // A burst from the mouth, ahead of and high above his feet.
                Vec3 mouth = mob.m_20182_()
                        .m_82549_(mob.getHorizontalLookAngle().m_82490_(2.0 * mob.sizeScale()))
                        .m_82520_(0.0, 5.5 * mob.sizeScale(), 0.0);
                // With sizeScale 1 the burst sits 2 blocks ahead of him and 5.5 blocks up, and
                // both distances grow with his size.
                level.m_8767_(ParticleTypes.f_123744_,
                        mouth.f_82479_, mouth.f_82480_, mouth.f_82481_, 60, 1.5, 1.5, 1.5, 0.3);
                level.m_8767_(ParticleTypes.f_123756_,
                        mob.m_20185_(), mob.m_20227_(0.5), mob.m_20189_(), 30, 2.0, 1.0, 2.0, 0.0);

                CameraShake.cameraShake(level, mob.m_20182_(), 30, 0.3F, 0, 30);
            }
        }
    }

    // --- Meteor volleys -------------------------------------------------------------------

    static void storm(MaterialMonstrosity mob, ServerLevel level, int clock) {
        int interval = ServantConfig.NetheriteMeteorInterval.get();
        // Volleys fire when the clock is a multiple of the interval, 0 included. The configured
        // interval must be at least 1, or the modulo throws.
        if (clock % interval != 0) {
            return;
        }
        // Each meteor deals half his attack damage.
        float damage = MonstrositySpecials.attackDamage(mob) * 0.5F;
        double range = ServantConfig.NetheriteStormRange.get();

        // Sorted in a copy, so the list foesAround returns is never reordered.
        List<LivingEntity> foes = new ArrayList<>(MonstrositySpecials.foesAround(level, mob, range, range));
        // Nearest foes are targeted first.
        foes.sort(Comparator.comparingDouble(mob::m_20280_));

        int launched = 0;
        for (LivingEntity foe : foes) {
            // Roughly the ticks a meteor takes to fall, used to lead moving foes.
            double time = DROP_HEIGHT / FALL_SPEED;
            // Leads by 24 / 1.1 ≈ 21.8 ticks. A foe moving 0.2 blocks a tick sideways is led by
            // about 4.4 blocks. Vertical motion is dropped, so the aim stays at the foe's height.
            Vec3 aim = foe.m_20182_().m_82549_(foe.m_20184_().m_82542_(time, 0.0, time));
            // The drop point is DROP_HEIGHT above the aim, shifted by up to 4 blocks either way on
            // x and z.
            Vec3 from = aim.m_82520_((mob.m_217043_().m_188500_() - 0.5) * 8.0, DROP_HEIGHT,
                    (mob.m_217043_().m_188500_() - 0.5) * 8.0);
            // Foes that fail the level check for their own block or for the drop point are passed
            // over and do not count towards MOST_PER_VOLLEY.
            if (!level.m_143340_(foe.m_20183_()) || !level.m_143340_(BlockPos.m_274446_(from))) {
                continue;
            }
            // The direction is normalised, so every meteor moves at exactly FALL_SPEED. The
            // sideways slant makes the fall slightly longer than the lead time.
            Vec3 velocity = aim.m_82546_(from).m_82541_().m_82490_(FALL_SPEED);
            // The floor is half a block below the foe's height at launch. That is where the meteor
            // bursts if no foe comes near first.
            NetheriteMeteor.launch(level, mob, from, velocity, foe.m_20186_() - 0.5, damage);
            // At most the 8 nearest launchable foes are targeted in one volley.
            if (++launched >= MOST_PER_VOLLEY) {
                break;
            }
        }
    }
}
