// Stand-in for Minecraft 1.20.1's SimpleTexture: only the members this mod calls.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import java.io.IOException;
import net.minecraft.client.resources.metadata.texture.TextureMetadataSection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class SimpleTexture extends AbstractTexture {
    protected final ResourceLocation f_118129_;

    public SimpleTexture(ResourceLocation location) {
        this.f_118129_ = location;
    }

    /** Nothing is read from the resources: the image is a single clear pixel. */
    protected TextureImage m_6335_(ResourceManager manager) { return new TextureImage(null, new NativeImage(1, 1, true)); }

    public static class TextureImage {
        private final TextureMetadataSection metadata;
        private final NativeImage image;

        public TextureImage(TextureMetadataSection metadata, NativeImage image) {
            this.metadata = metadata;
            this.image = image;
        }

        public TextureMetadataSection m_118154_() { return metadata; }

        public NativeImage m_118158_() throws IOException { return image; }
    }
}
