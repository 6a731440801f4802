// Stand-in for Minecraft 1.20.1's ServerChunkCache: only the members this mod calls.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.chunk.ChunkSource;

public class ServerChunkCache extends ChunkSource {
    /** Sends the packet to the players tracking the entity; the stand-in has no network. */
    public void m_8445_(Entity entity, Packet<?> packet) {
    }
}
