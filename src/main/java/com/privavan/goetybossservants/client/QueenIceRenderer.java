/*
 * Draws a thrown ice entity as one block model of the yeti ice block, spun about two axes at an
 * angle set by its age plus the partial tick, so the tumble moves smoothly between ticks.
 */
package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.privavan.goetybossservants.entity.twilight.SnowQueenStand;
import com.privavan.goetybossservants.entity.twilight.YetiIceBlock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * A thrown ice slab, rendered as a tumbling block of the queen's own ice.
 */
public class QueenIceRenderer extends EntityRenderer<SnowQueenStand.Ice> {

    /** Slightly bigger than a block. */
    private static final float SIZE = 1.3F;
    /** Tumble speed in degrees per tick. */
    private static final float TUMBLE = 14.0F;

    public QueenIceRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.5F;
    }

    @Override
    public void m_7392_(@NotNull SnowQueenStand.Ice ice, float yaw, float partialTick,
                       @NotNull PoseStack pose, @NotNull MultiBufferSource buffers, int light) {
        // At age 10 with a partial tick of 0.5 this gives 147 degrees about one axis and 102.9
        // about the other, so the two spins never settle into a single axis.
        float turn = (ice.f_19797_ + partialTick) * TUMBLE;
        pose.m_85836_();
        // Raises the pivot by half the scaled size, 1.3 / 2, so the slab's lowest point starts
        // level with the entity's feet.
        pose.m_252880_(0.0F, 0.65F, 0.0F);
        pose.m_252781_(Axis.f_252529_.m_252977_(turn));
        pose.m_252781_(Axis.f_252403_.m_252977_(turn * 0.7F));
        pose.m_85841_(SIZE, SIZE, SIZE);
        // The block model spans 0 to 1 on each axis, so this half-unit shift puts its centre on
        // the pivot; without it the block would swing around a corner.
        pose.m_252880_(-0.5F, -0.5F, -0.5F);
        BlockRenderDispatcher dispatcher = Minecraft.m_91087_().m_91289_();
        dispatcher.m_110912_(YetiIceBlock.BLOCK, pose, buffers, light, OverlayTexture.f_118083_);
        pose.m_85849_();
        super.m_7392_(ice, yaw, partialTick, pose, buffers, light);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull SnowQueenStand.Ice ice) {
        return TextureAtlas.f_118259_;
    }
}
