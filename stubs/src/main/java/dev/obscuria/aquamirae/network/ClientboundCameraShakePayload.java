// Stand-in for Aquamirae's ClientboundCameraShakePayload: only the members this mod calls.
package dev.obscuria.aquamirae.network;

import dev.obscuria.fragmentum.api.network.PacketPayload;

public class ClientboundCameraShakePayload implements PacketPayload {
    public ClientboundCameraShakePayload(float intensity, float duration) {
    }
}
