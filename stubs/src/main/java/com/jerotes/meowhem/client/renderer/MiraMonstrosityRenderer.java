// Stand-in for Meowhem's MiraMonstrosityRenderer: only the members this mod calls.
package com.jerotes.meowhem.client.renderer;

import com.jerotes.meowhem.entity.Boss.MiraMonstrosityEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class MiraMonstrosityRenderer extends EntityRenderer<MiraMonstrosityEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("meowhem", "textures/entity/mira_monstrosity.png");

    public MiraMonstrosityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(MiraMonstrosityEntity entity) {
        return TEXTURE;
    }
}
