/*
 * Draws a full-bright souls overlay on a Warden core block every frame, with its alpha driven by a
 * heartbeat value. The heartbeat comes from WardenCoreBlock, computed from the block position,
 * world game time and partial tick. Nothing is drawn without a level or when the glow is zero or
 * below. The quad is one block square and horizontal, rotated about the block centre to the
 * block's facing.
 */
package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.privavan.goetybossservants.block.WardenCoreBlock;
import com.privavan.goetybossservants.block.WardenCoreBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Draws the souls texture as a flat, full-bright quad over the Warden core, faded by the core's heartbeat glow.
 */
public class WardenCoreRenderer implements BlockEntityRenderer<WardenCoreBlockEntity> {
    private static final ResourceLocation SOULS = new ResourceLocation("goetybossservants", "textures/entity/warden_core_souls.png");

    private static final float Y = 0.50125F; // just above the block's middle

    public WardenCoreRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(WardenCoreBlockEntity core, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffers, int light, int overlay) {
        // No level means no game time to drive the heartbeat.
        if (core.m_58904_() == null) return;
        float glow = WardenCoreBlock.heartbeat(core.m_58899_(), core.m_58904_().m_46467_(), partialTick);
        if (glow <= 0.0F) return;
        poseStack.m_85836_();
        poseStack.m_252880_(0.5F, 0.0F, 0.5F);
        // Rotates by -(facing yaw + 180) degrees around the block centre, set up by the
        // surrounding translations.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-(core.m_58900_().m_61143_(WardenCoreBlock.FACING).m_122435_() + 180.0F)));
        poseStack.m_252880_(-0.5F, 0.0F, -0.5F);
        VertexConsumer buffer = buffers.m_6299_(RenderType.m_234338_(SOULS));
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        // Corners go (0,0), (0,1), (1,1), (1,0), with UV equal to x and z, so the texture maps
        // one-to-one onto the block's top area.
        vertex(buffer, matrix, normal, 0.0F, 0.0F, 0.0F, 0.0F, glow);
        vertex(buffer, matrix, normal, 0.0F, 1.0F, 0.0F, 1.0F, glow);
        vertex(buffer, matrix, normal, 1.0F, 1.0F, 1.0F, 1.0F, glow);
        vertex(buffer, matrix, normal, 1.0F, 0.0F, 1.0F, 0.0F, glow);
        poseStack.m_85849_();
    }

    private static void vertex(VertexConsumer buffer, Matrix4f matrix, Matrix3f normal, float x, float z, float u, float v, float alpha) {
        // The vertex colour is white with the heartbeat alpha. The lightmap is fixed at full
        // brightness and ignores the passed light, and the normal points straight up.
        buffer.m_252986_(matrix, x, Y, z).m_85950_(1.0F, 1.0F, 1.0F, alpha).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_)
                .m_85969_(0xF000F0).m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
    }
}
