// Stand-in for Minecraft 1.20.1's ModelBakery: only the members this mod calls.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class ModelBakery {
    public static final Material f_119226_ = new Material(TextureAtlas.f_118259_, new ResourceLocation("minecraft", "entity/shield_base_nopattern"));
}
