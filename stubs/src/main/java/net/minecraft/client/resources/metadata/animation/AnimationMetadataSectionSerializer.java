// Stand-in for Minecraft 1.20.1's AnimationMetadataSectionSerializer: only the members this mod calls.
package net.minecraft.client.resources.metadata.animation;

import net.minecraft.server.packs.metadata.MetadataSectionSerializer;

public class AnimationMetadataSectionSerializer implements MetadataSectionSerializer<AnimationMetadataSection> {
}
