// Stand-in for Bosses of Mass Destruction's GeoModel: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity;

import com.cerbon.bosses_of_mass_destruction.entity.util.animation.ICodeAnimations;

import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimationState;

/** A GeckoLib model built from the locations, code animations and render type it is handed. */
public class GeoModel<T extends GeoEntity> extends software.bernie.geckolib.model.GeoModel<T> {
    private final Function<T, ResourceLocation> modelLocation;
    private final Function<T, ResourceLocation> textureLocation;
    private final ResourceLocation animationLocation;
    private final ICodeAnimations<T> codeAnimations;
    private final Function<ResourceLocation, RenderType> renderType;

    public GeoModel(Function<T, ResourceLocation> modelLocation, Function<T, ResourceLocation> textureLocation,
            ResourceLocation animationLocation, ICodeAnimations<T> codeAnimations,
            Function<ResourceLocation, RenderType> renderType) {
        this.modelLocation = modelLocation;
        this.textureLocation = textureLocation;
        this.animationLocation = animationLocation;
        this.codeAnimations = codeAnimations;
        this.renderType = renderType;
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return this.modelLocation.apply(animatable);
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return this.textureLocation.apply(animatable);
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return this.animationLocation;
    }

    @Override
    public RenderType getRenderType(T animatable, ResourceLocation texture) {
        return this.renderType.apply(texture);
    }

    @Override
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        this.codeAnimations.animate(animatable, animationState, this);
    }
}
