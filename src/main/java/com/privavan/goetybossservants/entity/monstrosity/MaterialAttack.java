package com.privavan.goetybossservants.entity.monstrosity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/** The signature attacks of the monstrosity forms. */
public enum MaterialAttack {
   /**
    * The arguments are material, standStill, length in ticks, cooldown in seconds, range, and then
    * the behaviour factory. For example, LAPIS_CURSE runs 94 ticks, waits 18 seconds and reaches
    * 12.
    */
   COPPER_ROD(MonstrosityMaterial.COPPER, true, 50, 12, 16.0, CopperAttacks.RodPlant::new),
   COPPER_BURST(MonstrosityMaterial.COPPER, true, 70, 16, 10.0, CopperAttacks.Burst::new),
   IRON_SHIELDS(MonstrosityMaterial.IRON, true, 40, 45, 10.0, IronAttacks.Stomp::new),
   IRON_WELD(MonstrosityMaterial.IRON, true, 60, 40, 12.0, IronAttacks.Weld::new),
   GOLD_COINS(MonstrosityMaterial.GOLD, true, 80, 14, 8.0, GoldAttacks.Coins::new),
   GOLD_GRACE(MonstrosityMaterial.GOLD, true, 60, 40, 16.0, GoldAttacks.Grace::new),
   LAPIS_CURSE(MonstrosityMaterial.LAPIS, true, 94, 18, 12.0, LapisAttacks.Cast::new),
   /**
    * This is the only attack during which the mob keeps moving.
    */
   DIAMOND_BARRAGE(MonstrosityMaterial.DIAMOND, false, 100, 2, 72.0, DiamondAttacks.Barrage::new),
   DIAMOND_DRILL(MonstrosityMaterial.DIAMOND, true, 70, 12, 8.0, DiamondAttacks.Drill::new),
   NETHERITE_STORM(MonstrosityMaterial.NETHERITE, true, 60, 45, 32.0, NetheriteAttacks.Roar::new),
   SCULK_PULL(MonstrosityMaterial.SCULK, true, 60, 10, 16.0, SculkAttacks.Pull::new);

   public final MonstrosityMaterial material;
   /** Whether the mob stays in place during the attack. */
   public final boolean standStill;
   /** Length of the attack in ticks. */
   public final int length;
   /** Seconds to wait before the attack can be used again. */
   public final double range;
   private final java.util.function.Supplier<Behaviour> behaviour;
   /** Cooldown of the attack, in seconds. */
   public final int cooldownSeconds;

   MaterialAttack(MonstrosityMaterial material, boolean standStill, int length,
                  int cooldownSeconds, double range,
                  java.util.function.Supplier<Behaviour> behaviour) {
      this.material = material;
      this.standStill = standStill;
      this.length = length;
      this.cooldownSeconds = cooldownSeconds;
      this.range = range;
      this.behaviour = behaviour;
   }

   /** A fresh instance of the attack's behaviour. */
   public Behaviour behaviour() {
      // Each call builds a new instance. State a behaviour keeps, such as the lapis curse roll,
      // never carries over between runs.
      return this.behaviour.get();
   }

   /** Id shifted by one so 0 can mean "none". */
   public int id() {
      // Ids follow declaration order: COPPER_ROD is 1 and SCULK_PULL is 11. Reordering or
      // inserting entries shifts every later id, and any stored id would then resolve to a
      // different attack.
      return this.ordinal() + 1;
   }

   /** Inverse of {@link #id()}, or {@code null} for an unknown id. */
   public static MaterialAttack byId(int id) {
      // Ids of 0, negative ids and ids past the last entry all give null.
      return id >= 1 && id <= values().length ? values()[id - 1] : null;
   }

   /** What an attack does while it runs. */
   public interface Behaviour {
      /** Whether the attack is worth using right now. */
      default boolean worthUsing(MaterialMonstrosity mob, LivingEntity target) {
         return true;
      }

      /** The attack's range for this mob; by default the given range. */
      default double range(MaterialMonstrosity mob, double range) {
         // Behaviours can override this to change the reach per mob.
         return range;
      }

      /** Beginning of the attack. */
      default void start(MaterialMonstrosity mob, ServerLevel level) {
      }

      /** One tick of the attack. */
      void tick(MaterialMonstrosity mob, ServerLevel level, int tick);

      /** Called when the attack ends. */
      default void end(MaterialMonstrosity mob, ServerLevel level) {
      }
   }
}
