// Stand-in for Minecraft 1.20.1's ClientboundAddEntityPacket: only the members this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int data;

    public ClientboundAddEntityPacket(Entity entity, int data) {
        this.data = data;
    }

    public int m_131509_() {
        return data;
    }
}
