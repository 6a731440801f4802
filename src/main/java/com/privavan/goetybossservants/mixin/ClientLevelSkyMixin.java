/*
 * Post-processes two color getters of the client level. Each injection runs at RETURN, takes the
 * color the method computed, and replaces it with whatever HellSky returns for that color and the
 * frame's partial ticks.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.client.HellSky;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Passes the sky and cloud colors through {@link HellSky}.
 */
@Mixin(value = ClientLevel.class, remap = false)
public abstract class ClientLevelSkyMixin {

    /**
     * The position argument is not forwarded; HellSky sees only the computed sky color and
     * partialTicks.
     */
    @Inject(method = "m_171660_", at = @At("RETURN"), cancellable = true)
    private void goetybossservants$hellSky(Vec3 position, float partialTicks,
                                           CallbackInfoReturnable<Vec3> cir) {
        cir.setReturnValue(HellSky.sky(cir.getReturnValue(), partialTicks));
    }

    /**
     * cancellable = true is required here, because Mixin only allows setReturnValue on a
     * cancellable callback.
     */
    @Inject(method = "m_104808_", at = @At("RETURN"), cancellable = true)
    private void goetybossservants$hellClouds(float partialTicks,
                                              CallbackInfoReturnable<Vec3> cir) {
        cir.setReturnValue(HellSky.clouds(cir.getReturnValue(), partialTicks));
    }
}
