// Stand-in for Fragmentum's PacketPayload: only the members this mod calls.
package dev.obscuria.fragmentum.api.network;

public interface PacketPayload {
}
