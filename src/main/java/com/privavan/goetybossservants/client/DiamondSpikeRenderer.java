/*
 * Renders the diamond spike entity as crossed textured planes, sized and posed from its state and
 * age. A spike on the ground grows upward over RISE_TICKS, then shrinks as its age nears
 * GROUND_LIFE. A falling spike is turned upside down at a fixed scale, and a fired one is tilted
 * to its yaw and pitch and centred on the entity. All transforms sit inside one push and pop
 * around CrossedPlanes.draw.
 */
package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.privavan.goetybossservants.entity.monstrosity.DiamondSpike;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the diamond spike as crossed textured planes, grown out of the
 * ground, falling tip-down, or flying along its heading.
 */
public class DiamondSpikeRenderer extends EntityRenderer<DiamondSpike> {
    static final ResourceLocation TEXTURE = new ResourceLocation(
            "goetybossservants", "textures/entity/monstrosity/diamond/diamond_spike.png");

    private static final float WIDTH = 1f;
    private static final float HEIGHT = 2.1f;

    public DiamondSpikeRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(@NotNull DiamondSpike spike, float yaw, float partialTicks, @NotNull PoseStack poseStack,
                        @NotNull MultiBufferSource buffers, int light) {
        float age = spike.f_19797_ + partialTicks;
        float grow;
        // Shot and falling are checked before age, so these spikes never grow or sink.
        if (spike.isFalling() || spike.isShot()) {
            // Falling and fired spikes are drawn at a fixed size.
            grow = 0.7f;
        } else if (age < DiamondSpike.RISE_TICKS) {
            grow = age / DiamondSpike.RISE_TICKS;
        } else {
            // Shrinks over the last SINK_TICKS before GROUND_LIFE. Example: halfway through that
            // window grow is 0.5.
            grow = Mth.m_14036_((DiamondSpike.GROUND_LIFE - age) / DiamondSpike.SINK_TICKS, 0, 1);
        }
        // Once it has sunk fully nothing is drawn, not even the base render.
        if (grow <= 0f) return;

        poseStack.m_85836_();
        if (spike.isShot()) {
            // Turn the upright spike to point along its yaw and pitch.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-spike.m_146908_()));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(90 - spike.m_146909_()));
            // Centre the spike on the entity.
            poseStack.m_252880_(0, -HEIGHT * grow * 0.5f, 0);
            poseStack.m_85841_(grow, grow, grow);
        } else {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(spike.m_146908_()));
            if (spike.isFalling()) {
                // Flipped upside down so it falls tip first.
                poseStack.m_85837_(0, HEIGHT * grow, 0);
                poseStack.m_252781_(Axis.f_252529_.m_252977_(180));
                poseStack.m_85841_(grow, grow, grow);
            } else {
                // Only the height is scaled, so a rising spike grows out of the ground at full
                // width.
                poseStack.m_85841_(1, grow, 1);
            }
        }
        CrossedPlanes.draw(poseStack, buffers.m_6299_(RenderType.m_110458_(TEXTURE)), WIDTH, HEIGHT, light);
        poseStack.m_85849_();
        super.m_7392_(spike, yaw, partialTicks, poseStack, buffers, light);
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull DiamondSpike spike) {
        return TEXTURE;
    }
}
