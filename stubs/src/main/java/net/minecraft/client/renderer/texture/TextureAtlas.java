// Stand-in for Minecraft 1.20.1's TextureAtlas: only the members this mod calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas extends AbstractTexture {
    public static final ResourceLocation f_118259_ = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
    public static final ResourceLocation f_118260_ = new ResourceLocation("minecraft", "textures/atlas/particles.png");

    private final ResourceLocation location;

    public TextureAtlas(ResourceLocation location) {
        this.location = location;
    }

    /**
     * A fresh sprite per call, not the atlas's stitched one.
     */
    public TextureAtlasSprite m_118316_(ResourceLocation name) { return new TextureAtlasSprite(location, new SpriteContents(name)); }
}
