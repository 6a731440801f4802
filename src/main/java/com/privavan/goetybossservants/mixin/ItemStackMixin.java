/*
 * Cancels durability damage on an item stack at the start of m_41622_ whenever
 * LapisBuffEffects.savesDurability passes for the entity handed to that method.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.effect.LapisBuffEffects;

import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Items held or worn by an entity whose lapis buff saves durability take no
 * durability damage.
 */
@Mixin(value = ItemStack.class, remap = false)
public abstract class ItemStackMixin {

    @Inject(method = "m_41622_", at = @At("HEAD"), cancellable = true)
    private <T extends LivingEntity> void goetybossservants$unbreakingBuff(int amount, T entity,
                                                                         Consumer<T> onBroken,
                                                                         CallbackInfo ci) {
        // Cancelling at the head skips the whole original body, so the amount is never applied and
        // onBroken cannot run. If the check fails, the method proceeds unchanged.
        if (LapisBuffEffects.savesDurability(entity)) ci.cancel();
    }
}
