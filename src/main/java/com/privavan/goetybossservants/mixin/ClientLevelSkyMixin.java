package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.client.HellSky;

import net.minecraft.class_243;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Passes the sky and cloud colors through {@link HellSky}.
 */
@Mixin(class_638.class)
public abstract class ClientLevelSkyMixin {

    /**
     * Runs at RETURN, so HellSky receives the color the level computed and its result replaces it.
     */
    @Inject(method = "method_23777", at = @At("RETURN"), cancellable = true)
    private void goetybossservants$hellSky(class_243 position, float partialTicks,
                                           CallbackInfoReturnable<class_243> cir) {
        cir.setReturnValue(HellSky.sky(cir.getReturnValue(), partialTicks));
    }

    /**
     * Same pattern for clouds. HellSky decides whether the returned color differs from the one
     * computed.
     */
    @Inject(method = "method_23785", at = @At("RETURN"), cancellable = true)
    private void goetybossservants$hellClouds(float partialTicks,
                                              CallbackInfoReturnable<class_243> cir) {
        cir.setReturnValue(HellSky.clouds(cir.getReturnValue(), partialTicks));
    }
}
