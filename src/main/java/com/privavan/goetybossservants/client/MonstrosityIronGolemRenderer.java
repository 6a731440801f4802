/*
 * Renders the monstrosity's iron golem with the vanilla golem texture, a model built from a baked
 * layer, and two kinds of motion. The renderer adds a side-to-side body roll while the entity
 * walks. Its nested model poses the head and legs from the walk values, then poses the arms from
 * the entity's attack tick once per frame.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.entity.monstrosity.MonstrosityIronGolem;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

/**
 * The monstrosity's iron golem: the vanilla golem mesh, texture, walk sway and attack
 * swing.
 */
public class MonstrosityIronGolemRenderer
        extends MobRenderer<MonstrosityIronGolem, MonstrosityIronGolemRenderer.Model> {

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "minecraft", "textures/entity/iron_golem/iron_golem.png");

    public MonstrosityIronGolemRenderer(EntityRendererProvider.Context context) {
        // Bakes the model root from the context's model layer and passes 0.7F as the shadow
        // radius.
        super(context, new Model(context.m_174023_(ModelLayers.f_171192_)), 0.7F);
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull MonstrosityIronGolem entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7523_(@NotNull MonstrosityIronGolem entity, @NotNull PoseStack poseStack,
                           float ageInTicks, float rotationYaw, float partialTicks) {
        super.m_7523_(entity, poseStack, ageInTicks, rotationYaw, partialTicks);
        // Skips the sway when the walk value is below 0.01, so a standing golem does not roll.
        if (entity.f_267362_.m_267731_() >= 0.01D) {
            // The vanilla golem's side-to-side walking sway.
            float f = entity.f_267362_.m_267590_(partialTicks) + 6.0F;
            // For non-negative f, this maps the position in each 13-unit cycle into -1..1. For
            // example, f=6 gives (0.5-3.25)/3.25 ≈ -0.85, and f=6.5 gives -1.
            float clamped = (Math.abs(f % 13.0F - 6.5F) - 3.25F) / 3.25F;
            // The rotation ranges from -6.5 to 6.5, following the sign of clamped.
            poseStack.m_252781_(Axis.f_252403_.m_252977_(6.5F * clamped));
        }
    }

    /** The vanilla golem mesh with its walk and attack swing. */
    public static class Model extends HierarchicalModel<MonstrosityIronGolem> {

        private final ModelPart root;
        private final ModelPart head;
        private final ModelPart rightArm;
        private final ModelPart leftArm;
        private final ModelPart rightLeg;
        private final ModelPart leftLeg;

        public Model(ModelPart root) {
            this.root = root;
            // These child names must match the parts in the baked layer.
            this.head = root.m_171324_("head");
            this.rightArm = root.m_171324_("right_arm");
            this.leftArm = root.m_171324_("left_arm");
            this.rightLeg = root.m_171324_("right_leg");
            this.leftLeg = root.m_171324_("left_leg");
        }

        @NotNull
        public ModelPart m_142109_() {
            return this.root;
        }

        @Override
        public void m_6973_(@NotNull MonstrosityIronGolem entity, float limbSwing, float limbSwingAmount,
                            float ageInTicks, float netHeadYaw, float headPitch) {
            // Converts degrees to radians.
            this.head.f_104204_ = netHeadYaw * 0.017453292F;
            this.head.f_104203_ = headPitch * 0.017453292F;
            // The legs get opposite signs so they step alternately, and limbSwingAmount of zero
            // leaves them straight.
            this.rightLeg.f_104203_ = -1.5F * Mth.m_14156_(limbSwing, 13.0F) * limbSwingAmount;
            this.leftLeg.f_104203_ = 1.5F * Mth.m_14156_(limbSwing, 13.0F) * limbSwingAmount;
            // The yaw is written on every call so no earlier value carries over.
            this.rightLeg.f_104204_ = 0.0F;
            this.leftLeg.f_104204_ = 0.0F;
        }

        @Override
        public void m_6839_(@NotNull MonstrosityIronGolem entity, float limbSwing, float limbSwingAmount,
                            float partialTicks) {
            int attack = entity.getAttackAnimationTick();
            // While the attack tick is positive, both arms get the same pitch and swing together,
            // replacing the walk motion. Subtracting partialTicks smooths the motion between
            // ticks.
            if (attack > 0) {
                this.rightArm.f_104203_ = -2.0F + 1.5F * Mth.m_14156_(attack - partialTicks, 10.0F);
                this.leftArm.f_104203_ = -2.0F + 1.5F * Mth.m_14156_(attack - partialTicks, 10.0F);
            } else {
                // The arms swing in opposite directions around a -0.2 offset, and the whole value
                // scales with limbSwingAmount.
                this.rightArm.f_104203_ = (-0.2F + 1.5F * Mth.m_14156_(limbSwing, 13.0F)) * limbSwingAmount;
                this.leftArm.f_104203_ = (-0.2F - 1.5F * Mth.m_14156_(limbSwing, 13.0F)) * limbSwingAmount;
            }
        }

    }
}
