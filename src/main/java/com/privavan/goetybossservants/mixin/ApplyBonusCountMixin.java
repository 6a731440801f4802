package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.effect.LapisBuffEffects;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Raises the enchantment level read by the bonus-count loot function by the lapis buff bonus.
 */
@Mixin(value = ApplyBonusCount.class, remap = false)
public abstract class ApplyBonusCountMixin {

    /**
     * The function's own enchantment, passed through to LapisBuffEffects.fortuneBonus.
     */
    @Shadow
    @Final
    Enchantment f_79899_;

    /**
     * Targets the first int local stored in m_7372_, ordinal 0. The returned value replaces it,
     * so every later read sees the raised level.
     */
    @ModifyVariable(method = "m_7372_", at = @At(value = "STORE"), ordinal = 0)
    private int goetybossservants$fortuneBuff(int level, ItemStack tool, LootContext context) {
        return level + LapisBuffEffects.fortuneBonus(this.f_79899_, context);
    }
}
