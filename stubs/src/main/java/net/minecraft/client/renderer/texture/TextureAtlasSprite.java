// Stand-in for Minecraft 1.20.1's TextureAtlasSprite: only the members this mod calls.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation atlasLocation;
    private final SpriteContents contents;

    public TextureAtlasSprite(ResourceLocation atlasLocation, SpriteContents contents) {
        this.atlasLocation = atlasLocation;
        this.contents = contents;
    }

    public SpriteContents m_245424_() { return contents; }

    /**
     * All four bounds are zero, not the sprite's atlas UVs.
     */
    public float m_118409_() { return 0.0F; }

    public float m_118410_() { return 0.0F; }

    public float m_118411_() { return 0.0F; }

    public float m_118412_() { return 0.0F; }

    public VertexConsumer m_118381_(VertexConsumer buffer) { return buffer; }
}
