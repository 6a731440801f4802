// Stand-in for Bosses of Mass Destruction's ICodeAnimations: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.util.animation;

import com.cerbon.bosses_of_mass_destruction.entity.GeoModel;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimationState;

public interface ICodeAnimations<T extends GeoEntity> {
    void animate(T animatable, AnimationState<?> data, GeoModel<T> geoModel);
}
