/*
 * Adds the servant's ice-action pose on top of the base alpha yeti animation. After the parent
 * setup runs, a servant's current ice action and the time since it started select an
 * AlphaYetiIcePose pose. The pose's lean, arm, inward and scoop values are then written as
 * rotations onto the body and the two arm parts. The shoulder pivots are rewritten from the lean
 * on every call, so a yeti with no pose gets the pivots for a lean of zero.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.entity.twilight.AlphaYetiIcePose;
import com.privavan.goetybossservants.entity.twilight.AlphaYetiServant;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

import twilightforest.client.model.entity.AlphaYetiModel;
import twilightforest.entity.boss.AlphaYeti;

/** The servant yeti's model: the base alpha yeti animation, plus the ice-action pose on
 *  the body and both arms. */
public class AlphaYetiServantModel extends AlphaYetiModel {

    /**
     * Multiplies ageInTicks inside the sine that drives the scoop, so one back-and-forth swing
     * takes 2π / 1.3, about 4.8 ticks.
     */
    private static final float SCOOP_RATE = 1.3F;

    public AlphaYetiServantModel(ModelPart root) { super(root); }

    @Override
    public void setupAnim(@NotNull AlphaYeti entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Elapsed time is ageInTicks minus the tick the action started. Yetis that are not
        // servants get a null pose.
        AlphaYetiIcePose.Pose pose = entity instanceof AlphaYetiServant ice
                ? AlphaYetiIcePose.pose(ice.iceAction(), ageInTicks - ice.iceActionStart()) : null;
        float lean = pose == null ? 0.0F : pose.lean();

        // shoulder pivots follow the body's lean
        f_102811_.f_104201_ = f_102812_.f_104201_ = AlphaYetiIcePose.shoulderY(lean);
        f_102811_.f_104202_ = f_102812_.f_104202_ = AlphaYetiIcePose.shoulderZ(lean);

        // The pivots above are still reset before this return. The rotations below stay as the
        // base animation set them.
        if (pose == null) return;

        float arm = pose.arm();
        float inward = pose.inward();
        float scoop = pose.scoop() * Mth.m_14031_(ageInTicks * SCOOP_RATE);

        f_102810_.f_104203_ = lean;
        // The scoop is added on one arm and subtracted on the other, so the arms swing in opposite
        // directions around the shared arm angle.
        f_102811_.f_104203_ = arm + scoop;
        f_102812_.f_104203_ = arm - scoop;

        // turn both arms inward around their swing
        f_102811_.f_104204_ = inward * Mth.m_14031_(arm);
        f_102812_.f_104204_ = -inward * Mth.m_14031_(arm);
        f_102811_.f_104205_ = -inward * Mth.m_14089_(arm);
        f_102812_.f_104205_ = inward * Mth.m_14089_(arm);
    }
}
