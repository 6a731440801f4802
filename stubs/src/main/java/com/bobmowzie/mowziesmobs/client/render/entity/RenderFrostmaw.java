// Stand-in for Mowzie's Mobs' RenderFrostmaw: only the members this mod calls.
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.frostmaw.EntityFrostmaw;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** The mod only registers this renderer; its model is no part of the stand-in (nothing is drawn). */
public class RenderFrostmaw extends MobRenderer<EntityFrostmaw, EntityModel<EntityFrostmaw>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("mowziesmobs", "textures/entity/frostmaw.png");

    public RenderFrostmaw(EntityRendererProvider.Context context) {
        super(context, null, 1.0F);
    }

    @Override
    public ResourceLocation m_5478_(EntityFrostmaw entity) {
        return TEXTURE;
    }
}
