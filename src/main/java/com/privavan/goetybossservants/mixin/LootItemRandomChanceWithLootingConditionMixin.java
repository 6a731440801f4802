/*
 * Each load of the first int local in method_950 is replaced by itself plus the monstrosity
 * looting bonus of the context's field_1226 entity, when that entity is a class_1309.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.effect.MonstrosityAttackEffects;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_181;
import net.minecraft.class_225;
import net.minecraft.class_47;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

// Adds the victim's monstrosity looting bonus to looting-based random chance conditions.
@Mixin(class_225.class)
public abstract class LootItemRandomChanceWithLootingConditionMixin {
    @ModifyVariable(method = "method_950", at = @At("LOAD"), ordinal = 0)
    private int goetybossservants$enriched(int lootingLevel, class_47 context) {
        // A lookup that yields nothing, or a non-class_1309 entity, fails the instanceof test, so
        // the level comes back unchanged.
        class_1297 entity = context.method_296(class_181.field_1226);
        return entity instanceof class_1309 victim
                ? lootingLevel + MonstrosityAttackEffects.lootingBonus(victim) : lootingLevel;
    }
}
