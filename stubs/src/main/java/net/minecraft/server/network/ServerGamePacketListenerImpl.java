// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: a player's connection, with no network behind it.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public void m_9829_(Packet<?> packet) {
    }
}
