// Stand-in for Minecraft 1.20.1's ClientGamePacketListener: only the members this mod calls.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
