// Stand-in for Mowzie's Mobs' RenderWroughtnaut: only the members this mod calls.
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.client.model.entity.ModelWroughtnaut;
import com.bobmowzie.mowziesmobs.server.entity.wroughtnaut.EntityWroughtnaut;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class RenderWroughtnaut extends MobRenderer<EntityWroughtnaut, ModelWroughtnaut<EntityWroughtnaut>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("mowziesmobs", "textures/entity/wroughtnaut.png");

    public RenderWroughtnaut(EntityRendererProvider.Context context) {
        super(context, new ModelWroughtnaut<>(), 1.0F);
    }

    @Override
    public ResourceLocation m_5478_(EntityWroughtnaut entity) {
        return TEXTURE;
    }
}
