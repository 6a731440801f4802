// Stand-in for Goety's ScatterBombRenderer: only the members this mod calls.
package com.Polarice3.Goety.client.render;

import com.Polarice3.Goety.common.entities.projectiles.ScatterBomb;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class ScatterBombRenderer extends EntityRenderer<ScatterBomb> {
    public ScatterBombRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * The block atlas stands in as the texture here, unlike Goety's renderer, which uses the
     * bomb's own.
     */
    public ResourceLocation getTextureLocation(ScatterBomb entity) { return TextureAtlas.f_118259_; }

    @Override
    public ResourceLocation m_5478_(ScatterBomb entity) { return getTextureLocation(entity); }
}
