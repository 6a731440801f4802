// Stand-in for Minecraft 1.20.1's ClientboundAddEntityPacket: only the members this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket {
    public int m_131509_() { return 0; }

    public ClientboundAddEntityPacket(Entity arg0, int arg1) {
    }
}
