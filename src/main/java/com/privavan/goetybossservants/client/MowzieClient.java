/*
 * Hooks this mod's client rendering into two Forge renderer events: registerRenderers maps each
 * servant, projectile and giant entity type to a renderer factory, and addLayers attaches an extra
 * layer to a renderer Goety has already built. The two methods share no state; the event bus
 * decides when each is called.
 */
package com.privavan.goetybossservants.client;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderFrostmaw;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderUmvuthi;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderWroughtnaut;
import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;

/**
 * Registers the renderers for the Mowzie's Mobs servants and adds the throne
 * saddle layer.
 */
public final class MowzieClient {
    /**
     * Holds only static event handlers, so it is never instantiated.
     */
    private MowzieClient() {}

    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The raw EntityType and EntityRenderer casts drop the generic types, so registry entries
        // and Mowzie's renderers built for other entity classes still fit the event's signature.
        event.registerEntityRenderer((EntityType) ModRegistry.WROUGHTNAUT.get(),
                context -> (EntityRenderer) new RenderWroughtnaut(context));
        event.registerEntityRenderer((EntityType) ModRegistry.FROSTMAW.get(),
                context -> (EntityRenderer) new RenderFrostmaw(context));
        event.registerEntityRenderer((EntityType) ModRegistry.MOWZIE_NAGA.get(),
                context -> new MowzieNagaRenderer(context));
        event.registerEntityRenderer((EntityType) ModRegistry.UMVUTHI.get(),
                context -> (EntityRenderer) new RenderUmvuthi(context));
        // Each constructor reference serves as the factory, taking the renderer context.
        event.registerEntityRenderer((EntityType) ModRegistry.FROST_BEAM.get(), FrostBeamRenderer::new);
        event.registerEntityRenderer((EntityType) ModRegistry.UMVUTHI_SUN.get(), UmvuthiSunRenderer::new);
        event.registerEntityRenderer((EntityType) ModRegistry.NAGA_COMET.get(), NagaCometRenderer::new);
        event.registerEntityRenderer((EntityType) ModRegistry.WROUGHT_GIANT.get(), WroughtGiantRenderer::new);
    }

    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // Adds the throne saddle layer to Goety's ravager.
        LivingEntityRenderer ravager = event.getRenderer((EntityType) ModEntityType.MOD_RAVAGER.get());
        // A layer is added only when a renderer was found for the ravager's type.
        if (ravager != null) {
            ravager.m_115326_(new ThroneSaddleLayer<>(ravager));
        }
    }
}
