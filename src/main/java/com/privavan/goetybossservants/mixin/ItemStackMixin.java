package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.effect.LapisBuffEffects;

import java.util.function.Consumer;

import net.minecraft.class_1309;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Items held or worn by an entity whose lapis buff saves durability take no
 * durability damage.
 */
@Mixin(class_1799.class)
public abstract class ItemStackMixin {

    @Inject(method = "method_7956", at = @At("HEAD"), cancellable = true)
    private <T extends class_1309> void goetybossservants$unbreakingBuff(int amount, T entity,
                                                                         Consumer<T> onBroken,
                                                                         CallbackInfo ci) {
        // Cancelling at HEAD drops the whole damage call, so the item loses no durability and the
        // onBroken callback never runs.
        if (LapisBuffEffects.savesDurability(entity)) ci.cancel();
    }
}
