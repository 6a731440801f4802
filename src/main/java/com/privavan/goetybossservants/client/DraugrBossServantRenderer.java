/*
 * Wraps the Draugr boss servant's GeckoLib model in an entity renderer and widens its ground
 * shadow to 0.7 blocks.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.entity.DraugrBossServant;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for the {@link DraugrBossServant}. */
public class DraugrBossServantRenderer extends GeoEntityRenderer<DraugrBossServant> {
    public DraugrBossServantRenderer(class_5617.class_5618 context) {
        super(context, new DraugrBossServantModel());
        this.field_4673 = 0.7F;
    }
}
