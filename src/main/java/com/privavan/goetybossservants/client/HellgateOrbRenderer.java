/*
 * Draws a Hellgate orb with the parent charge renderer, scaled evenly by the size the orb reports
 * for the partial tick; any other charge entity draws at size 1.
 */
package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.privavan.goetybossservants.entity.knightquest.HellgateOrb;

import dev.xylonity.knightquest.client.entity.renderer.NethermanProjectileChargeRenderer;
import dev.xylonity.knightquest.common.entity.boss.NethermanProjectileChargeEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;

/**
 * Renders the Hellgate Orb with the Netherman charge renderer, scaled by the orb's current size.
 */
public class HellgateOrbRenderer extends NethermanProjectileChargeRenderer {
    public HellgateOrbRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(@NotNull NethermanProjectileChargeEntity entity, float yaw, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffers, int light) {
        float size = entity instanceof HellgateOrb orb ? orb.size(partialTick) : 1.0F;

        // Pushing and popping around the scale keeps it to the parent's drawing, so later entities
        // sharing this pose stack are not scaled.
        poseStack.m_85836_();
        poseStack.m_85841_(size, size, size);
        super.render(entity, yaw, partialTick, poseStack, buffers, light);
        poseStack.m_85849_();
    }

    @Override
    public void m_7392_(@NotNull Entity entity, float yaw, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffers, int light) {
        // The generic entry point casts to the charge type and goes through the scaling render
        // above, so both entry points scale alike; the entity must be a charge entity for the cast
        // to hold.
        render((NethermanProjectileChargeEntity) entity, yaw, partialTick, poseStack, buffers, light);
    }
}
