// Stand-in for Minecraft 1.20.1's EnchantTableRenderer: only the members this mod calls.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;

public class EnchantTableRenderer {
    public static final Material f_112405_ = new Material(TextureAtlas.f_118259_, new ResourceLocation("minecraft", "entity/enchanting_table_book"));
}
