package com.privavan.goetybossservants.entity;

import dev.obscuria.aquamirae.registry.AquamiraeEffects;
import dev.obscuria.aquamirae.registry.AquamiraeItems;

import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Weapon helpers for Cornelia's servant: Health Shatter stacks, weapon damage
 * estimates and which weapons are held in both hands. The stack count lives in
 * the Health Shatter effect's amplifier (amplifier + 1 stacks).
 */
public final class CorneliaWeapons {
    private CorneliaWeapons() {
    }

    /** Highest number of shatter stacks. */
    public static final int SHATTER_MAX_STACKS = 10;
    /** Max health reduction per stack. */
    private static final float SHATTER_REDUCTION = 0.05f;
    /** Stacks added per hit. */
    private static final int STACKS_PER_HIT = 2;
    /** Effect duration per hit's worth of stacks, in ticks (60 seconds). */
    private static final int TICKS_PER_HIT = 60 * 20;

    /**
     * The target's current stack count, read from the active effect's amplifier
     * and capped at SHATTER_MAX_STACKS.
     */
    public static int shatterStacks(LivingEntity target) {
        MobEffectInstance inst = target.m_21124_(AquamiraeEffects.HEALTH_SHATTER.get());
        // The amplifier is zero-based. Amplifier 3 means 4 stacks.
        return inst == null ? 0 : Math.min(SHATTER_MAX_STACKS, inst.m_19564_() + 1);
    }

    /**
     * Adds STACKS_PER_HIT stacks to the shatter effect, capped at SHATTER_MAX_STACKS,
     * with TICKS_PER_HIT of duration for every hit's worth of stacks.
     */
    public static void applyShatter(LivingEntity target, int stacksBefore) {
        int stacks = Math.min(SHATTER_MAX_STACKS, stacksBefore + STACKS_PER_HIT);
        // Rounds up the number of hits covered. From 3 stacks, the result is 5 stacks and 3 hits,
        // giving 3600 ticks. A capped 10 stacks gives 5 hits and 6000 ticks.
        int hits = (stacks + STACKS_PER_HIT - 1) / STACKS_PER_HIT;
        // Removed first so the new instance replaces the old one instead of merging with it.
        target.m_21195_(AquamiraeEffects.HEALTH_SHATTER.get());
        // The new duration fully replaces the old one rather than adding to it.
        target.m_7292_(new MobEffectInstance(AquamiraeEffects.HEALTH_SHATTER.get(),
                hits * TICKS_PER_HIT, stacks - 1));
    }

    /**
     * The target's max health before shattering, assuming SHATTER_REDUCTION per stack.
     */
    public static float originalMaxHealth(LivingEntity target) {
        // With at most 10 stacks the divisor never drops below 0.5, so it cannot reach zero.
        // Example: 60 at 4 stacks gives 60 / 0.8 = 75.
        return target.m_21233_() / (1f - SHATTER_REDUCTION * shatterStacks(target));
    }

    /**
     * The weapon's estimated hit against {@code target}: the attacker's attack damage
     * plus the weapon's additive modifiers, reduced by the target's armor and toughness.
     */
    public static float weaponDamage(LivingEntity cornelia, Item weapon, LivingEntity target) {
        double damage = cornelia.m_21172_(Attributes.f_22281_);
        // Only ADDITION modifiers on a fresh stack of the weapon count. Other operations are
        // ignored.
        for (AttributeModifier modifier : new ItemStack(weapon)
                .m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_)) {
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION)
                damage += modifier.m_22218_();
        }
        return CombatRules.m_19272_((float) damage, target.m_21230_(),
                (float) target.m_21133_(Attributes.f_22285_));
    }

    /** Whether the target accepts Poison. */
    public static boolean canBePoisoned(LivingEntity target) {
        // A test instance, used only for the check and never applied.
        return target.m_7301_(new MobEffectInstance(MobEffects.f_19614_, 80, 2));
    }

    /**
     * Weapons that are also held in the off hand.
     */
    public static boolean dualWielded(Item item) {
        return item == AquamiraeItems.REMNANT_SABER.get()
                || item == AquamiraeItems.SHATTERBLADE.get()
                || item == AquamiraeItems.TERRIBLE_BLADE.get();
    }
}
