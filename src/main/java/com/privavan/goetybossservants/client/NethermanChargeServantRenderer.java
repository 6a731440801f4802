/*
 * Draws the Netherman charge servant with its GeckoLib model at twice normal size and casts no
 * ground shadow.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.entity.NethermanChargeServant;

import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Renderer for the {@link NethermanChargeServant}, drawn at double size without a shadow. */
public class NethermanChargeServantRenderer extends GeoEntityRenderer<NethermanChargeServant> {

    public NethermanChargeServantRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new NethermanChargeServantModel());
        // A shadow radius of zero turns the shadow off.
        this.field_4673 = 0F;
    }

    @Override
    public void method_3936(NethermanChargeServant entity, float entityYaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        // Scaled before super, so the whole GeckoLib draw happens at 2× on every axis. The stack
        // is not popped here; the caller's push and pop around entity rendering undo it.
        poseStack.method_22905(2F,2F,2F);
        super.method_3936(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
