// Stand-in for Minecraft 1.20.1's ClientChunkCache: only the members this mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.chunk.ChunkSource;

public class ClientChunkCache extends ChunkSource {
}
