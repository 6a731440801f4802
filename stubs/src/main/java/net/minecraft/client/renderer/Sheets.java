// Stand-in for Minecraft 1.20.1's Sheets: only the members this mod calls.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.texture.TextureAtlas;

public class Sheets {
    private static final RenderType CUTOUT_BLOCK_SHEET = RenderType.m_110452_(TextureAtlas.f_118259_);

    public static RenderType m_110790_() { return CUTOUT_BLOCK_SHEET; }
}
