/*
 * Runs at the return of EnchantmentHelper.m_44836_, which takes an enchantment and a living
 * entity, and adds LapisBuffEffects.enchantmentBonus to the level it returned.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.effect.LapisBuffEffects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds the lapis buff bonus to the enchantment level looked up for a living entity.
 */
@Mixin(value = EnchantmentHelper.class, remap = false)
public abstract class EnchantmentHelperMixin {

    @Inject(method = "m_44836_", at = @At("RETURN"), cancellable = true)
    private static void goetybossservants$buffLevels(Enchantment enchantment, LivingEntity entity,
                                                     CallbackInfoReturnable<Integer> cir) {
        // The bonus is asked for after the original level is known and stacks on top of it: an
        // original level 2 with a bonus of 1 returns 3.
        int bonus = LapisBuffEffects.enchantmentBonus(enchantment, entity);
        // A bonus of zero or less leaves the result untouched, so this hook never lowers a level.
        if (bonus > 0) cir.setReturnValue(cir.getReturnValueI() + bonus);
    }
}
