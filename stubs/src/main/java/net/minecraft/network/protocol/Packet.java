// Stand-in for Minecraft 1.20.1's Packet: only the members this mod calls.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
