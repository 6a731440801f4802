/*
 * Makes one game-rule boolean lookup answer false while ServantEvents reports griefing as blocked.
 * Every other key, and any moment when griefing is allowed, falls through to the normal lookup.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.event.ServantEvents;

import net.minecraft.class_1928;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While griefing is blocked, the mob griefing rule reads as false for every caller.
 */
@Mixin(class_1928.class)
public abstract class GameRulesMixin {

    @Inject(method = "method_8355", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$risenGriefing(class_1928.class_4313<class_1928.class_4310> key,
                                                 CallbackInfoReturnable<Boolean> cir) {
        // This is an identity comparison against the static key. If it fails, or griefing is not
        // blocked, the callback is left alone and the original lookup runs.
        if (key == class_1928.field_19388 && ServantEvents.griefingBlocked()) {
            cir.setReturnValue(false);
        }
    }
}
