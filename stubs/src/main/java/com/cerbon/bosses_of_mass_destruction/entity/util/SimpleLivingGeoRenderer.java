// Stand-in for Bosses of Mass Destruction's SimpleLivingGeoRenderer: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.util;

import com.cerbon.bosses_of_mass_destruction.client.render.IBoneLight;
import com.cerbon.bosses_of_mass_destruction.client.render.IRenderer;
import com.cerbon.bosses_of_mass_destruction.entity.GeoModel;
import com.cerbon.bosses_of_mass_destruction.entity.custom.lich.BoundedLighting;
import com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.NoRedOnDeathOverlay;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Draws nothing; the lighting, extra parts and overlay it is handed are not used. */
public class SimpleLivingGeoRenderer<T extends LivingEntity & GeoEntity> extends GeoEntityRenderer<T> {
    public SimpleLivingGeoRenderer(EntityRendererProvider.Context context, GeoModel<T> model,
            @Nullable BoundedLighting brightness, @Nullable IBoneLight boneLight, @Nullable IRenderer<T> renderer,
            @Nullable IRenderer<T> modelRenderer, @Nullable NoRedOnDeathOverlay overlayOverride,
            boolean deathRotation) {
        super(context, model);
    }
}
