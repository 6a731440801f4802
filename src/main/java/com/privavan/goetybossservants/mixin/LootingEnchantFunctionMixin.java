/*
 * Wraps the int that the method_8226 call returns inside method_522 and adds the monstrosity
 * looting bonus of the context's field_1226 entity when it is a class_1309.
 */
package com.privavan.goetybossservants.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.privavan.goetybossservants.effect.MonstrosityAttackEffects;

import net.minecraft.class_125;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_47;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_125.class)
public abstract class LootingEnchantFunctionMixin {
    // Adds the victim's monstrosity looting bonus to the looting enchant function.
    @ModifyExpressionValue(method = "method_522", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1890;method_8226(Lnet/minecraft/class_1309;)I"))
    private int goetybossservants$enriched(int lootingLevel, class_1799 stack, class_47 context) {
        class_1297 entity = context.method_296(class_181.field_1226);
        // Non-class_1309 or absent entities leave the level as it was; otherwise, for example,
        // level 0 with a bonus of 2 yields 2.
        return entity instanceof class_1309 victim
                ? lootingLevel + MonstrosityAttackEffects.lootingBonus(victim) : lootingLevel;
    }
}
