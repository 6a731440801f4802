/*
 * Sends Void Blossom spike positions from the server to each player tracking that entity, on the
 * SPIKES channel. register has an empty body, so this class registers nothing itself.
 */
package com.privavan.goetybossservants.registry;

import com.privavan.goetybossservants.GoetyBossServants;
import com.privavan.goetybossservants.entity.VoidBlossomServant;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Server-to-client spike packet: the entity id and spike positions, sent to every player
 * tracking the Void Blossom.
 */
public final class ModNetworking {
    public static final class_2960 SPIKES = GoetyBossServants.id("spikes");

    private ModNetworking() {
    }

    public static void register() {
    }

    public static void sendSpikes(VoidBlossomServant entity, List<class_243> positions) {
        // An empty list, or a world that is not a server world, sends nothing.
        if (positions.isEmpty() || !(entity.method_37908() instanceof class_3218)) {
            return;
        }
        for (class_3222 player : PlayerLookup.tracking(entity)) {
            // Each player gets a freshly built buffer instead of one shared buffer.
            class_2540 buf = PacketByteBufs.create();
            buf.method_10804(entity.method_5628());
            // The entity id comes first, then the count, so a reader knows how many x, y, z double
            // triples follow; the receiving side must read them in this same order.
            buf.method_10804(positions.size());
            for (class_243 pos : positions) {
                buf.writeDouble(pos.field_1352);
                buf.writeDouble(pos.field_1351);
                buf.writeDouble(pos.field_1350);
            }
            ServerPlayNetworking.send(player, SPIKES, buf);
        }
    }
}
