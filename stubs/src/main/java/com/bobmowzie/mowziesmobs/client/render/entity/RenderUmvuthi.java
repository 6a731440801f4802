// Stand-in for Mowzie's Mobs' RenderUmvuthi: only the members this mod calls.
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthi;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** The mod only registers this renderer; its model poses and draws nothing. */
public class RenderUmvuthi extends MobRenderer<EntityUmvuthi, EntityModel<EntityUmvuthi>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("mowziesmobs", "textures/entity/umvuthi.png");

    public RenderUmvuthi(EntityRendererProvider.Context context) {
        super(context, new EntityModel<>() {
            @Override
            public void m_6973_(EntityUmvuthi entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                    float headPitch) {}

            @Override
            public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float red,
                    float green, float blue, float alpha) {}
        }, 1.0F);
    }

    @Override
    public ResourceLocation m_5478_(EntityUmvuthi entity) {
        return TEXTURE;
    }
}
