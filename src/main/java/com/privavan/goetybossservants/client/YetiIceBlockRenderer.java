/*
 * Draws a YetiIceBlock as the ice block turned about its own centre: thrown blocks spin on two
 * axes as they age, resting ones only turn to their yaw.
 */
package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.privavan.goetybossservants.entity.twilight.YetiIceBlock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class YetiIceBlockRenderer extends EntityRenderer<YetiIceBlock> {

    /**
     * Degrees turned per tick about x while thrown; z turns at 0.6 of that, so one full x turn
     * takes 20 ticks.
     */
    private static final float TUMBLE = 18F;

    public YetiIceBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
        // shadow radius
        this.f_114477_ = 0.5F;
    }

    @Override
    public void m_7392_(@NotNull YetiIceBlock block, float yaw, float partialTick, @NotNull PoseStack pose, @NotNull MultiBufferSource buffers, int light) {
        pose.m_85836_();
        // Lifts to the block's centre so the rotations pivot there; the half-block shift after
        // them puts the unit block, drawn from its corner, around that centre with its base at the
        // feet.
        pose.m_85837_(0, 0.5, 0);
        // thrown blocks tumble around their center; resting ones only face their yaw
        if (block.thrown()) {
            // Turn grows with age plus partial tick, so the spin is smooth between ticks: age 10
            // at partial 0.5 gives 189 degrees.
            float turn = (block.age() + partialTick) * TUMBLE;
            pose.m_252781_(Axis.f_252436_.m_252977_(-yaw));
            pose.m_252781_(Axis.f_252529_.m_252977_(turn));
            pose.m_252781_(Axis.f_252403_.m_252977_(turn * 0.6F));
        } else {
            // Resting blocks use the entity's own yaw rather than the render yaw passed in.
            pose.m_252781_(Axis.f_252436_.m_252977_(-block.m_146908_()));
        }
        pose.m_85837_(-0.5, -0.5, -0.5);
        Minecraft.m_91087_().m_91289_().m_110912_(YetiIceBlock.BLOCK, pose, buffers, light, OverlayTexture.f_118083_);
        pose.m_85849_();
        super.m_7392_(block, yaw, partialTick, pose, buffers, light);
    }

    @NotNull
    @Override
    public ResourceLocation m_5478_(@NotNull YetiIceBlock block) {
        return TextureAtlas.f_118259_;
    }
}
