/*
 * Renders the lich servant through GeckoLib and rewrites two bones' rotations from the entity's
 * interpolated state. renderRecursively is entered once per bone, so the angles are recomputed for
 * each bone but written only for the bones named code_root and headBase. For those bones, the X
 * rotation, and the head's Y rotation, replace whatever the animation set.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.entity.LichServant;

import net.minecraft.class_1921;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Lich renderer with two rotations set from code: the whole body pitches by a neutral forward lean
 * plus one sixth of the velocity's pitch angle, and the head turns to follow the look direction.
 */
public class LichServantRenderer extends GeoEntityRenderer<LichServant> {

    private static final double NEUTRAL_BODY_PITCH_DEG = 30.0;

    public LichServantRenderer(class_5617.class_5618 context) {
        super(context, new LichServantModel());
    }

    @Override
    public void renderRecursively(class_4587 poseStack, LichServant animatable, GeoBone bone, class_1921 renderType,
                                  class_4597 bufferSource, class_4588 buffer, boolean isReRender,
                                  float partialTick, int packedLight, int packedOverlay,
                                  float red, float green, float blue, float alpha) {
        // This must happen before super, so the bone and the children that inherit its transform
        // are drawn with this frame's angles.
        this.applyCodeBoneRotations(animatable, bone, partialTick);
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender,
                partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    private void applyCodeBoneRotations(LichServant entity, GeoBone bone, float partialTick) {
        // Yaws use the angle-aware lerp, so a step from 359° to 1° interpolates across 0° instead
        // of spinning the long way.
        float entityYRot = class_3532.method_17821(partialTick, entity.field_6220, entity.field_6283);
        float headYRot = class_3532.method_17821(partialTick, entity.field_6259, entity.field_6241);
        float xRot = class_3532.method_16439(partialTick, entity.field_6004, entity.method_36455());
        // Example: a velocity of -1 down with horizontal length 1 gives atan2(1, 1) = 45°. One
        // sixth of that is 7.5°, so bodyPitch is 37.5°. Sinking leans the body forward and rising
        // leans it back.
        double velocityPitch = Math.toDegrees(Math.atan2(-entity.method_18798().field_1351, entity.method_18798().method_37267()));
        velocityPitch *= 0.16666666666666666;
        double bodyPitch = velocityPitch + NEUTRAL_BODY_PITCH_DEG;
        // Head yaw is taken relative to the body. For example, head 90° and body 60° give 30°.
        float headRotationY = headYRot - entityYRot;
        // Subtracting bodyPitch cancels the body lean for the head. For example, a look pitch of
        // 10° with a body pitch of 37.5° gives -27.5°.
        double headRotationX = xRot - bodyPitch;

        if ("code_root".equals(bone.getName())) {
            // Converted to radians for GeckoLib bones, with the sign flipped on both X rotations.
            bone.setRotX(-(float) Math.toRadians(bodyPitch));
        } else if ("headBase".equals(bone.getName())) {
            bone.setRotX(-(float) Math.toRadians(headRotationX));
            bone.setRotY((float) Math.toRadians(headRotationY));
        }
    }
}
