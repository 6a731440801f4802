/*
 * Draws a placed Mira monstrosity head block through one MiraHeadModel built per renderer, turning
 * it by the block's ROTATION state and texturing it by the block entity's variant.
 */
package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.privavan.goetybossservants.block.MiraMonstrosityHeadBlock;
import com.privavan.goetybossservants.block.MiraMonstrosityHeadBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import org.jetbrains.annotations.NotNull;

public class MiraHeadBlockRenderer implements BlockEntityRenderer<MiraMonstrosityHeadBlockEntity> {
    private final MiraHeadModel model;

    public MiraHeadBlockRenderer(BlockEntityRendererProvider.Context context) {
        this.model = new MiraHeadModel(context.m_173585_());
    }

    @Override
    public void m_6922_(MiraMonstrosityHeadBlockEntity head, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffers, int light, int overlay) {
        // Each ROTATION step is 22.5 degrees, so a value of 4 turns the head 90 degrees;
        // partialTick and overlay are not used.
        float yRot = head.m_58900_().m_61143_(MiraMonstrosityHeadBlock.ROTATION) * 22.5f;
        model.render(poseStack, buffers, light, yRot, head.getVariant());
    }
}
