// Stand-in for Minecraft 1.20.1's ChunkSource: only the members this mod calls.
package net.minecraft.world.level.chunk;

public abstract class ChunkSource {
}
