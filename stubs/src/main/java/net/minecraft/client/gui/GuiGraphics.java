// Stand-in for Minecraft 1.20.1's GuiGraphics: only the members this mod calls.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {}

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {}
}
