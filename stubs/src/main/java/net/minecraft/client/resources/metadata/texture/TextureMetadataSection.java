// Stand-in for Minecraft 1.20.1's TextureMetadataSection: only the members this mod calls.
package net.minecraft.client.resources.metadata.texture;

public class TextureMetadataSection {
}
