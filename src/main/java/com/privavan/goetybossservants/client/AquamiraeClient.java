/*
 * Registers the renderers for the two Aquamirae-backed entity types. ClientSetup calls it only
 * when that mod is loaded.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.registry.ModRegistry;

import dev.obscuria.aquamirae.client.renderer.entity.CaptainCorneliaRenderer;
import dev.obscuria.aquamirae.common.entity.CaptainCorneliaBoss;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.client.event.EntityRenderersEvent;

/** Client wiring for the Aquamirae servants: Captain Cornelia through Aquamirae's own
 *  renderer, and the Shipbreaker echoes. */
public final class AquamiraeClient {

    private AquamiraeClient() {}

    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Typing the provider as CaptainCorneliaBoss fixes the entity class that the renderer's
        // constructor reference is resolved against.
        EntityRendererProvider<CaptainCorneliaBoss> cornelia = CaptainCorneliaRenderer::new;
        event.registerEntityRenderer(ModRegistry.CAPTAIN_CORNELIA.get(), cornelia);
        event.registerEntityRenderer(ModRegistry.SHIPBREAKER_ECHO.get(), ShipbreakerEchoRenderer::new);
    }
}
