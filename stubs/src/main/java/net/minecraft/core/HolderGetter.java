// Stand-in for Minecraft 1.20.1's HolderGetter: only the members this mod calls.
package net.minecraft.core;

public class HolderGetter {
}
