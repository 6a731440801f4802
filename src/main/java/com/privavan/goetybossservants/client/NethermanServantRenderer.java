/*
 * Draws a Netherman servant lowered into the ground by its sink depth, and any other Netherman as
 * usual. Both render entry points lead to render, which reads the depth. Only when that depth is
 * positive does it wrap the base call in a scoped downward shift.
 */
package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.privavan.goetybossservants.entity.knightquest.NethermanServant;

import dev.xylonity.knightquest.client.entity.renderer.NethermanRenderer;
import dev.xylonity.knightquest.common.entity.boss.NethermanEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;

/**
 * Renders a {@link NethermanServant} sunk into the ground: the model is
 * translated down by the servant's
 * {@link NethermanServant#sinkDepth sink depth} while that is positive.
 */
public class NethermanServantRenderer extends NethermanRenderer {

    public NethermanServantRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(@NotNull NethermanEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, @NotNull MultiBufferSource buffers, int light) {
        // A Netherman that is not a servant gets depth 0 and so takes the plain path.
        float sunk = entity instanceof NethermanServant servant ? servant.sinkDepth(partialTick) : 0.0F;
        if (sunk <= 0.0F) {
            super.render(entity, entityYaw, partialTick, poseStack, buffers, light);
            return;
        }
        // The shift is made inside its own pose scope so it does not carry over to whatever is
        // drawn next.
        poseStack.m_85836_();
        poseStack.m_252880_(0.0F, -sunk, 0.0F);
        super.render(entity, entityYaw, partialTick, poseStack, buffers, light);
        poseStack.m_85849_();
    }

    @Override
    public void m_7392_(@NotNull Entity entity, float entityYaw, float partialTick, PoseStack poseStack,
                        @NotNull MultiBufferSource buffers, int light) {
        // The cast expects only Netherman entities here; forwarding them through render makes the
        // sink apply on this entry too.
        render((NethermanEntity) entity, entityYaw, partialTick, poseStack, buffers, light);
    }
}
