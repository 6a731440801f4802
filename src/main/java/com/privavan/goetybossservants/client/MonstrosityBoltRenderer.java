package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityBolt;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * Draws a Monstrosity bolt as a lightning arc from the entity out to its reach,
 * fading out after its first two ticks.
 */
public class MonstrosityBoltRenderer extends EntityRenderer<MonstrosityBolt> {
    public MonstrosityBoltRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Shadow radius 0.
        this.f_114477_ = 0.0F; // no shadow
    }

    @Override
    public void m_7392_(@NotNull MonstrosityBolt bolt, float yaw, float partialTicks, @NotNull PoseStack pose, @NotNull MultiBufferSource buffers, int packedLight) {
        // Full strength for two ticks, then fade out over six; the arc
        // re-forks every two ticks.
        float age = bolt.f_19797_ + partialTicks;
        // Alpha is 1 up to age 2, 0.5 at age 5 and 0 at age 8.
        float alpha = 1.0F - Math.max(0.0F, age - 2.0F) / 6.0F;

        if (alpha > 0.0F) {
            // Integer division changes the seed every two ticks, and the UUID bits keep separate
            // bolts from forking alike.
            long seed = bolt.m_20148_().getLeastSignificantBits() + bolt.f_19797_ / 2;
            // The arc starts at the bolt's own position, the origin of the pose.
            LightningArcs.draw(pose, buffers, Vec3.f_82478_, bolt.reach(), bolt.width(), alpha, seed);
        }
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull MonstrosityBolt bolt) {
        return TextureAtlas.f_118259_;
    }
}
