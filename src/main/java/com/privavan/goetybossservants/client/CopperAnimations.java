/*
 * Holds two keyframed AnimationDefinitions built once, when the class loads. Each bone's channel
 * comes from a table whose first column is the time of a named beat. Those tables are built by
 * MonstrosityAttackAnimations.rotation. burstCharge turns playback progress into a 0 to 1 charge
 * value using the same burst beats.
 */
package com.privavan.goetybossservants.client;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.util.Mth;

/** Keyframed animations: planting the lightning rod, and the lightning burst. */
public final class CopperAnimations {

    private CopperAnimations() {}

    // ---- planting the rod ----------------------------------------------------------------
    //
    //  Beats of the rod plant, in seconds.
    static final float ROD_RAISED = 0.5F;
    /**
     * ROD_RAISED, ROD_FORMED, ROD_HELD and ROD_PLANTED are package-private, unlike ROD_LIFTED and
     * ROD_LENGTH. ROD_FORMED is not used as a keyframe here.
     */
    static final float ROD_FORMED = 0.75F;
    static final float ROD_HELD = 0.95F;
    static final float ROD_PLANTED = 1.20F;
    /**
     * Every bone's rows at ROD_PLANTED and ROD_LIFTED are equal, so the pose holds from 1.20 s to
     * 1.55 s, then eases back to zero by 2.5 s.
     */
    private static final float ROD_LIFTED = 1.55F;
    private static final float ROD_LENGTH = 2.5F;

    /**
     * Five bone channels, each starting and ending at zero, with ROD_PLANTED passed alongside
     * every table. The right leg has no ROD_RAISED row, so its first change runs straight from
     * rest to its ROD_HELD values.
     */
    public static final AnimationDefinition ROD_PLANT = AnimationDefinition.Builder
            .m_232275_(ROD_LENGTH)
            .m_232279_("right_arm", MonstrosityAttackAnimations.rotation(new float[][] {
                    {0,                 0f,    0f,  0f},
                    {ROD_RAISED,        -170f, 0f, 15f},
                    {ROD_HELD,          -175f, 0f, 15f},
                    {ROD_PLANTED,       -50f,  0f,  0f},
                    {ROD_LIFTED,        -50f,  0f,  0f},
                    {ROD_LENGTH,        0f,    0f,  0f}
            }, ROD_PLANTED))
            .m_232279_("upper", MonstrosityAttackAnimations.rotation(new float[][] {
                    {0,                  0f,   0f,  0f},
                    {ROD_RAISED,         -15f, -10f, 0f},
                    {ROD_HELD,           -20f,-10f, 0f},
                    {ROD_PLANTED,        35f,  5f,  0f},
                    {ROD_LIFTED,         35f,  5f,  0f},
                    {ROD_LENGTH,         0f,   0f,  0f}
            }, ROD_PLANTED))
            .m_232279_("head", MonstrosityAttackAnimations.rotation(new float[][] {
                    {0,                  0f,   0f,  0f},
                    {ROD_RAISED,         -15f, 0f,  0f},
                    {ROD_HELD,           -15f, 0f,  0f},
                    {ROD_PLANTED,        15f,  0f,  0f},
                    {ROD_LIFTED,         15f,  0f,  0f},
                    {ROD_LENGTH,         0f,   0f,  0f}
            }, ROD_PLANTED))
            .m_232279_("left_arm", MonstrosityAttackAnimations.rotation(new float[][] {
                    {0,                  0f,   0f,  0f},
                    {ROD_RAISED,         -20f, 0f, -20f},
                    {ROD_HELD,           -20f, 0f, -20f},
                    {ROD_PLANTED,        25f,  0f, -15f},
                    {ROD_LIFTED,         25f,  0f, -15f},
                    {ROD_LENGTH,         0f,   0f,  0f}
            }, ROD_PLANTED))
            .m_232279_("right_leg", MonstrosityAttackAnimations.rotation(new float[][] {
                    {0,                  0f,   0f,  0f},
                    {ROD_HELD,           10f,  0f,  0f},
                    {ROD_PLANTED,        -25f, 0f,  0f},
                    {ROD_LIFTED,         -25f, 0f,  0f},
                    {ROD_LENGTH,         0f,   0f,  0f}
            }, ROD_PLANTED))
            .m_232282_();

    // ---- the lightning burst -------------------------------------------------------------
    //
    //  Beats of the burst, in seconds: shake, hunch, charge, roar, hold.
    static final float BURST_SHAKES = 0.15F;
    /**
     * BURST_SHAKES is not a keyframe time. Only burstCharge reads it.
     */
    static final float BURST_HUNCHED = 0.5F;
    static final float BURST_CHARGED = 2.45F;
    static final float BURST_ROAR = 2.6F;
    static final float BURST_HELD = 2.95F;
    private static final float BURST_LENGTH = 3.5F;

    /** 0..1 from the shake to the roar. */
    static float burstCharge(float animationProgress) {
        // Divides by 2.6 − 0.15 = 2.45 and clamps the result. For example, progress 1.375 gives
        // 1.225 / 2.45 = 0.5, anything at or below 0.15 gives 0, and anything from 2.6 on gives 1.
        // The charge peaks at the roar, not at BURST_CHARGED.
        return Mth.m_14036_((animationProgress - BURST_SHAKES)
                / (BURST_ROAR - BURST_SHAKES), 0, 1);
    }

    /**
     * Nine bone channels, each given four poses by burst. Most bones hold the same pose from the
     * roar to BURST_HELD. The arms shift slightly between those two beats.
     */
    public static final AnimationDefinition BURST = AnimationDefinition.Builder
            .m_232275_(BURST_LENGTH)
            .m_232279_("upper", burst(new float[] { 50f, 0f,  0f}, new float[] { 55f, 0f,  0f},
                    new float[] {-15f, 0f,  0f}, new float[] {-15f, 0f,  0f}))
            .m_232279_("head", burst(new float[] {-36f, 0f,  0f}, new float[] {-40f, 0f,  0f},
                    new float[] {-40f, 0f,  0f}, new float[] {-40f, 0f,  0f}))
            .m_232279_("bottom", burst(new float[] { 12f, 0f,  0f}, new float[] { 16f, 0f,  0f},
                    new float[] { 45f, 0f,  0f}, new float[] { 45f, 0f,  0f}))
            .m_232279_("right_arm", burst(new float[] {-41.5F,-26.5f,-14.5f},
                    new float[] {-42.5F,-29.5f,-10f}, new float[] {-150f,0f,-45f},
                    new float[] {-148f,0f,-45f}))
            .m_232279_("left_arm", burst(new float[] {-42.5F, 49.5f,   1f},
                    new float[] {-43.5F, 52.5f,-3.5f}, new float[] {-151f,23f,31.5f},
                    new float[] {-149f,23f,31.5f}))
            .m_232279_("right_middle", burst(new float[] {-44f, 0f,  3f}, new float[] {-50.5F, 0f,  4.5F},
                    new float[] {  0f, 0f,-10f}, new float[] {  0f, 0f,-10f}))
            .m_232279_("left_middle", burst(new float[] {-24.5F,1f,  1.5F}, new float[] {-31f, 1f,  0f},
                    new float[] { 19.5F,1f,14.5f}, new float[] { 19.5F,1f,14.5f}))
            .m_232279_("right_hand", burst(new float[] { 33f, 0f,  0f}, new float[] { 33.5F, 0f,  0f},
                    new float[] { 15f, 0f,  0f}, new float[] { 15f, 0f,  0f}))
            .m_232279_("left_hand", burst(new float[] { 25.5F, 0f,  0f}, new float[] { 26f, 0f,  0f},
                    new float[] {  7.5F, 0f,  0f}, new float[] {  7.5F, 0f,  0f}))
            .m_232282_();

    /**
     * Only the first three entries of each array are read, so every array needs at least three.
     */
    private static AnimationChannel burst(float[] gathering, float[] charged,
                                          float[] roaring, float[] held) {
        // Six keyframes: rest at 0, then gathering at 0.5 s, charged at 2.45 s, roaring at 2.6 s
        // and held at 2.95 s, then rest at 3.5 s. BURST_ROAR is passed alongside the table.
        return MonstrosityAttackAnimations.rotation(new float[][] {
                {0,              0f,          0f,          0f},
                {BURST_HUNCHED,  gathering[0], gathering[1], gathering[2]},
                {BURST_CHARGED,  charged[0],   charged[1],   charged[2]},
                {BURST_ROAR,     roaring[0],   roaring[1],   roaring[2]},
                {BURST_HELD,     held[0],      held[1],      held[2]},
                {BURST_LENGTH,   0f,           0f,           0f}
        }, BURST_ROAR);
    }
}
