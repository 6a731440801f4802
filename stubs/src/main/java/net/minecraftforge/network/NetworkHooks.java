// Stand-in for Forge 1.20.1's NetworkHooks: only the members this mod calls.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public class NetworkHooks {
    /**
     * Opens the provider's menu for the player on the server; the extra data is written as it would
     * be sent to the client, which has no other part in the stand-in.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        extraData.accept(buffer);
        player.f_36096_ = provider.m_7208_(player.nextContainerCounter(), player.m_150109_(), player);
    }
}
