/*
 * Gives GeckoLib fixed resource locations for the Draugr boss servant's geometry, texture and
 * animations. The renderer asks for them when drawing, and every getter ignores the entity passed
 * in, so all instances look the same.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.GoetyBossServants;
import com.privavan.goetybossservants.entity.DraugrBossServant;

import net.minecraft.class_1921;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model provider for the {@link DraugrBossServant}. Model, texture and animations are
 * loaded from this mod's own {@code draugr_boss} resources.
 */
public class DraugrBossServantModel extends GeoModel<DraugrBossServant> {

    /**
     * All three paths use this mod's namespace, so the files must ship in this mod's own assets.
     */
    private static final class_2960 MODEL = GoetyBossServants.id("geo/entity/draugr_boss.geo.json");
    private static final class_2960 TEXTURE = GoetyBossServants.id("textures/entity/draugr_boss.png");
    private static final class_2960 ANIMATION = GoetyBossServants.id("animations/entity/draugr_boss.animation.json");

    @Override
    public class_2960 getModelResource(DraugrBossServant animatable) {
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(DraugrBossServant animatable) {
        return TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(DraugrBossServant animatable) {
        return ANIMATION;
    }

    @Override
    public class_1921 getRenderType(DraugrBossServant animatable, class_2960 texture) {
        // The layer is built from the texture GeckoLib passes in, not from the TEXTURE field.
        return class_1921.method_23576(texture);
    }
}
