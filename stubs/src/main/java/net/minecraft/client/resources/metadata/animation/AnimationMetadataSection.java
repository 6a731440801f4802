// Stand-in for Minecraft 1.20.1's AnimationMetadataSection: only the members this mod calls.
package net.minecraft.client.resources.metadata.animation;

public class AnimationMetadataSection {
    public static final AnimationMetadataSectionSerializer f_119011_ = new AnimationMetadataSectionSerializer();
}
