package com.privavan.goetybossservants.client;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;

/**
 * Iron's animations.
 * <p>
 * {@link #STOMP}: the right leg rises and slams down at {@link #STOMP_DOWN},
 * with the body, head and arms following.
 * <p>
 * {@link #WELD}: the hands come together, clap, hold while spinning
 * ({@link #weldSpin}), then swing out and settle.
 */
public final class IronAnimations {
    /**
     * Holds constants and helpers only; never instantiated.
     */
    private IronAnimations() {
    }

    /**
     * Keyframe times are in seconds and must increase through each channel, ending at
     * STOMP_LENGTH.
     */
    private static final float STOMP_RAISED = 0.55F, STOMP_HELD = 0.8F;
    static final float STOMP_DOWN = 0.95F;
    private static final float STOMP_HOLD = 1.3F, STOMP_LENGTH = 2.0F;

    /**
     * The stomp.
     */
    public static final AnimationDefinition STOMP = AnimationDefinition.Builder
            .m_232275_(STOMP_LENGTH)
            .m_232279_("right_leg", MonstrosityAttackAnimations.rotation(new float[][] {
                    {0.0F, 0.0F, 0.0F, 0.0F},
                    {STOMP_RAISED, -60.0F, 0.0F, 0.0F},
                    {STOMP_HELD, -65.0F, 0.0F, 0.0F},
                    {STOMP_DOWN, 5.0F, 0.0F, 0.0F},
                    {STOMP_HOLD, 5.0F, 0.0F, 0.0F},
                    {STOMP_LENGTH, 0.0F, 0.0F, 0.0F}}, STOMP_DOWN))
            .m_232279_("upper", MonstrosityAttackAnimations.rotation(new float[][] {
                    {0.0F, 0.0F, 0.0F, 0.0F},
                    {STOMP_RAISED, -18.0F, 0.0F, 0.0F},
                    {STOMP_HELD, -22.0F, 0.0F, 0.0F},
                    {STOMP_DOWN, 15.0F, 0.0F, 0.0F},
                    {STOMP_HOLD, 12.0F, 0.0F, 0.0F},
                    {STOMP_LENGTH, 0.0F, 0.0F, 0.0F}}, STOMP_DOWN))
            .m_232279_("upper", MonstrosityAttackAnimations.position(new float[][] {
                    {0.0F, 0.0F, 0.0F, 0.0F},
                    {STOMP_HELD, 0.0F, 0.0F, 0.0F},
                    {STOMP_DOWN, 0.0F, -3.0F, 0.0F},
                    {STOMP_HOLD, 0.0F, -2.0F, 0.0F},
                    {STOMP_LENGTH, 0.0F, 0.0F, 0.0F}}, STOMP_DOWN))
            .m_232279_("head", MonstrosityAttackAnimations.rotation(new float[][] {
                    {0.0F, 0.0F, 0.0F, 0.0F},
                    {STOMP_RAISED, -10.0F, 0.0F, 0.0F},
                    {STOMP_HELD, -12.0F, 0.0F, 0.0F},
                    {STOMP_DOWN, 12.0F, 0.0F, 0.0F},
                    {STOMP_HOLD, 10.0F, 0.0F, 0.0F},
                    {STOMP_LENGTH, 0.0F, 0.0F, 0.0F}}, STOMP_DOWN))
            .m_232279_("right_arm", MonstrosityAttackAnimations.rotation(new float[][] {
                    {0.0F, 0.0F, 0.0F, 0.0F},
                    {STOMP_RAISED, -20.0F, 0.0F, 25.0F},
                    {STOMP_HELD, -25.0F, 0.0F, 30.0F},
                    {STOMP_DOWN, 10.0F, 0.0F, 15.0F},
                    {STOMP_HOLD, 10.0F, 0.0F, 15.0F},
                    {STOMP_LENGTH, 0.0F, 0.0F, 0.0F}}, STOMP_DOWN))
            .m_232279_("left_arm", MonstrosityAttackAnimations.rotation(new float[][] {
                    {0.0F, 0.0F, 0.0F, 0.0F},
                    {STOMP_RAISED, -20.0F, 0.0F, -25.0F},
                    {STOMP_HELD, -25.0F, 0.0F, -30.0F},
                    {STOMP_DOWN, 10.0F, 0.0F, -15.0F},
                    {STOMP_HOLD, 10.0F, 0.0F, -15.0F},
                    {STOMP_LENGTH, 0.0F, 0.0F, 0.0F}}, STOMP_DOWN))
            .m_232282_();

    /** When the hands reach the held pose. */
    public static final float WELD_TOGETHER = 0.45F;
    /** The clap. */
    public static final float WELD_CLAP = 0.55F;
    /**
     * The spin window is 0.6 to 2.4 s (span 1.8). Both heat ramps also start at WELD_SPIN_START.
     */
    public static final float WELD_SPIN_START = 0.6F;
    public static final float WELD_SPIN_END = 2.4F;
    /** When the arms have swung out after the hold. */
    private static final float WELD_SPREAD = 2.7F;
    /**
     * Every weld channel ends here, back at the rest pose.
     */
    private static final float WELD_LENGTH = 3.0F;

    /** Full turns each hand spins during the hold. */
    private static final int WELD_TURNS = 3;

    /** End of the weld's heat ramp, and of the palms' faster one. */
    static final float WELD_HOT = 2.5F;
    /**
     * The palms are fully hot at 1.4 s, well before the weld itself at 2.5 s.
     */
    static final float WELD_PALMS_HOT = 1.4F;

    public static final float PALM = 19.0F;

    /**
     * The weld.
     */
    public static final AnimationDefinition WELD = AnimationDefinition.Builder
            .m_232275_(WELD_LENGTH)
            .m_232279_("right_arm", MonstrosityAttackAnimations.rotation(new float[][] {
                    {0.0F, 0.0F, 0.0F, 0.0F},
                    {WELD_TOGETHER, -41.9F, -15.1F, -46.6F},
                    {WELD_CLAP, -41.9F, -25.1F, -46.6F},
                    {WELD_SPIN_END, -41.9F, -25.1F, -46.6F},
                    {WELD_SPREAD, -45.0F, 10.0F, 35.0F},
                    {WELD_LENGTH, 0.0F, 0.0F, 0.0F}}, WELD_CLAP, WELD_SPIN_END))
            .m_232279_("left_arm", MonstrosityAttackAnimations.rotation(new float[][] {
                    {0.0F, 0.0F, 0.0F, 0.0F},
                    {WELD_TOGETHER, -53.7F, 34.1F, 42.2F},
                    {WELD_CLAP, -53.7F, 44.1F, 42.2F},
                    {WELD_SPIN_END, -53.7F, 44.1F, 42.2F},
                    {WELD_SPREAD, -45.0F, -10.0F, -35.0F},
                    {WELD_LENGTH, 0.0F, 0.0F, 0.0F}}, WELD_CLAP, WELD_SPIN_END))
            .m_232279_("right_arm", weldMoved(0.0F, -4.5F, -5.5F))
            .m_232279_("left_arm", weldMoved(0.0F, -4.5F, -5.5F))
            .m_232279_("right_middle", weldHeld(12.6F, 24.4F, 10.6F))
            .m_232279_("right_hand", weldHeld(56.6F, -44.3F, -70.6F))
            .m_232279_("left_middle", weldHeld(52.0F, -23.9F, -21.0F))
            .m_232279_("left_hand", weldHeld(71.1F, 49.2F, 90.8F))
            .m_232279_("upper", MonstrosityAttackAnimations.rotation(new float[][] {
                    {0.0F, 0.0F, 0.0F, 0.0F},
                    {WELD_TOGETHER, 8.0F, 0.0F, 0.0F},
                    {WELD_SPIN_END, 10.0F, 0.0F, 0.0F},
                    {WELD_SPREAD, -10.0F, 0.0F, 0.0F},
                    {WELD_LENGTH, 0.0F, 0.0F, 0.0F}}, WELD_SPIN_END))
            .m_232279_("head", MonstrosityAttackAnimations.rotation(new float[][] {
                    {0.0F, 0.0F, 0.0F, 0.0F},
                    {WELD_TOGETHER, 10.0F, 0.0F, 0.0F},
                    {WELD_SPIN_END, 10.0F, 0.0F, 0.0F},
                    {WELD_SPREAD, -15.0F, 0.0F, 0.0F},
                    {WELD_LENGTH, 0.0F, 0.0F, 0.0F}}, WELD_SPIN_END))
            .m_232279_("head", weldMoved(0.0F, 0.0F, 8.0F))
            .m_232282_();

    /** A rotation held through the spin, then released. */
    private static AnimationChannel weldHeld(float x, float y, float z) {
        return MonstrosityAttackAnimations.rotation(weldHold(x, y, z), WELD_SPIN_END);
    }

    /** The same landmarks as {@link #weldHeld}, as a position. */
    private static AnimationChannel weldMoved(float x, float y, float z) {
        return MonstrosityAttackAnimations.position(weldHold(x, y, z), WELD_SPIN_END);
    }

    /**
     * Shared landmarks: rest, the pose reached at WELD_TOGETHER and held until WELD_SPIN_END, then
     * back to zero by WELD_SPREAD.
     */
    private static float[][] weldHold(float x, float y, float z) {
        return new float[][] {
                {0.0F, 0.0F, 0.0F, 0.0F},
                {WELD_TOGETHER, x, y, z},
                {WELD_SPIN_END, x, y, z},
                {WELD_SPREAD, 0.0F, 0.0F, 0.0F},
                {WELD_LENGTH, 0.0F, 0.0F, 0.0F}};
    }

    /**
     * The hand's spin angle in radians at a script time: {@link #WELD_TURNS}
     * turns between spin start and end, accelerating from rest.
     */
    public static float weldSpin(float seconds) {
        // The clamp gives t = 0 before the spin and t = 1.8 after it. The angle is therefore 0
        // before and a full three turns after.
        float t = Mth.m_14036_(seconds, WELD_SPIN_START, WELD_SPIN_END) - WELD_SPIN_START;
        float span = WELD_SPIN_END - WELD_SPIN_START;
        // The angle is 6π·(t/span)², so the spin starts with zero speed. Halfway (t = 0.9) gives
        // 1.5π (three quarters of a turn); the end gives 6π.
        return 2.0F * (float) Math.PI * WELD_TURNS * t * t / (span * span);
    }

    /**
     * Spin a hand about its own y axis: compose the part's Z·Y·X rotation with
     * the spin, then read the Euler angles back. When the result is
     * gimbal-locked, x is zeroed and z carries the rest.
     */
    static void spinAlong(ModelPart hand, float angle) {
        // rotateY multiplies on the right, so the spin is about the hand's own y axis after its
        // existing Z·Y·X rotation.
        Matrix3f turned = new Matrix3f()
                .rotationZYX(hand.f_104205_, hand.f_104204_, hand.f_104203_)
                .rotateY(angle);
        // cosY is never negative, so the recovered y angle stays within ±π/2.
        float cosY = Mth.m_14116_(turned.m00() * turned.m00() + turned.m01() * turned.m01());
        hand.f_104204_ = (float) Mth.m_14136_(-turned.m02(), cosY);
        // Below this, y is about ±90°. In that case x and z cannot be separated, so x is set to 0
        // and z takes the whole remaining turn.
        if (cosY > 1.0E-6F) {
            hand.f_104203_ = (float) Mth.m_14136_(turned.m12(), turned.m22());
            hand.f_104205_ = (float) Mth.m_14136_(turned.m01(), turned.m00());
        } else {
            hand.f_104203_ = 0.0F;
            hand.f_104205_ = (float) Mth.m_14136_(-turned.m10(), turned.m11());
        }
    }

    /** The weld's heat, in the same script time as the pose (ramps over 0.6–2.5s). */
    static float weldHeat(float seconds) {
        // Example: at 1.55 s the heat is (1.55 − 0.6) / 1.9 = 0.5. Before 0.6 s it is 0, and from
        // 2.5 s it is 1.
        return Mth.m_14036_((seconds - WELD_SPIN_START) / (WELD_HOT - WELD_SPIN_START), 0.0F, 1.0F);
    }

    /** The palms' heat (ramps over 0.6–1.4s). */
    static float weldPalmHeat(float seconds) {
        // Example: at 1.0 s the heat is (1.0 − 0.6) / 0.8 = 0.5, and it is 1 from 1.4 s on.
        return Mth.m_14036_((seconds - WELD_SPIN_START) / (WELD_PALMS_HOT - WELD_SPIN_START), 0.0F, 1.0F);
    }

}
