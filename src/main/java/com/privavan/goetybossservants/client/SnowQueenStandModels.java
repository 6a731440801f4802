/*
 * Makes both Twilight Forest Snow Queen models pose a servant queen's arms from the stand
 * animation. Each model subclass runs Twilight's own setupAnim first and then poseArms, which asks
 * SnowQueenStand.arms for angles using the queen's stand clock phase and its since value at the
 * current ageInTicks. Queens that are not servants, or a null angle array, keep Twilight's pose
 * unchanged.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.entity.twilight.SnowQueenServant;
import com.privavan.goetybossservants.entity.twilight.SnowQueenStand;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;

import org.jetbrains.annotations.NotNull;

import twilightforest.client.model.entity.newmodels.NewSnowQueenModel;
import twilightforest.entity.boss.SnowQueen;

/**
 * Twilight Forest's Snow Queen models, with the servant's stand arm pose applied after Twilight's own
 * animation.
 */
public final class SnowQueenStandModels {
    private SnowQueenStandModels() {}

    static void poseArms(HumanoidModel<?> model, SnowQueen entity, float ageInTicks) {
        // Only SnowQueenServant carries a stand clock, so any other Snow Queen drawn by these
        // models keeps Twilight's animation as it is.
        if (entity instanceof SnowQueenServant queen) {
            float[] arms = SnowQueenStand.arms(queen.standClock().phase(), queen.standClock().since(ageInTicks));
            // A null array means the stand sets no arm pose at this phase and time, so Twilight's
            // own arm angles stay.
            if (arms == null) {
                return;
            }
            model.f_102811_.f_104203_ = arms[0];
            model.f_102812_.f_104203_ = arms[0];
            model.f_102811_.f_104204_ = 0.0F;
            model.f_102812_.f_104204_ = 0.0F;
            // The first value is given to both parts with the same sign, while the second is
            // mirrored, so the two parts swing out symmetrically.
            model.f_102811_.f_104205_ = -arms[1];
            model.f_102812_.f_104205_ = arms[1];
        }
    }

    public static class Model extends
            twilightforest.client.model.entity.SnowQueenModel {
        public Model(ModelPart root) {
            super(root);
        }

        @Override
        public void setupAnim(@NotNull SnowQueen entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                float netHeadYaw, float headPitch) {
            // Twilight's animation must run first, because poseArms then overwrites its rotations;
            // the other order would let Twilight replace the stand pose.
            super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            poseArms(this, entity, ageInTicks);
        }
    }

    public static class ClassicModel extends NewSnowQueenModel {
        public ClassicModel(ModelPart root) {
            super(root);
        }

        @Override
        public void setupAnim(@NotNull SnowQueen entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                float netHeadYaw, float headPitch) {
            super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            poseArms(this, entity, ageInTicks);
        }
    }
}
