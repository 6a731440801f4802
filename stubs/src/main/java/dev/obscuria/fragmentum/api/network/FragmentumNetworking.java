// Stand-in for Fragmentum's FragmentumNetworking: only the members this mod calls.
package dev.obscuria.fragmentum.api.network;

import net.minecraft.server.level.ServerPlayer;

public class FragmentumNetworking {
    public static final FragmentumNetworking INSTANCE = new FragmentumNetworking();

    public void sendTo(ServerPlayer player, PacketPayload payload) {
    }
}
