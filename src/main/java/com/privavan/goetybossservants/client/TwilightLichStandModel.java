/*
 * Extends the Twilight Forest lich model so that, after the parent's own animation, a
 * TwilightLichServant's two arm parts are overwritten from TwilightLichStand.arms, which is fed
 * the stand clock's phase and the time since that phase at ageInTicks.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.entity.twilight.TwilightLichServant;
import com.privavan.goetybossservants.entity.twilight.TwilightLichStand;

import net.minecraft.client.model.geom.ModelPart;

import org.jetbrains.annotations.NotNull;

import twilightforest.client.model.entity.LichModel;
import twilightforest.entity.boss.Lich;

/**
 * Lich model that poses the servant's arms from its stand clock.
 */
public class TwilightLichStandModel extends LichModel {

    public TwilightLichStandModel(ModelPart root) {
        super(root);
    }

    @Override
    public void setupAnim(@NotNull Lich entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        if (!(entity instanceof TwilightLichServant lich)) {
            return;
        }
        // A null result leaves the parent's arm pose in place; otherwise arms[0] and arms[1] set
        // both arms.
        float[] arms = TwilightLichStand.arms(lich.standClock().phase(), lich.standClock().since(ageInTicks));
        if (arms == null) {
            return;
        }
        this.f_102811_.f_104203_ = arms[0];
        this.f_102812_.f_104203_ = arms[0];
        // The first angle is shared by both arms, the middle one is zeroed, and the last is
        // negated on one side so the two arms mirror each other.
        this.f_102811_.f_104204_ = 0;
        this.f_102812_.f_104204_ = 0;
        this.f_102811_.f_104205_ = -arms[1];
        this.f_102812_.f_104205_ = arms[1];
    }
}
