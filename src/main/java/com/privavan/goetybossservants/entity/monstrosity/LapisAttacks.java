/*
 * Runs the lapis form's curse attack as a MaterialAttack behaviour. worthUsing lets it run only
 * when a slam is allowed and a foe stands within the scaled radius. start rolls one curse from
 * what the foes in range could suffer, turns the mob toward its target and plays the wind-up
 * sounds. tick shows sparks at both hands until the cast tick, then slams and lays the rolled
 * curse on every foe then in range. The curse is kept on the instance, so start has to run before
 * the cast tick for the roll to count.
 */
package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.common.entities.ally.golem.RedstoneMonstrosity;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.registry.ModEffects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * The lapis form's signature attack: a curse cast on every foe around it.
 */
final class LapisAttacks {

   private LapisAttacks() {
   }

   /** A curse the cast can lay, with its particle colour. */
   enum Curse {
      VANISHING(ModEffects.CURSE_OF_VANISHING, 0xB04CE0),
      VULNERABILITY(ModEffects.CURSE_OF_VULNERABILITY, 0xD8344E),
      CORROSION(ModEffects.CURSE_OF_CORROSION, 0x7FA83A);

      final java.util.function.Supplier<net.minecraft.world.effect.MobEffect> effect;
      /** The curse's dust particle colour. */
      final DustParticleOptions dust;

      Curse(java.util.function.Supplier<net.minecraft.world.effect.MobEffect> effect,
            int colour) {
         this.effect = effect;
         // Splits the packed colour into its red, green and blue bytes, each divided by 255; a
         // byte of 0x80 gives 128/255 ≈ 0.5. The particle size is fixed at 1.5.
         this.dust = new DustParticleOptions(new Vector3f(
               ((colour >> 16) & 255) / 255f, ((colour >> 8) & 255) / 255f,
               (colour & 255) / 255f), 1.5f);
      }
   }

   /** Wind up with sparks at both hands, then curse every foe in range. */
   static class Cast implements MaterialAttack.Behaviour {
      /**
       * First tick that shows the hand sparks; ticks 0 and 1 only glow.
       */
      static final int GATHER = 2;
      /** Tick the curse lands on. */
      static final int CAST = MathHelper.secondsToTicks(RedstoneMonstrosity.SUMMON_SECONDS_TIME)
            - MaterialMonstrosity.SLAM_TICK;
      /**
       * Scaled by sizeScale wherever it is used; at a scale of 1.5 the reach is 18 blocks.
       */
      static final double RADIUS = 12.0;

      /** The curse rolled for this cast. */
      private Curse curse = Curse.VULNERABILITY;

      /** Only worth it when foes are within reach. */
      @Override
      public boolean worthUsing(MaterialMonstrosity mob, LivingEntity target) {
         // The cast to ServerLevel relies on this being called on the server.
         return mob.maySlam() && !MonstrositySpecials
               .foesAround((ServerLevel) mob.m_9236_(), mob, RADIUS * mob.sizeScale())
               .isEmpty();
      }

      @Override
      public void start(MaterialMonstrosity mob, ServerLevel level) {
         // The curse is rolled from the foes present now. Foes who arrive before the cast tick
         // still get this curse, even if it does nothing to them.
         this.curse = pick(mob, MonstrositySpecials.foesAround(
               level, mob, RADIUS * mob.sizeScale()));
         if (mob.m_5448_() != null) {
            MobUtil.instaLook(mob, mob.m_5448_());
         }
         mob.m_5496_(ModSounds.REDSTONE_MONSTROSITY_CHARGE.get(), 2.0f, 0.8f);
         mob.m_5496_(ModSounds.REDSTONE_MONSTROSITY_GROWL.get(), 2.0f, 0.9f);
         mob.m_5496_(SoundEvents.f_11867_, 2.0f, 0.6f);
      }

      /**
       * Roll this cast's curse from those that would do something to the
       * foes in range. Vulnerability is always in the pool.
       */
      private Curse pick(MaterialMonstrosity mob, List<LivingEntity> enemies) {
         // The contains checks keep each curse in the pool at most once, so the pool holds one to
         // three curses. With no foes it is vulnerability alone.
         List<Curse> useful = new ArrayList<>();
         useful.add(Curse.VULNERABILITY);
         for (LivingEntity enemy : enemies) {
            // Corrosion joins once any foe has an armour value above zero.
            if (enemy.m_21230_() > 0 && !useful.contains(Curse.CORROSION)) {
               useful.add(Curse.CORROSION);
            }
            // Players only get vanishing when the config allows it
            if (hasGear(enemy)
                  && (!(enemy instanceof Player)
                     || ServantConfig.LapisVanishingPlayers.get())
                  && !useful.contains(Curse.VANISHING)) {
               useful.add(Curse.VANISHING);
            }
         }
         // Each curse in the pool has an equal chance. A pool of vulnerability and corrosion gives
         // nextInt(2), so each has a half chance.
         return useful.get(mob.m_217043_().m_188503_(useful.size()));
      }

      /**
       * True if any equipment slot, hands included, holds a non-empty stack.
       */
      private static boolean hasGear(LivingEntity entity) {
         for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!entity.m_6844_(slot).m_41619_()) {
               return true;
            }
         }
         return false;
      }

      @Override
      public void tick(MaterialMonstrosity mob, ServerLevel level, int tick) {
         // The size is read again on every tick, so the hand positions and radius follow any
         // change in scale.
         double scale = mob.sizeScale();
         mob.makeBigGlow();
         // Wind up: sparks around both hands, in the curse's colour
         if (tick >= GATHER && tick < CAST) {
            for (Vec3 hand : hands(mob, scale)) {
               level.m_8767_(ParticleTypes.f_123809_, hand.f_82479_, hand.f_82480_, hand.f_82481_,
                     6, 0.8, 0.8, 0.8, 2.0);
               level.m_8767_(curse.dust, hand.f_82479_, hand.f_82480_, hand.f_82481_,
                     1, 0.4, 0.4, 0.4, 0.0);
            }
            // The sound plays every sixth tick, and its pitch rises from 0.5 toward 1.0 as tick
            // nears CAST; halfway through, the pitch is 0.75.
            if (tick % 6 == 0) {
               mob.m_5496_(SoundEvents.f_11887_, 1.5f,
                     0.5f + 0.5f * tick / CAST);
            }
         }
         if (tick == CAST) {
            double radius = RADIUS * scale;
            Vec3 left = new Vec3(mob.getXLeft(), mob.m_20186_(), mob.getZLeft());
            Vec3 right = new Vec3(mob.getXRight(), mob.m_20186_(), mob.getZRight());
            // Both fists slam and break the ground
            MonstrositySpecials.slamDebris(level, mob, 7.0);
            mob.breakGround(left, 3.5f);
            mob.breakGround(right, 3.5f);
            // A rune ring, or a plain slam ring when none can be placed
            if (!RuneRing.spawn(level, mob.m_20182_(), (float) radius, true)) {
               MonstrositySpecials.slamRing(level, mob, radius, RuneRing.CURSE_COLOUR);
            }
            // The config is read at cast time, so a change takes effect on the next cast.
            int duration = MathHelper.secondsToTicks(
                  ServantConfig.LapisCurseSeconds.get());
            for (LivingEntity enemy : MonstrositySpecials.foesAround(level, mob, radius)) {
               // Amplifier 0, not ambient, particles shown, with the monstrosity as the source.
               enemy.m_147207_(new MobEffectInstance(
                     curse.effect.get(), duration, 0, false, true), mob);
               // A trail of curse dust from the nearer fist to the foe
               Vec3 from = (enemy.m_20238_(left) < enemy.m_20238_(right)
                     ? left : right).m_82520_(0.0, 0.3, 0.0);
               // The trail ends at 60% of the foe's height.
               Vec3 to = enemy.m_20182_().m_82520_(0.0, enemy.m_20206_() * 0.6, 0.0);
               // The steps run from 1/12 to 12/12, so no dust sits on the fist itself and the last
               // puff lands on the target point.
               for (int i = 1; i <= 12; i++) {
                  Vec3 at = from.m_165921_(to, i / 12.0);
                  level.m_8767_(curse.dust, at.f_82479_, at.f_82480_, at.f_82481_,
                        2, 0.1, 0.1, 0.1, 0.0);
               }
               level.m_8767_(ParticleTypes.f_123771_, to.f_82479_, to.f_82480_, to.f_82481_,
                     15, enemy.m_20205_() * 0.4, enemy.m_20206_() * 0.3,
                     enemy.m_20205_() * 0.4, 0.05);
               level.m_8767_(ParticleTypes.f_123809_, to.f_82479_, to.f_82480_ + 0.5, to.f_82481_,
                     20, 0.5, 0.5, 0.5, 1.0);
            }
            // Curse dust bursts from both fists
            for (Vec3 fist : List.of(left, right)) {
               level.m_8767_(curse.dust, fist.f_82479_, fist.f_82480_ + 0.3, fist.f_82481_,
                     15, 0.8, 0.3, 0.8, 0.0);
            }
            mob.m_5496_(SoundEvents.f_11880_, 1.5f, 0.8f);
            mob.m_5496_(SoundEvents.f_11862_, 2.0f, 0.6f);
         }
      }

      /** Both hands' positions while casting. */
      private static List<Vec3> hands(MaterialMonstrosity mob, double scale) {
         // The hand point starts one scaled block ahead and 2.9 scaled blocks up. Each hand is
         // then 2.55 scaled blocks to the side; at a scale of 2 that is 5.8 up and 5.1 to each
         // side.
         Vec3 base = mob.m_20182_()
               .m_82549_(mob.getHorizontalLookAngle().m_82490_(1.0 * scale))
               .m_82520_(0.0, 2.9 * scale, 0.0);
         return List.of(
               base.m_82549_(MobUtil.getHorizontalLeftLookAngle(mob)
                     .m_82490_(2.55 * scale)),
               base.m_82549_(MobUtil.getHorizontalRightLookAngle(mob)
                     .m_82490_(2.55 * scale)));
      }
   }
}
