/*
 * Poses the diamond monstrosity for two attacks, the barrage and the drill, by mixing keyframed
 * clips with pose code run each frame. The two AnimationDefinition constants give fixed keyframes
 * for the body, arms and fingers, built from row tables of time then three values. poseBarrage
 * then adds to that pose: it turns the upper body toward the head, eases both gun arms in and out
 * through barrageHeld, and adds recoil from kick and a firing shake. barrelsOut and barrelSpin
 * turn the same barrage clock, in seconds, into how far the barrels stick out and how far they
 * have turned.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * Keyframed and procedural poses for the diamond monstrosity's barrage and
 * drill attacks.
 */
public final class DiamondAnimations {
    /** Height of one barrel. */
    public static final float BARREL_LENGTH = 1.0625f;
    /** Where the first barrel begins. */
    public static final float BARREL_BASE = 24f / 24f;

    /**
     * Only static members, so the class is never instantiated.
     */
    private DiamondAnimations() {
    }

    /** Barrage timings, in seconds: raised by BARRAGE_AIMED, lowered from BARRAGE_LOWERED. */
    private static final float BARRAGE_LENGTH = 5f;
    /**
     * BARRAGE_AIMED is public and also sets where barrelsOut and barrelSpin finish ramping up;
     * changing it shifts all three together.
     */
    public static final float BARRAGE_AIMED = 0.3f;
    private static final float BARRAGE_LOWERED = 4.7f;
    /** Gun arm and forearm pitch, in degrees. */
    private static final float GUN_ARM = -10f;
    private static final float GUN_FOREARM = -25f;
    /** How far the upper body leans in, and the head back, while braced. */
    private static final float BRACED = 4f;

    /** Recoil: arm swing, hand lift and body twist in degrees, fading over RECOIL_TICKS ticks. */
    private static final float RECOIL_SWING = 8f;
    private static final float RECOIL_LIFT = 10f;
    private static final float RECOIL_TWIST = 2f;
    private static final float RECOIL_TICKS = 3f;
    /** Degrees of shake while firing. */
    private static final float SHAKE = 1.2f;

    static final int BARRELS = 4;
    static final float BARREL_RING = 0.375f;
    /** Barrel spin speed once fully spun up. */
    private static final float BARREL_SPIN = 20f;
    /** Seconds into the barrage before the barrels start to spin. */
    private static final float SPIN_UP = 0.08f;

    /**
     * Upper and head get opposite pitches of BRACED between aimed and lowered, so the head cancels
     * the lean. Each finger gets both a scale and a position channel on the same bone, with the
     * same times: gone by 0.2s, back from 4.75s to the end at 5s.
     */
    public static final AnimationDefinition BARRAGE = AnimationDefinition.Builder.m_232275_(BARRAGE_LENGTH)
            .m_232279_("upper", MonstrosityAttackAnimations.rotation(new float[][]{
                    {0, 0, 0, 0},
                    {BARRAGE_AIMED, BRACED, 0f, 0},
                    {BARRAGE_LOWERED, BRACED, 0f, 0},
                    {BARRAGE_LENGTH, 0, 0f, 0}}))
            .m_232279_("head", MonstrosityAttackAnimations.rotation(new float[][]{
                    {0, 0, 0, 0},
                    {BARRAGE_AIMED, -BRACED, 0f, 0},
                    {BARRAGE_LOWERED, -BRACED, 0f, 0},
                    {BARRAGE_LENGTH, 0, 0f, 0}}))
            .m_232279_("r_finger_s", retracted(0.02f, 0.2f, 4.75f, BARRAGE_LENGTH))
            .m_232279_("r_finger_s", drawnIn(0.02f, 0.2f, 4.75f, BARRAGE_LENGTH))
            .m_232279_("r_finger_n", retracted(0.02f, 0.2f, 4.75f, BARRAGE_LENGTH))
            .m_232279_("r_finger_n", drawnIn(0.02f, 0.2f, 4.75f, BARRAGE_LENGTH))
            .m_232279_("r_thumb", retracted(0.02f, 0.2f, 4.75f, BARRAGE_LENGTH))
            .m_232279_("r_thumb", drawnIn(0.02f, 0.2f, 4.75f, BARRAGE_LENGTH))
            .m_232279_("l_finger_s", retracted(0.02f, 0.2f, 4.75f, BARRAGE_LENGTH))
            .m_232279_("l_finger_s", drawnIn(0.02f, 0.2f, 4.75f, BARRAGE_LENGTH))
            .m_232279_("l_finger_n", retracted(0.02f, 0.2f, 4.75f, BARRAGE_LENGTH))
            .m_232279_("l_finger_n", drawnIn(0.02f, 0.2f, 4.75f, BARRAGE_LENGTH))
            .m_232279_("l_thumb", retracted(0.02f, 0.2f, 4.75f, BARRAGE_LENGTH))
            .m_232279_("l_thumb", drawnIn(0.02f, 0.2f, 4.75f, BARRAGE_LENGTH))
            .m_232282_();

    /** Drill attack timings, in seconds. */
    private static final float DRILL_LIFTED = 0.5f;
    /**
     * These times are shared by the arm, body and head rows below, so moving one keyframe time
     * moves it in every channel.
     */
    static final float DRILL_GROWN = 0.9f;
    static final float DRILL_DRIVEN = 1.1f;
    static final float DRILL_HELD = 3.0f;
    static final float DRILL_LENGTH = 3.5f;

    /**
     * Zero until DRILL_LIFTED, reaches the given pitch at DRILL_DRIVEN, holds it until DRILL_HELD,
     * and is back to zero at DRILL_LENGTH.
     */
    private static AnimationChannel straightened(float degrees) {
        return MonstrosityAttackAnimations.rotation(new float[][]{
                {0, 0, 0, 0},
                {DRILL_LIFTED, 0, 0f, 0},
                {DRILL_DRIVEN, degrees, 0f, 0},
                {DRILL_HELD, degrees, 0f, 0},
                {DRILL_LENGTH, 0, 0f, 0}}, DRILL_DRIVEN);
    }

    /**
     * The right arm swings back to -40 by DRILL_LIFTED, forward to 20 by DRILL_GROWN, then down to
     * -72 at DRILL_DRIVEN and holds there. The upper body twists to match, and the left arm
     * counters it. Only the right hand's fingers retract in this clip.
     */
    public static final AnimationDefinition DRILL = AnimationDefinition.Builder.m_232275_(DRILL_LENGTH)
            .m_232279_("right_arm", MonstrosityAttackAnimations.rotation(new float[][]{
                    {0, 0, 0, 0},
                    {DRILL_LIFTED, -40, 0f, 10},
                    {DRILL_GROWN, 20, 0f, 15},
                    {DRILL_DRIVEN, -72, -5f, 0},
                    {DRILL_HELD, -72, -5f, 0},
                    {DRILL_LENGTH, 0, 0f, 0}}, DRILL_DRIVEN))
            .m_232279_("right_middle", straightened(7.4f))
            .m_232279_("right_hand", straightened(17.5f))
            .m_232279_("upper", MonstrosityAttackAnimations.rotation(new float[][]{
                    {0, 0, 0, 0},
                    {DRILL_LIFTED, -5, -5f, 0},
                    {DRILL_GROWN, -10, -15f, 0},
                    {DRILL_DRIVEN, 15, 10f, 0},
                    {DRILL_HELD, 12, 8f, 0},
                    {DRILL_LENGTH, 0, 0f, 0}}, DRILL_DRIVEN))
            .m_232279_("head", MonstrosityAttackAnimations.rotation(new float[][]{
                    {0, 0, 0, 0},
                    {DRILL_GROWN, -5, 0f, 0},
                    {DRILL_DRIVEN, 10, 0f, 0},
                    {DRILL_HELD, 10, 0f, 0},
                    {DRILL_LENGTH, 0, 0f, 0}}, DRILL_DRIVEN))
            .m_232279_("left_arm", MonstrosityAttackAnimations.rotation(new float[][]{
                    {0, 0, 0, 0},
                    {DRILL_GROWN, -10, 0f, -20},
                    {DRILL_DRIVEN, 25, 0f, -15},
                    {DRILL_HELD, 25, 0f, -15},
                    {DRILL_LENGTH, 0, 0f, 0}}, DRILL_DRIVEN))
            .m_232279_("r_finger_s", retracted(0.2f, DRILL_LIFTED, 3.1f, DRILL_LENGTH))
            .m_232279_("r_finger_s", drawnIn(0.2f, DRILL_LIFTED, 3.1f, DRILL_LENGTH))
            .m_232279_("r_finger_n", retracted(0.2f, DRILL_LIFTED, 3.1f, DRILL_LENGTH))
            .m_232279_("r_finger_n", drawnIn(0.2f, DRILL_LIFTED, 3.1f, DRILL_LENGTH))
            .m_232279_("r_thumb", retracted(0.2f, DRILL_LIFTED, 3.1f, DRILL_LENGTH))
            .m_232279_("r_thumb", drawnIn(0.2f, DRILL_LIFTED, 3.1f, DRILL_LENGTH))
            .m_232282_();

    /** Scales a finger away to nothing and back. */
    private static AnimationChannel retracted(float from, float gone, float back, float done) {
        // Rows are time then x, y, z scale: full size until from, zero at gone, still zero at
        // back, full again at done.
        return MonstrosityAttackAnimations.scale(new float[][]{
                {0, 1, 1, 1},
                {from, 1, 1, 1},
                {gone, 0, 0, 0},
                {back, 0, 0, 0},
                {done, 1, 1, 1}});
    }

    /** Draws a finger inward while it is retracted. */
    private static AnimationChannel drawnIn(float from, float gone, float back, float done) {
        // Same timing as retracted, but moves the finger 8 units along y while it is hidden, then
        // returns it to zero.
        return MonstrosityAttackAnimations.position(new float[][]{
                {0, 0, 0, 0},
                {from, 0, 0, 0},
                {gone, 0, 8, 0},
                {back, 0, 8, 0},
                {done, 0, 0, 0}});
    }

    /**
     * Interpolates the entity's head yaw and pitch for the partial tick and
     * poses the barrage from them.
     */
    static void poseBarrage(ModelPart root, float swingSeconds, float ageInTicks, MaterialMonstrosity entity) {
        // The gap between ageInTicks and the entity's tick count is the partial tick used for
        // every interpolation below.
        float partial = Mth.m_14036_(ageInTicks - entity.f_19797_, 0, 1);
        float netHeadYaw = Mth.m_14189_(partial, entity.f_20886_, entity.f_20885_)
                - Mth.m_14189_(partial, entity.f_20884_, entity.f_20883_);
        // The right gun takes ticksSinceShot with false and the left with true; swapping them
        // would make each gun recoil from the other's shots.
        poseBarrage(root, swingSeconds, ageInTicks, netHeadYaw, entity.m_5686_(partial),
                entity.ticksSinceShot(ageInTicks, false), entity.ticksSinceShot(ageInTicks, true));
    }

    public static void poseBarrage(ModelPart root, float swingSeconds, float ageInTicks,
                                   float netHeadYaw, float xRot, float sinceRight, float sinceLeft) {
        // held is 0 at the start and from the end of the barrage on, so outside the barrage this
        // method changes nothing.
        float held = barrageHeld(swingSeconds);
        if (held <= 0f) return;
        ModelPart upper = root.m_171324_("monstrosity").m_171324_("upper");
        // The head yaw is limited to plus or minus BARRAGE_MAX_TURN, then scaled by held so the
        // turn grows and fades with the gun pose.
        float turn = Mth.m_14036_(Mth.m_14177_(netHeadYaw),
                -MaterialMonstrosity.BARRAGE_MAX_TURN, MaterialMonstrosity.BARRAGE_MAX_TURN) * held;
        // Recoil from each gun twists the upper body in opposite directions.
        float kickRight = kick(sinceRight);
        float kickLeft = kick(sinceLeft);
        // Rotations are added to the current values, not set, so this layers on top of whatever
        // pose the parts already have; 0.017453292 converts degrees to radians.
        upper.f_104204_ += (turn + (kickRight - kickLeft) * RECOIL_TWIST) * 0.017453292f;
        // The head is a child of upper, so subtracting the same turn keeps its facing while the
        // body turns under it.
        upper.m_171324_("head").f_104204_ -= turn * 0.017453292f;

        float pitch = MaterialMonstrosity.barrageGunPitch(xRot);
        // Shake runs only strictly between aimed and lowered; each gun uses its own pair of rates
        // and offsets so the two arms never shake in step.
        float firing = swingSeconds > BARRAGE_AIMED && swingSeconds < BARRAGE_LOWERED ? held : 0f;
        gun(upper, "right", held, pitch, kickRight,
                firing * Mth.m_14031_(ageInTicks * 4.7f), firing * Mth.m_14089_(ageInTicks * 5.9f));
        gun(upper, "left", held, pitch, kickLeft,
                firing * Mth.m_14031_(ageInTicks * 5.3f + 1.7f), firing * Mth.m_14089_(ageInTicks * 4.1f + 0.6f));
    }

    private static void gun(ModelPart upper, String side, float held, float pitch, float kick,
                            float shakeX, float shakeY) {
        // Looks parts up by side prefix, so the model must have arm, shoulder, middle and hand
        // parts named with "right" or "left" in front.
        ModelPart arm = upper.m_171324_(side + "_arm");
        ModelPart middle = arm.m_171324_(side + "_shoulder").m_171324_(side + "_middle");
        ModelPart hand = middle.m_171324_(side + "_hand");
        // The arm pitch mixes its fixed aim, recoil swing and shake; shake also drives its yaw.
        blend(arm, held, (GUN_ARM + kick * RECOIL_SWING + shakeX * SHAKE) * 0.017453292f,
                shakeY * SHAKE * 0.017453292f, 0f);
        blend(middle, held, GUN_FOREARM * 0.017453292f, 0f, 0f);
        // Cancel the parent chain's pitch so the hand points level, then aim
        // it by the gun pitch minus the recoil lift.
        float level = -1.5707964f - upper.f_104203_ - arm.f_104203_ - middle.f_104203_;
        blend(hand, held, level + (pitch - kick * RECOIL_LIFT) * 0.017453292f, 0f, 0f);
    }

    private static void blend(ModelPart part, float held, float x, float y, float z) {
        // held is the weight: at 0 each angle keeps its current value, at 1 it takes the target.
        part.f_104203_ = Mth.m_14179_(held, part.f_104203_, x);
        part.f_104204_ = Mth.m_14179_(held, part.f_104204_, y);
        part.f_104205_ = Mth.m_14179_(held, part.f_104205_, z);
    }

    /** Recoil strength, falling off quadratically over RECOIL_TICKS after a shot. */
    private static float kick(float since) {
        // Negative since or since at or past RECOIL_TICKS gives no recoil. Example: since 1.5
        // gives k 0.5 and a kick of 0.25; since 0 gives full kick 1.
        if (since < 0f || since >= RECOIL_TICKS) return 0f;
        float k = 1f - since / RECOIL_TICKS;
        return k * k;
    }

    /** Smoothstep weight of the gun pose: eases in until aimed, out after lowered. */
    static float barrageHeld(float seconds) {
        // Before BARRAGE_LOWERED the ramp rises over the first BARRAGE_AIMED seconds; after it, it
        // falls over the last 0.3 seconds. Example: 0.15s gives k 0.5, and 3k² − 2k³ gives 0.5;
        // 4.85s gives 0.5 the same way.
        float k = seconds < BARRAGE_LOWERED
                ? seconds / (BARRAGE_AIMED - 0f)
                : (BARRAGE_LENGTH - seconds) / (BARRAGE_LENGTH - BARRAGE_LOWERED);
        k = Mth.m_14036_(k, 0, 1);
        return k * k * (3 - 2 * k);
    }

    /**
     * 0 with the barrels folded in, 1 fully out: they come out between
     * SPIN_UP and BARRAGE_AIMED and go back in just before the barrage ends.
     */
    static float barrelsOut(float seconds) {
        // The smaller of a rising and a falling ramp. Example: 0.19s gives (0.19 − 0.08) / 0.22 =
        // 0.5; the barrels stay fully out until 4.7s and are fully in by 4.95s.
        return Math.min(Mth.m_14036_((seconds - SPIN_UP) / (BARRAGE_AIMED - SPIN_UP), 0, 1),
                Mth.m_14036_((BARRAGE_LENGTH - 0.05f - seconds) / 0.25f, 0, 1));
    }

    /**
     * Returns the angle turned so far, the time integral of a speed that rises linearly from 0 to
     * BARREL_SPIN, holds, then falls back to 0, so the angle has no jump at any phase boundary.
     * Example: the ramp-up ends at 0.3s with 2.2 turned, 90.2 at 4.7s, and 93.2 at 5s. Later times
     * keep 93.2 because t is capped at the barrage length.
     */
    static float barrelSpin(float seconds) {
        float rampUp = BARRAGE_AIMED - SPIN_UP;
        float rampDown = BARRAGE_LENGTH - BARRAGE_LOWERED;
        if (seconds <= SPIN_UP) return 0f;
        if (seconds < BARRAGE_AIMED) {
            // 0 → full
            float t = seconds - SPIN_UP;
            return BARREL_SPIN * t * t / (2f * rampUp);
        }
        float turned = BARREL_SPIN * rampUp / 2f;
        if (seconds < BARRAGE_LOWERED) return turned + BARREL_SPIN * (seconds - BARRAGE_AIMED);
        turned += BARREL_SPIN * (BARRAGE_LOWERED - BARRAGE_AIMED);
        // Full → 0 over the stand-down.
        float t = Math.min(seconds, BARRAGE_LENGTH) - BARRAGE_LOWERED;
        return turned + BARREL_SPIN * (t - t * t / (2f * rampDown));
    }

}
