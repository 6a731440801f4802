/*
 * Draws the Captain Cornelia servant with a mob renderer around a model built from the layer that
 * the client entry point registers, skinned with Aquamirae's texture. The constructor attaches two
 * feature layers in order: the glowing overlay first, then the held-item layer. The item layer
 * reaches the model through the renderer it was given to find the arm positions. Layers draw after
 * the base body, using the model as posed for the current frame.
 */
package com.privavan.goetybossservants.client;

import com.obscuria.aquamirae.Aquamirae;
import com.privavan.goetybossservants.entity.CaptainCorneliaServant;

import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4606;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_927;

/**
 * Renderer for the {@link CaptainCorneliaServant}. Uses the Aquamirae texture, adds an emissive
 * overlay layer from Aquamirae's overlay texture, and a layer that draws the main-hand and off-hand
 * items.
 */
public class CaptainCorneliaServantRenderer extends class_927<CaptainCorneliaServant, ModelCaptainCorneliaServant> {

    /**
     * Resolved once and returned for every entity, so all Cornelia servants share one skin.
     */
    private static final class_2960 TEXTURE = Aquamirae.key("textures/entity/captain_cornelia.png");

    public CaptainCorneliaServantRenderer(class_5617.class_5618 context) {
        // 0.5F is the shadow radius. The model part comes from the client's registered layer, so
        // that layer must exist before this renderer is constructed.
        super(context, new ModelCaptainCorneliaServant(context.method_32167(GoetyBossServantsClient.CAPTAIN_CORNELIA_LAYER)), 0.5F);
        this.method_4046(new class_4606<CaptainCorneliaServant, ModelCaptainCorneliaServant>(this) {
            @Override
            public class_1921 method_23193() {
                // Builds an eyes-style layer from the overlay texture on each call; that layer
                // ignores world light, which is what makes the overlay glow.
                return class_1921.method_23026(Aquamirae.key("textures/entity/captain_cornelia_overlay.png"));
            }
        });
        // Added after the overlay, so held items are drawn after the glow pass.
        this.method_4046(new CaptainCorneliaServantItemRenderer(this));
    }

    @Override
    public class_2960 method_3931(CaptainCorneliaServant entity) {
        return TEXTURE;
    }

    /**
     * Draws the held items: the main-hand item is rotated -90° around X and 180° around Y, the
     * off-hand item is rotated 45° around X and shifted down and forward.
     */
    public static class CaptainCorneliaServantItemRenderer
            extends class_3887<CaptainCorneliaServant, ModelCaptainCorneliaServant> {

        public CaptainCorneliaServantItemRenderer(class_3883<CaptainCorneliaServant, ModelCaptainCorneliaServant> layer) {
            super(layer);
        }

        @Override
        public void method_4199(class_4587 stack, class_4597 bufferSource, int packedLight,
                           CaptainCorneliaServant entity, float limbSwing, float limbSwingAmount,
                           float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            // The main hand is handled first. An empty stack skips the whole block, so no matrix
            // is pushed for it.
            class_1799 itemstack = entity.method_6118(class_1304.field_6173);
            if (!itemstack.method_7960()) {
                // This push and the pop below keep the hand transform from leaking into the
                // off-hand pass or into later layers.
                stack.method_22903();
                // Uses the model's own translateToHand with the right arm, placing the origin at
                // the main hand.
                this.method_17165().translateToHand(class_1306.field_6183, stack);
                stack.method_22907(class_7833.field_40714.rotationDegrees(-90.0F));
                stack.method_22907(class_7833.field_40716.rotationDegrees(180.0F));
                // Applied after both rotations, so the 0.1 lift moves along the rotated Y axis,
                // not the world's.
                stack.method_22904(0.0, 0.1, 0.0);
                // Draws through the game's shared held-item renderer with the right-hand
                // third-person transform and left-handed set to false.
                class_310.method_1551().field_1773.field_4012
                        .method_3233(entity, itemstack, class_811.field_4320, false, stack, bufferSource, packedLight);
                stack.method_22909();
            }

            itemstack = entity.method_6118(class_1304.field_6171);
            if (!itemstack.method_7960()) {
                stack.method_22903();
                // The off hand is placed on the left arm.
                this.method_17165().translateToHand(class_1306.field_6182, stack);
                stack.method_22907(class_7833.field_40714.rotationDegrees(45.0F));
                // Comes after the 45° tilt, so the 0.15 down and 0.65 forward run along the tilted
                // axes.
                stack.method_22904(0.0, -0.15, -0.65);
                class_310.method_1551().field_1773.field_4012
                        .method_3233(entity, itemstack, class_811.field_4323, true, stack, bufferSource, packedLight);
                stack.method_22909();
            }
        }
    }
}
