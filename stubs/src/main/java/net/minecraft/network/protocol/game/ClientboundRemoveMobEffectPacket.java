// Stand-in for Minecraft 1.20.1's ClientboundRemoveMobEffectPacket: only the members this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.effect.MobEffect;

public class ClientboundRemoveMobEffectPacket implements Packet<ClientGamePacketListener> {
    public ClientboundRemoveMobEffectPacket(int arg0, MobEffect arg1) {
    }
}
