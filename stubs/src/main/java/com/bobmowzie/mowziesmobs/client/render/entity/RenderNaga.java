// Stand-in for Mowzie's Mobs' RenderNaga: only the members this mod calls.
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.naga.EntityNaga;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Its model is no part of the stand-in (nothing is drawn). */
public class RenderNaga extends MobRenderer<EntityNaga, EntityModel<EntityNaga>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("mowziesmobs", "textures/entity/naga.png");

    public RenderNaga(EntityRendererProvider.Context context) {
        super(context, null, 1.0F);
    }

    /** The game's render hook, under the name the mod's subclass overrides. */
    @Override
    public void m_7392_(EntityNaga entity, float yaw, float partialTicks, PoseStack poseStack,
            MultiBufferSource buffers, int packedLight) {
        render(entity, yaw, partialTicks, poseStack, buffers, packedLight);
    }

    public void render(EntityNaga entity, float yaw, float partialTicks, PoseStack poseStack,
            MultiBufferSource buffers, int packedLight) {
    }

    @Override
    public ResourceLocation m_5478_(EntityNaga entity) {
        return TEXTURE;
    }
}
