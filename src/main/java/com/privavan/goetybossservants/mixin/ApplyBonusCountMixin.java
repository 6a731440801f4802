package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.effect.LapisBuffEffects;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_47;
import net.minecraft.class_94;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Raises the enchantment level read by the bonus-count loot function by the lapis buff bonus.
 */
@Mixin(class_94.class)
public abstract class ApplyBonusCountMixin {

    /**
     * The function's own enchantment, passed through to LapisBuffEffects.fortuneBonus.
     */
    @Shadow
    @Final
    class_1887 field_1011;

    /**
     * Targets the first int local stored in method_522, ordinal 0. The returned value replaces it,
     * so every later read sees the raised level.
     */
    @ModifyVariable(method = "method_522", at = @At(value = "STORE"), ordinal = 0)
    private int goetybossservants$fortuneBuff(int level, class_1799 tool, class_47 context) {
        return level + LapisBuffEffects.fortuneBonus(this.field_1011, context);
    }
}
