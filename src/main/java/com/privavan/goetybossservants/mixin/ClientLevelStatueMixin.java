/*
 * Wraps two entity-tick calls inside the client level. Each wrapper hands GildedStatues the entity
 * plus a callback that performs the original call, so the tick happens only if GildedStatues runs
 * that callback; the surrounding method continues either way.
 */
package com.privavan.goetybossservants.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.privavan.goetybossservants.entity.GildedStatues;

import net.minecraft.class_1297;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Routes client entity ticks and riding ticks through {@linkplain GildedStatues gilded statues},
 * which decide whether the original tick runs.
 */
@Mixin(class_638.class)
public abstract class ClientLevelStatueMixin {

    @WrapOperation(
            method = "method_18646",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_5773()V")
    )
    private void goetybossservants$statueTick(class_1297 entity, Operation<Void> original) {
        // The lambda captures this entity, so running it later still ticks the same entity; never
        // running it skips the tick for this pass.
        GildedStatues.tick(entity, () -> original.call(entity));
    }

    @WrapOperation(
            method = "method_18647",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_5842()V")
    )
    private void goetybossservants$statueRideTick(class_1297 entity, Operation<Void> original) {
        // Same wrapping for the riding tick, so plain ticks and riding ticks follow one rule.
        GildedStatues.tick(entity, () -> original.call(entity));
    }
}
