package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.entity.monstrosity.MonstrosityIronGolem;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_5597;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_927;

import org.jetbrains.annotations.NotNull;

/**
 * The monstrosity's iron golem: the vanilla golem mesh, texture, walk sway and attack
 * swing.
 */
public class MonstrosityIronGolemRenderer
        extends class_927<MonstrosityIronGolem, MonstrosityIronGolemRenderer.Model> {

    private static final class_2960 TEXTURE = new class_2960(
            "minecraft", "textures/entity/iron_golem/iron_golem.png");

    public MonstrosityIronGolemRenderer(class_5617.class_5618 context) {
        // The model is the vanilla golem layer, and 0.7 is the shadow radius.
        super(context, new Model(context.method_32167(class_5602.field_27608)), 0.7F);
    }

    @Override
    @NotNull
    public class_2960 method_3931(@NotNull MonstrosityIronGolem entity) {
        return TEXTURE;
    }

    @Override
    protected void method_4058(@NotNull MonstrosityIronGolem entity, @NotNull class_4587 poseStack,
                               float ageInTicks, float rotationYaw, float partialTicks) {
        super.method_4058(entity, poseStack, ageInTicks, rotationYaw, partialTicks);
        // The sway only applies while the walk speed is at least 0.01.
        if (entity.field_42108.method_48566() >= 0.01D) {
            // The vanilla golem's side-to-side walking sway.
            float f = entity.field_42108.method_48572(partialTicks) + 6.0F;
            // This is a triangle wave with a period of 13 over -1 to 1. At f = 0 the tilt is +6.5
            // degrees, at f = 6.5 it is -6.5 degrees, and at f = 3.25 it is 0.
            float clamped = (Math.abs(f % 13.0F - 6.5F) - 3.25F) / 3.25F;
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(6.5F * clamped));
        }
    }

    /** The vanilla golem mesh with its walk and attack swing. */
    public static class Model extends class_5597<MonstrosityIronGolem> {

        private final class_630 root;
        private final class_630 head;
        private final class_630 rightArm;
        private final class_630 leftArm;
        private final class_630 rightLeg;
        private final class_630 leftLeg;

        public Model(class_630 root) {
            this.root = root;
            this.head = root.method_32086("head");
            this.rightArm = root.method_32086("right_arm");
            this.leftArm = root.method_32086("left_arm");
            this.rightLeg = root.method_32086("right_leg");
            this.leftLeg = root.method_32086("left_leg");
        }

        @NotNull
        public class_630 method_32008() {
            return this.root;
        }

        @Override
        public void method_2819(@NotNull MonstrosityIronGolem entity, float limbSwing, float limbSwingAmount,
                                float ageInTicks, float netHeadYaw, float headPitch) {
            // The head angles come in degrees and the parts take radians.
            this.head.field_3675 = netHeadYaw * 0.017453292F;
            this.head.field_3654 = headPitch * 0.017453292F;
            // The legs use opposite signs, so they swing against each other. At zero swing amount
            // they hang straight.
            this.rightLeg.field_3654 = -1.5F * class_3532.method_24504(limbSwing, 13.0F) * limbSwingAmount;
            this.leftLeg.field_3654 = 1.5F * class_3532.method_24504(limbSwing, 13.0F) * limbSwingAmount;
            // Parts keep their angles between frames, so the yaw is reset to 0 every time.
            this.rightLeg.field_3675 = 0.0F;
            this.leftLeg.field_3675 = 0.0F;
        }

        @Override
        public void method_2816(@NotNull MonstrosityIronGolem entity, float limbSwing, float limbSwingAmount,
                                float partialTicks) {
            // While the attack tick is positive, both arms swing together from the tick less
            // partialTicks. Otherwise they swing opposite with the walk, scaled by the swing
            // amount.
            int attack = entity.getAttackAnimationTick();
            if (attack > 0) {
                this.rightArm.field_3654 = -2.0F + 1.5F * class_3532.method_24504(attack - partialTicks, 10.0F);
                this.leftArm.field_3654 = -2.0F + 1.5F * class_3532.method_24504(attack - partialTicks, 10.0F);
            } else {
                this.rightArm.field_3654 = (-0.2F + 1.5F * class_3532.method_24504(limbSwing, 13.0F)) * limbSwingAmount;
                this.leftArm.field_3654 = (-0.2F - 1.5F * class_3532.method_24504(limbSwing, 13.0F)) * limbSwingAmount;
            }
        }

    }
}
