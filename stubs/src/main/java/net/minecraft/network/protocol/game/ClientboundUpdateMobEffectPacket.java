// Stand-in for Minecraft 1.20.1's ClientboundUpdateMobEffectPacket: only the members this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.effect.MobEffectInstance;

public class ClientboundUpdateMobEffectPacket implements Packet<ClientGamePacketListener> {
    public ClientboundUpdateMobEffectPacket(int arg0, MobEffectInstance arg1) {
    }
}
