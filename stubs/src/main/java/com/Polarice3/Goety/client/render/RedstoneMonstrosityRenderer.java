// Stand-in for Goety's RedstoneMonstrosityRenderer: only the members this mod calls.
package com.Polarice3.Goety.client.render;

import com.Polarice3.Goety.client.render.model.RedstoneMonstrosityModel;
import com.Polarice3.Goety.common.entities.ally.golem.RedstoneMonstrosity;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class RedstoneMonstrosityRenderer<T extends RedstoneMonstrosity> extends MobRenderer<T, RedstoneMonstrosityModel<T>> {
    public RedstoneMonstrosityRenderer(EntityRendererProvider.Context context) {
        super(context, new RedstoneMonstrosityModel<>(context.m_174023_(ModModelLayer.REDSTONE_MONSTROSITY)), 0.0F);
    }

    /**
     * Every entity gets the block atlas as its texture in this stub, unlike Goety's renderer,
     * which uses the monstrosity's own texture.
     */
    public ResourceLocation getTextureLocation(T entity) { return TextureAtlas.f_118259_; }

    @Override
    public ResourceLocation m_5478_(T entity) { return getTextureLocation(entity); }

    /** The model's render type with the entity's texture while the body shows, else none. */
    protected RenderType getRenderType(T entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        return super.m_7225_(entity, bodyVisible, translucent, glowing);
    }

    @Override
    protected RenderType m_7225_(T entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        return getRenderType(entity, bodyVisible, translucent, glowing);
    }
}
