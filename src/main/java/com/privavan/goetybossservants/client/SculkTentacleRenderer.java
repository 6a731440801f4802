package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;
import com.privavan.goetybossservants.entity.monstrosity.SculkTentacle;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Draws a sculk tentacle rising out of the ground, sunk by how far it has yet to rise and turned to
 * the entity's yaw.
 */
public class SculkTentacleRenderer extends EntityRenderer<SculkTentacle> {

    /** How far below its position the tentacle is drawn even when fully risen. */
    private static final float SUNK = 0.4F;
    /** How much further it is lowered when it hasn't risen at all. */
    private static final float LENGTH = 6.0F;

    public SculkTentacleRenderer(final EntityRendererProvider.Context context) {
        super(context);
        // shadow radius
        this.f_114477_ = 0.7F;
    }

    @Override
    public void m_7392_(@NotNull final SculkTentacle tentacle, final float yaw, final float partialTicks,
                        @NotNull final PoseStack poseStack, @NotNull final MultiBufferSource buffers, final int light) {
        // Partial ticks are added so the rise and curl move smoothly between ticks; the same time
        // drives both.
        final float time = tentacle.f_19797_ + partialTicks;
        final float risen = SculkTentacle.risen(time);
        // When it hasn't risen, nothing is drawn. The base renderer is skipped too, since the
        // return comes before it.
        if (risen <= 0.0F) {
            return;
        }
        // the shadow fades in as it rises
        this.f_114478_ = risen;

        // The lowering and turn stay inside this pair, so the base call below sees the caller's
        // pose. At risen 0.25 it sits 0.4 + 0.75 × 6 = 4.9 below its position; fully risen, only
        // 0.4.
        poseStack.m_85836_();
        // lowered into the ground by the part not yet risen, then turned to the entity's yaw
        poseStack.m_252880_(0.0F, -SUNK - (1.0F - risen) * LENGTH, 0.0F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-tentacle.m_146908_()));
        MonstrosityExtras.renderTentacle(SculkTentacle.curl(time), time, poseStack, buffers, light);
        poseStack.m_85849_();

        super.m_7392_(tentacle, yaw, partialTicks, poseStack, buffers, light);
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull final SculkTentacle tentacle) {
        // the sculk monstrosity's part texture
        return MaterialMonstrosityRenderer.texture(MonstrosityMaterial.SCULK, "parts");
    }
}
