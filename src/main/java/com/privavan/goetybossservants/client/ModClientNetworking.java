/*
 * Decodes the spikes packet on the network callback: an entity id, a count, then that many x, y, z
 * doubles. It then hands the list to the client thread. That thread looks up the entity and
 * appends each position to a Void Blossom servant.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.entity.VoidBlossomServant;
import com.privavan.goetybossservants.registry.ModNetworking;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_243;

/** Client-side receivers for the BMD servant packets. Register once during client init. */
public final class ModClientNetworking {

    private ModClientNetworking() {
    }

    public static void register() {
        // Replicate Void Blossom spike entries into the servant's spike list so its renderer draws them.
        ClientPlayNetworking.registerGlobalReceiver(ModNetworking.SPIKES, (client, handler, buf, sender) -> {
            int entityId = buf.method_10816();
            int count = buf.method_10816();
            // Caps the preallocation at what the remaining bytes can hold, 24 bytes per triple,
            // and never below zero. For example, a count of 5 with 96 readable bytes gives a
            // capacity of 4.
            int capacity = Math.max(0, Math.min(count, buf.readableBytes() / (3 * Double.BYTES)));
            List<class_243> positions = new ArrayList<>(capacity);
            // Decoding finishes here, before execute, so the scheduled task captures a plain list
            // rather than the packet buffer.
            for (int i = 0; i < count; i++) {
                positions.add(new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble()));
            }
            client.execute(() -> {
                // No world is loaded if the client left before the task ran. If the id doesn't
                // resolve to a Void Blossom servant, the positions are dropped.
                if (client.field_1687 == null) {
                    return;
                }
                class_1297 entity = client.field_1687.method_8469(entityId);
                if (entity instanceof VoidBlossomServant servant) {
                    for (class_243 pos : positions) {
                        servant.addClientSpike(pos);
                    }
                }
            });
        });
    }
}
