package com.privavan.goetybossservants.client;

import com.bobmowzie.mowziesmobs.client.render.entity.RenderNaga;
import com.bobmowzie.mowziesmobs.server.entity.naga.EntityNaga;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * A RenderNaga that mirrors the model back on X whenever the frame would draw
 * with reversed triangle winding, so the naga is not drawn inside out.
 */
public class MowzieNagaRenderer extends RenderNaga {
    public MowzieNagaRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(EntityNaga naga, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffers, int packedLight) {
        // Common case: winding is already correct, so render unchanged.
        if (!woundBackward(pose)) {
            super.render(naga, yaw, partialTicks, pose, buffers, packedLight);
            return;
        }

        pose.m_85836_();
        // Mirroring on X flips the determinant's sign, which reverses the mismatch; the naga is
        // drawn as its mirror image.
        pose.m_85841_(-1.0F, 1.0F, 1.0F);
        super.render(naga, yaw, partialTicks, pose, buffers, packedLight);
        pose.m_85849_();
    }

    /**
     * Whether this frame will be drawn with reversed triangle winding: either the
     * projection flips Y or the pose matrix mirrors, but not both.
     */
    public static boolean woundBackward(PoseStack pose) {
        // A negative Y scale in the projection flips the winding.
        boolean projectionFlips = RenderSystem.getProjectionMatrix().m11() < 0.0F;
        boolean drawFlips = pose.m_85850_().m_252922_().determinant3x3() < 0.0F;
        // Two flips cancel out, so only a mismatch counts.
        return projectionFlips != drawFlips;
    }
}
