// Stand-in for Mowzie's Mobs' RenderUmvuthi: only the members this mod calls.
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthi;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** The mod only registers this renderer; its model is no part of the stand-in (nothing is drawn). */
public class RenderUmvuthi extends MobRenderer<EntityUmvuthi, EntityModel<EntityUmvuthi>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("mowziesmobs", "textures/entity/umvuthi.png");

    public RenderUmvuthi(EntityRendererProvider.Context context) {
        super(context, null, 1.0F);
    }

    @Override
    public ResourceLocation m_5478_(EntityUmvuthi entity) {
        return TEXTURE;
    }
}
