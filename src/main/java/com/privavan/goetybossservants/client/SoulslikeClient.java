/*
 * Binds four servant entity types from ModRegistry to Soulsweapons' boss renderer classes during
 * Forge's renderer registration event, so the servants are drawn with those renderers.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraftforge.client.event.EntityRenderersEvent;
import net.soulsweaponry.client.renderer.entity.mobs.DraugrBossRenderer;
import net.soulsweaponry.client.renderer.entity.mobs.MoonknightRenderer;
import net.soulsweaponry.client.renderer.entity.mobs.NightShadeRenderer;
import net.soulsweaponry.client.renderer.entity.mobs.ReturningKnightRenderer;

/**
 * Registers Soulsweapons' renderers for the servant versions of its bosses.
 */
public final class SoulslikeClient {
    private SoulslikeClient() {}

    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each get() resolves the registered entity type, which is available once entity
        // registration has finished before this event. Each constructor reference acts as the
        // factory Forge calls with the renderer context.
        event.registerEntityRenderer(ModRegistry.OLD_CHAMPION.get(), DraugrBossRenderer::new);
        event.registerEntityRenderer(ModRegistry.RETURNING_KNIGHT.get(), ReturningKnightRenderer::new);
        event.registerEntityRenderer(ModRegistry.FRENZIED_SHADE.get(), NightShadeRenderer::new);
        event.registerEntityRenderer(ModRegistry.HARBINGER_OF_MOONLIGHT.get(), MoonknightRenderer::new);
    }
}
