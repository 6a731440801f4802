/*
 * Draws a lightning-rod stake entity as a single lightning-rod block state, enlarged by SCALE and
 * turned with the entity's yaw. When the stake reports isCharged(), the powered variant is drawn
 * with a fixed light value instead of the light passed in; otherwise the plain rod uses the given
 * light. The pose is pushed before and popped after the block draw, so the base renderer called
 * afterwards sees the untouched pose.
 */
package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.privavan.goetybossservants.entity.monstrosity.LightningRodStake;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightningRodBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class LightningRodStakeRenderer extends EntityRenderer<LightningRodStake> {

    /**
     * Uniform scale applied after the half-unit drop; with 3.0 the drawn rod is three blocks tall.
     */
    static final float SCALE = 3.0F;
    static final BlockState ROD = Blocks.f_152587_.m_49966_();
    /**
     * Same rod state with the boolean LightningRodBlock property set true, chosen while the stake
     * is charged.
     */
    static final BlockState POWERED_ROD = ROD.m_61124_(LightningRodBlock.f_153703_, true);

    public LightningRodStakeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.3F;
    }

    @Override
    public void m_7392_(@NotNull LightningRodStake rod, float yaw, float partialTicks, @NotNull PoseStack pose, @NotNull MultiBufferSource buffers, int light) {
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(-rod.m_146908_()));
        // Order matters: the recentring after scaling is measured in scaled units, so the block
        // spans -1.5 to 1.5 on x and z around the entity position.
        pose.m_85837_(0, -0.5, 0);
        pose.m_85841_(SCALE, SCALE, SCALE);
        pose.m_85837_(-0.5, 0, -0.5);
        Minecraft.m_91087_().m_91289_().m_110912_(
                rod.isCharged() ? POWERED_ROD : ROD,
                pose,
                buffers,
                rod.isCharged() ? 15728880 : light,
                OverlayTexture.f_118083_
        );
        pose.m_85849_();
        // Called after the pop so the base renderer works in the entity's own pose, not the scaled
        // one.
        super.m_7392_(rod, yaw, partialTicks, pose, buffers, light);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull LightningRodStake rod) {
        // Points at the block texture atlas, the one the block model draws from.
        return TextureAtlas.f_118259_;
    }
}
