// Stand-in for Minecraft 1.20.1's HolderLookup: a registry's entries as seen from a level.
package net.minecraft.core;

public interface HolderLookup<T> extends HolderGetter<T> {
}
