/*
 * Reuses Goety's scatter bomb renderer with only the texture changed: both texture lookups return
 * one fixed sculk glob location, and the entity-typed one casts to a scatter bomb first.
 */
package com.privavan.goetybossservants.client;

import com.Polarice3.Goety.client.render.ScatterBombRenderer;
import com.Polarice3.Goety.common.entities.projectiles.ScatterBomb;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;

/** Goety's scatter bomb drawn with the sculk glob texture. */
public class SculkGlobRenderer extends ScatterBombRenderer {

    private static final ResourceLocation TEXTURE = new ResourceLocation("goetybossservants",
            "textures/entity/monstrosity/sculk/sculk_glob.png");

    public SculkGlobRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @NotNull
    public ResourceLocation getTextureLocation(@NotNull ScatterBomb entity) {
        return TEXTURE;
    }

    @NotNull
    public ResourceLocation m_5478_(@NotNull Entity entity) {
        // The cast assumes this renderer only ever receives scatter bombs; any other entity would
        // throw a ClassCastException here.
        return getTextureLocation((ScatterBomb) entity);
    }
}
