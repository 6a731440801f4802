// Stand-in for Minecraft 1.20.1's Material: only the members this mod calls.
package net.minecraft.client.resources.model;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.function.Function;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public class Material {
    private final ResourceLocation atlasLocation;
    private final ResourceLocation texture;

    public Material(ResourceLocation atlasLocation, ResourceLocation texture) {
        this.atlasLocation = atlasLocation;
        this.texture = texture;
    }

    public ResourceLocation m_119193_() { return atlasLocation; }

    public TextureAtlasSprite m_119204_() { return new TextureAtlasSprite(atlasLocation, new SpriteContents(texture)); }

    public VertexConsumer m_119197_(MultiBufferSource buffers, Function<ResourceLocation, RenderType> renderType,
            boolean foil) {
        // Ignores foil and skips the sprite's UV remapping that the game applies.
        return buffers.m_6299_(renderType.apply(atlasLocation));
    }
}
