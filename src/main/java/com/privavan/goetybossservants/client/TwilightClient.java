/*
 * Registers client renderers for the mod's Twilight Forest based entity types during the
 * RegisterRenderers event. Several types have two model and renderer pairings, and their factory
 * lambdas pick one by reading a BooleanSupplier from JappaPackReloadListener each time the factory
 * runs, not once at registration. The raw casts to EntityType and EntityRenderer let these
 * factories be registered without matching the generic types.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.function.BooleanSupplier;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;

import twilightforest.client.JappaPackReloadListener;
import twilightforest.client.model.TFModelLayers;
import twilightforest.client.model.entity.HydraModel;
import twilightforest.client.model.entity.NagaModel;
import twilightforest.client.model.entity.newmodels.NewHydraModel;
import twilightforest.client.model.entity.newmodels.NewNagaModel;
import twilightforest.client.renderer.entity.HydraRenderer;
import twilightforest.client.renderer.entity.LichRenderer;
import twilightforest.client.renderer.entity.NagaRenderer;
import twilightforest.client.renderer.entity.SnowQueenRenderer;
import twilightforest.client.renderer.entity.TFBipedRenderer;
import twilightforest.client.renderer.entity.newmodels.NewHydraRenderer;
import twilightforest.client.renderer.entity.newmodels.NewNagaRenderer;
import twilightforest.client.renderer.entity.newmodels.NewSnowQueenRenderer;

public final class TwilightClient {

    private TwilightClient() {}

    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Fetched once, but evaluated only inside the factories, so each renderer build uses the
        // check's result at that moment.
        BooleanSupplier classic = JappaPackReloadListener.INSTANCE.uncachedJappaPackCheck();
        // False builds Renderer with Model on the NEW_MINOSHROOM layer; true builds
        // ClassicRenderer with ClassicModel on the MINOSHROOM layer; both pass 0.625F.
        event.registerEntityRenderer((EntityType) ModRegistry.MINOSHROOM.get(), context ->
            !classic.getAsBoolean()
                ? new MinoshroomStandRendering.Renderer(context,
                    new MinoshroomStandRendering.Model(context.m_174023_(TFModelLayers.NEW_MINOSHROOM)), 0.625F)
                : new MinoshroomStandRendering.ClassicRenderer(context,
                    new MinoshroomStandRendering.ClassicModel(context.m_174023_(TFModelLayers.MINOSHROOM)), 0.625F));
        // Single pairing; the string names the texture file that TFBipedRenderer is given.
        event.registerEntityRenderer((EntityType) ModRegistry.ALPHA_YETI.get(), context ->
            (EntityRenderer) new TFBipedRenderer(context, new AlphaYetiServantModel(context.m_174023_(TFModelLayers.ALPHA_YETI)), 1.75F, "yetialpha.png"));
        // These types each have one renderer built from the context alone, through a constructor
        // reference.
        event.registerEntityRenderer((EntityType) ModRegistry.YETI_ICE_BLOCK.get(), YetiIceBlockRenderer::new);
        event.registerEntityRenderer((EntityType) ModRegistry.YETI_GLACIER.get(), YetiGlacierRenderer::new);
        event.registerEntityRenderer((EntityType) ModRegistry.LICH_TRANSMUTATION.get(), LichTransmutationRenderer::new);
        event.registerEntityRenderer((EntityType) ModRegistry.QUEEN_BLIZZARD.get(), QueenBlizzardRenderer::new);
        event.registerEntityRenderer((EntityType) ModRegistry.QUEEN_ICE.get(), QueenIceRenderer::new);
        event.registerEntityRenderer((EntityType) ModRegistry.HYDRA_INFERNO.get(), HydraInfernoRenderer::new);
        // False builds NagaRenderer with NagaModel on the NEW_NAGA layer; true builds
        // NewNagaRenderer with NewNagaModel on the NAGA layer.
        event.registerEntityRenderer((EntityType) ModRegistry.NAGA.get(), context ->
            !classic.getAsBoolean()
                ? (EntityRenderer) new NagaRenderer(context, new NagaModel(context.m_174023_(TFModelLayers.NEW_NAGA)), 1.45F)
                : (EntityRenderer) new NewNagaRenderer(context, new NewNagaModel(context.m_174023_(TFModelLayers.NAGA)), 1.45F));
        // False pairs SnowQueenRenderer with SnowQueenStandModels.Model on NEW_SNOW_QUEEN; true
        // pairs NewSnowQueenRenderer with the ClassicModel on SNOW_QUEEN.
        event.registerEntityRenderer((EntityType) ModRegistry.SNOW_QUEEN.get(), context ->
            !classic.getAsBoolean()
                ? (EntityRenderer) new SnowQueenRenderer(context, new SnowQueenStandModels.Model(context.m_174023_(TFModelLayers.NEW_SNOW_QUEEN)))
                : (EntityRenderer) new NewSnowQueenRenderer(context, new SnowQueenStandModels.ClassicModel(context.m_174023_(TFModelLayers.SNOW_QUEEN))));
        event.registerEntityRenderer((EntityType) ModRegistry.TWILIGHT_LICH.get(), context ->
            (EntityRenderer) new LichRenderer(context, new TwilightLichStandModel(context.m_174023_(TFModelLayers.LICH)), 0.6F));
        // Same selection as the naga: false uses HydraRenderer on NEW_HYDRA, true uses
        // NewHydraRenderer on HYDRA.
        event.registerEntityRenderer((EntityType) ModRegistry.HYDRA.get(), context ->
            !classic.getAsBoolean()
                ? (EntityRenderer) new HydraRenderer(context, new HydraModel(context.m_174023_(TFModelLayers.NEW_HYDRA)), 4.0F)
                : (EntityRenderer) new NewHydraRenderer(context, new NewHydraModel(context.m_174023_(TFModelLayers.HYDRA)), 4.0F));
    }
}
