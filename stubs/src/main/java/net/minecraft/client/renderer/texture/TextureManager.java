// Stand-in for Minecraft 1.20.1's TextureManager: only the members this mod calls.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

    public TextureManager() {
        // the game's own atlases are there from the start
        m_118495_(TextureAtlas.f_118259_, new TextureAtlas(TextureAtlas.f_118259_));
        m_118495_(TextureAtlas.f_118260_, new TextureAtlas(TextureAtlas.f_118260_));
    }

    public void m_118495_(ResourceLocation path, AbstractTexture texture) { byPath.put(path, texture); }

    public AbstractTexture m_118506_(ResourceLocation path) { return byPath.get(path); }
}
