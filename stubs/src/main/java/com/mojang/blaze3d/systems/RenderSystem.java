// Stand-in for Minecraft 1.20.1's RenderSystem: only the members this mod calls.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static float shaderFogStart;

    public static void depthMask(boolean mask) {}

    public static void enableCull() {}

    public static void disableCull() {}

    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {}

    public static void blendFuncSeparate(GlStateManager.SourceFactor sourceRgb, GlStateManager.DestFactor destRgb,
            GlStateManager.SourceFactor sourceAlpha, GlStateManager.DestFactor destAlpha) {}

    /**
     * Four zeros in this stub, not the current fog colour as in Minecraft.
     */
    public static float[] getShaderFogColor() { return new float[4]; }

    public static void setShader(Supplier<ShaderInstance> shader) {}

    public static void setShaderColor(float red, float green, float blue, float alpha) {}

    public static void setShaderTexture(int unit, ResourceLocation texture) {}

    /**
     * A new identity matrix here, unlike Minecraft, which gives the current projection matrix.
     */
    public static Matrix4f getProjectionMatrix() {
        return new Matrix4f();
    }

    public static float getShaderFogStart() {
        return shaderFogStart;
    }

    public static void setShaderFogStart(float start) {
        shaderFogStart = start;
    }
}
