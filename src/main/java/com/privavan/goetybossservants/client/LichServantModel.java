/*
 * Points GeckoLib at fixed lich geometry, texture and animation files under this mod's namespace.
 * The getters ignore the entity, so every lich servant shares one appearance. The geometry and
 * animation paths have no entity subfolder, unlike the texture path.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.GoetyBossServants;
import com.privavan.goetybossservants.entity.LichServant;

import net.minecraft.class_1921;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public class LichServantModel extends GeoModel<LichServant> {

    private static final class_2960 MODEL = GoetyBossServants.id("geo/lich.geo.json");
    private static final class_2960 TEXTURE = GoetyBossServants.id("textures/entity/lich.png");
    private static final class_2960 ANIMATION = GoetyBossServants.id("animations/lich.animation.json");

    @Override
    public class_2960 getModelResource(LichServant animatable) {
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(LichServant animatable) {
        return TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(LichServant animatable) {
        return ANIMATION;
    }

    @Override
    public class_1921 getRenderType(LichServant animatable, class_2960 texture) {
        // Builds the render layer from whichever texture GeckoLib resolved for this draw.
        return class_1921.method_23576(texture);
    }
}
