/*
 * Renders the Netherman clone servant through GeckoLib. getRenderType picks a translucent layer
 * from the texture GeckoLib resolves, and method_3936 scales the pose stack before delegating.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.entity.NethermanCloneServant;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Translucent renderer for the {@link NethermanCloneServant}, scaled up and without a death tilt. */
public class NethermanCloneServantRenderer extends GeoEntityRenderer<NethermanCloneServant> {

    public NethermanCloneServantRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new NethermanCloneServantModel());
        // Shadow radius in blocks.
        this.field_4673 = 0.7F;
    }

    @Override
    protected float getDeathMaxRotation(NethermanCloneServant animatable) {
        return 0F; // don't tilt the dying model, let its death animation play
    }

    @Override
    public class_1921 getRenderType(NethermanCloneServant animatable, class_2960 texture, @Nullable class_4597 bufferSource, float partialTick) {
        // A translucent layer lets partly transparent texels show the world behind the clone. The
        // bufferSource and partialTick arguments are not used.
        return class_1921.method_23580(texture);
    }

    @Override
    public void method_3936(NethermanCloneServant entity, float entityYaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        // Scales all three axes by 1.2 before super, so a 2-block-tall model draws at 2.4 blocks.
        // The scale stays on the stack until the caller's pop.
        poseStack.method_22905(1.2F,1.2F,1.2F);
        super.method_3936(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
