/*
 * Wraps the second RenderSystem.clearColor call in method_3210 (ordinal 1). The current fog red,
 * green and blue statics are passed, with the camera and partial ticks, to HellSky.fog. The result
 * is written back into those three statics, and clearColor is then called with them and the
 * original alpha.
 */
package com.privavan.goetybossservants.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.privavan.goetybossservants.client.HellSky;

import net.minecraft.class_243;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Lets {@link HellSky} recolor the fog before it is used as the clear color.
 */
@Mixin(class_758.class)
public abstract class FogRendererMixin {

    @Shadow
    private static float field_4034; // red

    @Shadow
    private static float field_4033; // green

    @Shadow
    private static float field_4032; // blue

    /** Stores the recolored fog and clears with it. */
    @WrapOperation(
            method = "method_3210",
            at = @At(value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/systems/RenderSystem;clearColor(FFFF)V",
                    ordinal = 1)
    ) private static void goetybossservants$hellFog(float red, float green, float blue, float alpha,
                                                    Operation<Void> original, class_4184 camera,
                                                    float partialTicks, class_638 level,
                                                    int renderDistance, float bossColorModifier) {
        // The color is read from the statics, not from the red, green and blue arguments of the
        // wrapped call; those arguments go unused.
        class_243 fog = HellSky.fog(
                new class_243(field_4034, field_4033, field_4032), camera, partialTicks);
        // Writing back makes the statics agree with the color actually cleared; each double
        // component is narrowed to float.
        field_4034 = (float) fog.field_1352;
        field_4033 = (float) fog.field_1351;
        field_4032 = (float) fog.field_1350;
        // Alpha passes through unchanged.
        original.call(field_4034, field_4033, field_4032, alpha);
    }
}
