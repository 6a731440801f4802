// Stand-in for Minecraft 1.20.1's Container: only the members this mod calls.
package net.minecraft.world;

public interface Container {
}
