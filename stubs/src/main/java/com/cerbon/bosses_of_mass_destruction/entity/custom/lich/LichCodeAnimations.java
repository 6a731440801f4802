// Stand-in for Bosses of Mass Destruction's LichCodeAnimations: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.lich;

import com.cerbon.bosses_of_mass_destruction.entity.GeoModel;
import com.cerbon.bosses_of_mass_destruction.entity.util.animation.ICodeAnimations;

import software.bernie.geckolib.core.animation.AnimationState;

public class LichCodeAnimations implements ICodeAnimations<LichEntity> {
    @Override
    public void animate(LichEntity animatable, AnimationState<?> data, GeoModel<LichEntity> geoModel) {
    }
}
