package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.client.TwilightPartsClient;

import net.minecraft.class_1297;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips the client level's own tick of a part that its servant ticks instead
 * (see {@link TwilightPartsClient}).
 */
@Mixin(class_638.class)
public abstract class ClientLevelPartTickMixin {

    /**
     * Cancels at HEAD before any tick work, so a part that its servant ticks is not ticked a
     * second time by the level.
     */
    @Inject(method = "method_18646", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$partTickedByItsServant(class_1297 entity, CallbackInfo ci) {
        if (TwilightPartsClient.tickedByItsServant(entity)) {
            ci.cancel();
        }
    }
}
