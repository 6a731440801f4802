/*
 * Builds and registers renderers for three servant types on top of Bosses of Mass Destruction
 * classes. The blossom and the lich each get a GeoModel that pairs fixed geometry, texture and
 * animation files with code animations and a render type. These are wrapped in a
 * SimpleLivingGeoRenderer. For the blossom, BurrowedBlossom runs BMD's own code animation first
 * and then sinks the StemY bone by the servant's burrow amount. ClientSetup calls
 * registerRenderers only when BMD is loaded.
 */
package com.privavan.goetybossservants.client;

import com.cerbon.bosses_of_mass_destruction.client.render.CompositeRenderer;
import com.cerbon.bosses_of_mass_destruction.entity.GeoModel;
import com.cerbon.bosses_of_mass_destruction.entity.custom.lich.BoundedLighting;
import com.cerbon.bosses_of_mass_destruction.entity.custom.lich.LichBoneLight;
import com.cerbon.bosses_of_mass_destruction.entity.custom.lich.LichCodeAnimations;
import com.cerbon.bosses_of_mass_destruction.entity.custom.lich.LichEntity;
import com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.NoRedOnDeathOverlay;
import com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.VoidBlossomBoneLight;
import com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.VoidBlossomCodeAnimations;
import com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.VoidBlossomEntity;
import com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.VoidBlossomSpikeRenderer;
import com.cerbon.bosses_of_mass_destruction.entity.util.SimpleLivingGeoRenderer;
import com.cerbon.bosses_of_mass_destruction.entity.util.animation.ICodeAnimations;
import com.privavan.goetybossservants.entity.voidblossom.VoidBlossomServant;
import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.client.event.EntityRenderersEvent;

import software.bernie.geckolib.core.animation.AnimationState;

/** Client wiring for the Bosses of Mass Destruction servants: the Void Blossom, the night
 *  lich and the lich's meteor, drawn with BMD's own models and animation classes. */
public final class BmdClient {

    private BmdClient() {}

    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModRegistry.VOID_BLOSSOM.get(), BmdClient::voidBlossomRenderer);
        event.registerEntityRenderer(ModRegistry.NIGHT_LICH.get(), BmdClient::nightLichRenderer);
        event.registerEntityRenderer(ModRegistry.LICH_METEOR.get(), LichMeteorRenderer::new);
    }

    /** The Blossom renders through BMD's own SimpleLivingGeoRenderer, with the spike
     *  renderer, the bone light, and a death overlay without the red flash. */
    private static EntityRenderer<VoidBlossomEntity> voidBlossomRenderer(EntityRendererProvider.Context ctx) {
        // One texture location is built per renderer and returned for every entity it draws.
        ResourceLocation TEXTURE = new ResourceLocation("bosses_of_mass_destruction", "textures/entity/void_blossom.png");
        // Both resolvers ignore the entity, so every blossom uses the same geometry and texture.
        // The code animation is the burrow-aware wrapper rather than BMD's class used directly.
        GeoModel<VoidBlossomEntity> model = new GeoModel<>(
                entity -> new ResourceLocation("bosses_of_mass_destruction", "geo/void_blossom.geo.json"),
                entity -> TEXTURE,
                new ResourceLocation("bosses_of_mass_destruction", "animations/void_blossom.animation.json"),
                new BurrowedBlossom(),
                RenderType::m_110452_
        );
        VoidBlossomBoneLight boneLight = new VoidBlossomBoneLight();
        NoRedOnDeathOverlay death = new NoRedOnDeathOverlay();
        // The same boneLight and death instances are passed inside the composite and again as
        // separate arguments.
        return new SimpleLivingGeoRenderer<>(ctx, model, null, boneLight,
                new CompositeRenderer<>(new VoidBlossomSpikeRenderer(), boneLight, death),
                null, death, false);
    }

    /** The night lich through BMD's lich model and animations, with bounded lighting and
     *  the lich's bone light. */
    private static EntityRenderer<LichEntity> nightLichRenderer(EntityRendererProvider.Context ctx) {
        ResourceLocation TEXTURE = new ResourceLocation("bosses_of_mass_destruction", "textures/entity/lich.png");
        GeoModel<LichEntity> model = new GeoModel<>(
                entity -> new ResourceLocation("bosses_of_mass_destruction", "geo/lich.geo.json"),
                entity -> TEXTURE,
                new ResourceLocation("bosses_of_mass_destruction", "animations/lich.animation.json"),
                new LichCodeAnimations(),
                RenderType::m_110458_
        );
        // The lich has no composite renderer. Compared with the blossom, its final flag is true
        // rather than false.
        return new SimpleLivingGeoRenderer<>(ctx, model, new BoundedLighting(5), new LichBoneLight(), null, null, null, true);
    }

    /** BMD's own Blossom animation, with the StemY bone pushed down into the ground while
     *  the servant is burrowed. */
    private static final class BurrowedBlossom implements ICodeAnimations<VoidBlossomEntity> {
        /**
         * Full sink depth reached at a burrow of 1. The curve is -130 × (1 − cos(burrow × π)) ×
         * 0.5, which gives 0 at 0, -65 at 0.5 and -130 at 1.
         */
        private static final float DEPTH = 130.0F;
        private final VoidBlossomCodeAnimations bmd = new VoidBlossomCodeAnimations();

        @Override
        public void animate(VoidBlossomEntity animatable, AnimationState<?> data, GeoModel<VoidBlossomEntity> geoModel) {
            // BMD's animation runs first, so the sink below is applied after it has already
            // positioned StemY.
            bmd.animate(animatable, data, geoModel);
            // Blossoms that are not servants keep BMD's animation unchanged.
            if (!(animatable instanceof VoidBlossomServant servant)) return;
            float burrow = servant.burrowed(data.getPartialTick());
            // Written as a negated comparison, so a NaN burrow also returns early, as does zero or
            // below.
            if (!(burrow > 0.0F)) return;
            float sink = -DEPTH * (1.0F - Mth.m_14089_(burrow * 3.1415927F)) * 0.5F;
            // Math.min keeps whichever Y is lower, so a stem the animation already placed deeper
            // is not raised. If the baked model has no StemY bone, nothing happens.
            geoModel.getBakedModel(geoModel.getModelResource(animatable))
                    .getBone("StemY").ifPresent(stem -> stem.setPosY(Math.min(stem.getPosY(), sink)));
        }
    }
}
