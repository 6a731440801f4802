/*
 * Runs at the head of the player's method_7324 and offers the struck target to
 * TwilightCompat.onPartStruck first.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.compat.TwilightCompat;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerAttackPartMixin {

    @Inject(method = "method_7324", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$tesseractOnPart(class_1297 target, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not a class_1657 at compile
        // time; a true result cancels the rest of the vanilla method.
        if (TwilightCompat.onPartStruck((class_1657) (Object) this, target)) {
            ci.cancel();
        }
    }
}
