/*
 * Maps the Netherman servant and hellgate orb entity types to their renderer constructors when the
 * client's renderer-registration event is passed to registerRenderers.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;

/**
 * Client-side wiring for Knight's Quest: registers the servant's and the
 * hellgate orb's renderers.
 */
public final class KnightQuestClient {
    private KnightQuestClient() {
    }

    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The raw EntityType cast drops the registry entry's generic type, so it needs no match
        // with the renderer constructor's entity type.
        event.registerEntityRenderer((EntityType) ModRegistry.NETHERMAN.get(), NethermanServantRenderer::new);
        event.registerEntityRenderer((EntityType) ModRegistry.HELLGATE_ORB.get(), HellgateOrbRenderer::new);
    }
}
