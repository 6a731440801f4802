// Stand-in for Bosses of Mass Destruction's VoidBlossomCodeAnimations: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom;

import com.cerbon.bosses_of_mass_destruction.entity.GeoModel;
import com.cerbon.bosses_of_mass_destruction.entity.util.animation.ICodeAnimations;

import software.bernie.geckolib.core.animation.AnimationState;

public class VoidBlossomCodeAnimations implements ICodeAnimations<VoidBlossomEntity> {
    @Override
    public void animate(VoidBlossomEntity animatable, AnimationState<?> data, GeoModel<VoidBlossomEntity> geoModel) {
    }
}
