// Stand-in for Minecraft 1.20.1's MetadataSectionSerializer: only the members this mod calls.
package net.minecraft.server.packs.metadata;

public interface MetadataSectionSerializer<T> {
}
