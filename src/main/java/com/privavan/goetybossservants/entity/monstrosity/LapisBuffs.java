package com.privavan.goetybossservants.entity.monstrosity;

import com.privavan.goetybossservants.registry.ModEffects;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Maps vanilla enchantments to matching buff effects. The map is built on
 * first use, once the effects are registered.
 */
public final class LapisBuffs {
   /** Highest buff level taken from a book. */
   public static final int MAX_LEVEL = 10;

   /**
    * Stays null until the first call to buffs().
    */
   private static Map<Enchantment, Supplier<MobEffect>> buffs;

   /** A buff effect with its amplifier (0-based). */
   public record Buff(Supplier<MobEffect> effect, int amplifier) {
   }

   private LapisBuffs() {
   }

   /** The enchantment to effect map, built lazily. */
   private static Map<Enchantment, Supplier<MobEffect>> buffs() {
      if (buffs == null) {
         // Insertion order is kept, so values() in random() always lists the effects in the order
         // below.
         Map<Enchantment, Supplier<MobEffect>> map = new LinkedHashMap<>();
         // Armour
         map.put(Enchantments.f_44965_, ModEffects.PROTECTION);
         map.put(Enchantments.f_44966_, ModEffects.FIRE_PROTECTION);
         map.put(Enchantments.f_44968_, ModEffects.BLAST_PROTECTION);
         map.put(Enchantments.f_44969_, ModEffects.PROJECTILE_PROTECTION);
         map.put(Enchantments.f_44967_, ModEffects.FEATHER_FALLING);
         map.put(Enchantments.f_44972_, ModEffects.THORNS);
         map.put(Enchantments.f_44970_, ModEffects.RESPIRATION);
         map.put(Enchantments.f_44971_, ModEffects.AQUA_AFFINITY);
         map.put(Enchantments.f_44973_, ModEffects.DEPTH_STRIDER);
         map.put(Enchantments.f_44974_, ModEffects.FROST_WALKER);
         map.put(Enchantments.f_44976_, ModEffects.SOUL_SPEED);
         map.put(Enchantments.f_220304_, ModEffects.SWIFT_SNEAK);
         // Melee weapons
         map.put(Enchantments.f_44977_, ModEffects.SHARPNESS);
         map.put(Enchantments.f_44978_, ModEffects.SMITE);
         map.put(Enchantments.f_44979_, ModEffects.BANE_OF_ARTHROPODS);
         map.put(Enchantments.f_44980_, ModEffects.KNOCKBACK);
         map.put(Enchantments.f_44981_, ModEffects.FIRE_ASPECT);
         map.put(Enchantments.f_44982_, ModEffects.LOOTING);
         map.put(Enchantments.f_44983_, ModEffects.SWEEPING);
         // Bows, trident, tools and fishing
         map.put(Enchantments.f_44988_, ModEffects.POWER);
         map.put(Enchantments.f_44989_, ModEffects.PUNCH);
         map.put(Enchantments.f_44990_, ModEffects.FLAME);
         map.put(Enchantments.f_44956_, ModEffects.IMPALING);
         map.put(Enchantments.f_44984_, ModEffects.EFFICIENCY);
         map.put(Enchantments.f_44987_, ModEffects.FORTUNE);
         map.put(Enchantments.f_44953_, ModEffects.LUCK_OF_THE_SEA);
         // Durability
         map.put(Enchantments.f_44986_, ModEffects.UNBREAKING);
         map.put(Enchantments.f_44962_, ModEffects.MENDING);
         // The field is assigned only after every entry is in, so it never holds a partly filled
         // map.
         buffs = map;
      }
      return buffs;
   }

   /** The effect matching a vanilla enchantment, or {@code null} if unmapped. */
   @Nullable
   public static MobEffect effect(Enchantment enchantment) {
      Supplier<MobEffect> effect = buffs().get(enchantment);
      // The supplier is resolved on each call rather than stored.
      return effect == null ? null : effect.get();
   }

   /** The current level of {@code buff} on the entity, or {@code 0} if not active. */
   public static int level(LivingEntity entity, Supplier<MobEffect> buff) {
      MobEffectInstance instance = entity.m_21124_(buff.get());
      // Amplifiers are 0-based, so amplifier 2 reads as level 3. A value of 0 means the effect is
      // absent.
      return instance == null ? 0 : instance.m_19564_() + 1;
   }

   /** Rolls a random buff at the lowest level. */
   public static Buff random(RandomSource random) {
      List<Supplier<MobEffect>> all = new ArrayList<>(buffs().values());
      // The map holds 28 entries, so each buff has a 1 in 28 chance and always comes at amplifier
      // 0.
      return new Buff(all.get(random.m_188503_(all.size())), 0);
   }

   /**
    * A buff for every mapped enchantment on an enchanted book &mdash; empty if
    * it isn't one or none are mapped. Each enchantment's level is carried over,
    * clamped to 1&ndash;{@link #MAX_LEVEL}.
    */
   public static List<Buff> fromBook(ItemStack book) {
      List<Buff> result = new ArrayList<>();
      if (book.m_41720_() instanceof EnchantedBookItem) {
         for (Map.Entry<Enchantment, Integer> entry : EnchantmentHelper
               .m_44882_(EnchantedBookItem.m_41163_(book)).entrySet()) {
            Supplier<MobEffect> effect = buffs().get(entry.getKey());
            if (effect != null) {
               // The book level is clamped to 1–MAX_LEVEL and then made 0-based. Level 0 gives
               // amplifier 0, level 5 gives 4 and level 255 gives 9.
               result.add(new Buff(effect, Math.max(1, Math.min(MAX_LEVEL, entry.getValue())) - 1));
            }
         }
      }
      return result;
   }

   /** Every mapped enchantment on a book, with its level. Empty if it isn't an enchanted book. */
   public static Map<Enchantment, Integer> usableEnchantments(ItemStack book) {
      Map<Enchantment, Integer> usable = new LinkedHashMap<>();
      if (book.m_41720_() instanceof EnchantedBookItem) {
         EnchantmentHelper.m_44882_(EnchantedBookItem.m_41163_(book))
               .forEach((enchantment, level) -> {
                  if (buffs().containsKey(enchantment)) {
                     // Levels here are passed on as the book holds them, without the clamping that
                     // fromBook applies.
                     usable.put(enchantment, level);
                  }
               });
      }
      return usable;
   }
}
