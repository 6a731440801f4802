/*
 * Draws the meteor as a magma block at full brightness, tumbling about its own centre and scaled
 * up a little. The render time drives two rotations. A translate, rotate, scale, translate
 * sequence keeps the spin centred before the block model is drawn and the base renderer runs.
 */
package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.privavan.goetybossservants.entity.monstrosity.NetheriteMeteor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the meteor as a full-bright magma block, slightly enlarged and
 * tumbling about its centre.
 */
public class NetheriteMeteorRenderer extends EntityRenderer<NetheriteMeteor> {

    private static final BlockState MAGMA = Blocks.f_50450_.m_49966_();

    public NetheriteMeteorRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(@NotNull NetheriteMeteor meteor, float entityYaw, float partialTicks,
                       @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffers, int light) {
        // Adding the partial tick to the tick count makes the spin advance smoothly between ticks
        // rather than jumping once per tick.
        float age = meteor.f_19797_ + partialTicks;

        poseStack.m_85836_();
        poseStack.m_252880_(0.0F, 0.5F, 0.0F);
        // The two angles grow at different rates, 9 and 13 per tick, so the tumble does not fall
        // into a simple single-axis spin.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(age * 9.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(age * 13.0F));
        poseStack.m_85841_(1.2F, 1.2F, 1.2F);
        // Shifting by half a block after scaling centres the 0-to-1 block model on the pivot. The
        // 1.2-wide cube therefore turns about its own middle, which sits half a block above the
        // entity.
        poseStack.m_252880_(-0.5F, -0.5F, -0.5F);
        Minecraft.m_91087_().m_91289_()
                .m_110912_(MAGMA, poseStack, buffers, 0xF000F0, OverlayTexture.f_118083_);
        poseStack.m_85849_();

        super.m_7392_(meteor, entityYaw, partialTicks, poseStack, buffers, light);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull NetheriteMeteor meteor) {
        return TextureAtlas.f_118259_;
    }
}
