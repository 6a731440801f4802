// Stand-in for Minecraft 1.20.1's ClientboundSetEntityMotionPacket: only the members this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.server.level.ServerPlayer;

public class ClientboundSetEntityMotionPacket {
    public ClientboundSetEntityMotionPacket(ServerPlayer arg0) {
    }
}
