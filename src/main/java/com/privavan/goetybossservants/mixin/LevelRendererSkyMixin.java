/*
 * Draws the HellSkyRenderer layer after the normal sky, by injecting at the tail of renderSky
 * under both its named and runtime names. With require = 0, loading goes on if neither name
 * matches.
 */
package com.privavan.goetybossservants.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.privavan.goetybossservants.client.HellSkyRenderer;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.LevelRenderer;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = LevelRenderer.class, remap = false)
public abstract class LevelRendererSkyMixin {

    @Inject(method = {"renderSky", "m_202423_"}, at = @At("TAIL"), require = 0)
    private void goetybossservants$burningSky(PoseStack poseStack, Matrix4f projectionMatrix,
                                               float partialTick, Camera camera,
                                               boolean isFoggy, Runnable skyFogSetup,
                                               CallbackInfo ci) {
        // Running at TAIL means this draws after, and so over, whatever renderSky drew. The
        // projection matrix and the fog setup callback are received but not passed on.
        HellSkyRenderer.render(poseStack, partialTick, camera, isFoggy);
    }
}
