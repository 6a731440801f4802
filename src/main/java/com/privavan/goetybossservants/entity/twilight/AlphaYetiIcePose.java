package com.privavan.goetybossservants.entity.twilight;

import javax.annotation.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Keyframes for the yeti's lean and right arm while it digs, holds and throws an
 * ice block, and during the stand attack, plus the held block's position and the
 * glacier offsets used by the stand attack.
 */
public final class AlphaYetiIcePose {

    private AlphaYetiIcePose() {
    }

    // Ice stances (byte sent by the goal, 0 = nothing held).
    public static final byte NONE = 0;
    public static final byte DIG = 1;
    public static final byte HOLD = 2;
    public static final byte THROW = 3;
    /** How long the throw pose runs before the arm is back at rest. */
    public static final int THROW_TICKS = 10;

    // Stand attack stances.
    public static final byte STAND_BEND = 4;
    public static final byte STAND_STRUGGLE = 5;
    public static final byte STAND_LIFT = 6;
    public static final byte STAND_HOLD = 7;
    public static final byte STAND_SLAM = 8;
    public static final byte STAND_AFTER = 9;
    public static final int BEND_TICKS = 15;
    public static final int STRUGGLE_TICKS = 50;
    public static final int LIFT_TICKS = 25;
    public static final int HOLD_TICKS = 15;
    public static final int SLAM_TICKS = 20;
    public static final int AFTER_TICKS = 30;

    // Ease durations, in ticks.
    private static final float BEND = 5.0F;
    private static final float GRIP = 4.0F;
    private static final float LIFT = 7.0F;
    private static final float SWING = 3.0F;
    // Lean and arm angles, in radians.
    private static final float BENT = 0.7F;
    private static final float UPRIGHT = -0.12F;
    private static final float INWARD = 0.45F;
    private static final float DOWN = -0.25F;
    private static final float USUAL = -1.5707964F;
    private static final float UP = -2.9415927F;
    private static final float THROWN = -1.2207963F;
    private static final float SCOOP = 0.3F;
    private static final float STAND_BENT = 0.8F;
    private static final float STAND_GRIP = 0.3F;
    private static final float STAND_HELD_GRIP = 0.1F;
    private static final float STAND_SWING = 12.0F;

    // Glacier offsets for the stand attack.
    private static final float GLACIER_OUT = 10.6F;
    private static final float GLACIER_HELD_OUT = 0.4F;
    private static final float GLACIER_HELD_UP = 5.3F;
    private static final float GLACIER_POKES = 2.5F;

    // Model geometry, in model pixels.
    private static final float HIPS_Y = -6.0F;
    private static final float SHOULDERS = 20.0F;
    private static final float ARM = 42.0F;
    private static final float FEET_Y = 24.0F;
    private static final float GRASP = 7.0F;

    /**
     * @param lean   the body's forward bend
     * @param arm    the right arm's rotation
     * @param inward the arm's inward turn
     * @param scoop  the extra scoop while digging
     */
    public record Pose(float lean, float arm, float inward, float scoop) {

        static final Pose USUAL_POSE = new Pose(0.0F, USUAL, 0.0F, 0.0F);
    }

    /** Returns null when the action does not drive the arm. */
    @Nullable
    public static Pose pose(byte action, float time) {
        // NONE and any unknown byte return null.
        return switch (action) {
            case DIG -> {
                float t = ease(time, BEND);
                // Grip starts easing at time 12 and completes at 16, matching the goal's
                // DIG_TICKS. The scoop fades out as the grip closes.
                float grip = ease(time - 12, GRIP);
                yield new Pose(BENT * t, Mth.m_14179_(t, USUAL, DOWN), INWARD * grip, SCOOP * t * (1.0F - grip));
            }
            case HOLD -> {
                float t = ease(time, LIFT);
                yield new Pose(Mth.m_14179_(t, BENT, UPRIGHT), Mth.m_14179_(t, DOWN, UP), INWARD, 0.0F);
            }
            case THROW -> {
                if (time >= THROW_TICKS) yield null;
                float t = ease(time, SWING);
                Pose cradle = new Pose(Mth.m_14179_(t, UPRIGHT, 0.3F), Mth.m_14179_(t, UP, THROWN), Mth.m_14179_(t, INWARD, 0.0F), 0.0F);
                // The follow-through starts after the 3-tick swing and runs the remaining 7 ticks,
                // so it reaches the resting pose exactly at THROW_TICKS.
                float follow = ease(time - SWING, THROW_TICKS - SWING);
                yield new Pose(Mth.m_14179_(follow, cradle.lean, 0.0F), Mth.m_14179_(follow, cradle.arm, USUAL), cradle.inward * (1.0F - follow), 0.0F);
            }
            case STAND_BEND -> {
                float t = ease(time, BEND_TICKS);
                yield new Pose(STAND_BENT * t, Mth.m_14179_(t, USUAL, DOWN), STAND_GRIP * t, 0.0F);
            }
            // Small sine wobbles so the struggle never looks frozen.
            case STAND_STRUGGLE -> {
                float wiggle = Mth.m_14031_(time * 1.9F) * 0.05F;
                yield new Pose(STAND_BENT + wiggle,
                    DOWN + Mth.m_14031_(time * 2.6F) * 0.08F,
                    STAND_GRIP + Mth.m_14031_(time * 3.1F) * 0.04F, 0.0F);
            }
            case STAND_LIFT -> {
                float t = ease(time, LIFT_TICKS);
                yield new Pose(Mth.m_14179_(t, STAND_BENT, UPRIGHT), Mth.m_14179_(t, DOWN, UP), Mth.m_14179_(t, STAND_GRIP, STAND_HELD_GRIP), 0.0F);
            }
            case STAND_HOLD -> new Pose(UPRIGHT + Mth.m_14031_(time * 2.2F) * 0.03F, UP + Mth.m_14031_(time * 2.9F) * 0.04F, STAND_HELD_GRIP, 0.0F);
            case STAND_SLAM -> {
                // Eases over 12 ticks, so the slam pose is reached early in SLAM_TICKS (20) and
                // then held.
                float t = ease(time, STAND_SWING);
                yield new Pose(Mth.m_14179_(t, UPRIGHT, 0.55F), Mth.m_14179_(t, UP, -0.92079633F), Mth.m_14179_(t, STAND_HELD_GRIP, 0.0F), 0.0F);
            }
            case STAND_AFTER -> {
                if (time >= AFTER_TICKS) yield null;
                // Eases over SLAM_TICKS (20) but stays driven until AFTER_TICKS (30), so the rest
                // pose is held for the last 10 ticks.
                float t = ease(time, SLAM_TICKS);
                yield new Pose(Mth.m_14179_(t, 0.55F, 0.0F), Mth.m_14179_(t, -0.92079633F, USUAL), 0.0F, 0.0F);
            }
            default -> null;
        };
    }

    public static float shoulderY(float lean) {
        // Lean 0 puts the shoulder at -26; BENT (0.7) puts it at about -6 - 20 * 0.765 = -21.3.
        return HIPS_Y - SHOULDERS * Mth.m_14089_(lean);
    }

    public static float shoulderZ(float lean) {
        return -SHOULDERS * Mth.m_14031_(lean);
    }

    /**
     * World position of the held block, derived from the right arm's reach in the
     * hold pose so it stays at the hands.
     */
    public static Vec3 heldBlock(AlphaYetiServant yeti, float swing, float slab) {
        // HOLD always yields a pose, so this is never null.
        Pose pose = pose(HOLD, swing);
        // With inward at INWARD (0.45), the reach is 42 * cos 0.45 + 7 ≈ 44.8 pixels.
        float elbow = ARM * Mth.m_14089_(pose.inward) + GRASP;
        float rigY = shoulderY(pose.lean) + elbow * Mth.m_14089_(pose.arm);
        float rigZ = shoulderZ(pose.lean) + elbow * Mth.m_14031_(pose.arm);
        // Model pixels to blocks, with the block centred on the grip.
        double y = (FEET_Y - rigY) / 16.0D - slab / 2.0D;
        double forward = -rigZ / 16.0D;
        // Body yaw is in degrees. Forward maps to x - sin and z + cos, the same as the goal's dig
        // point.
        float facing = yeti.f_20883_ * (float) (Math.PI / 180.0);
        return new Vec3(
            yeti.m_20185_() - Mth.m_14031_(facing) * forward,
            yeti.m_20186_() + y,
            yeti.m_20189_() + Mth.m_14089_(facing) * forward);
    }

    /** The glacier's offsets for the given stand action. */
    public static float[] glacierOffset(byte action, float time) {
        return switch (action) {
            case STAND_HOLD, STAND_SLAM -> new float[]{GLACIER_HELD_OUT, GLACIER_HELD_UP + Mth.m_14031_(time * 2.2F) * 0.06F};
            // The up offset eases from -18.5 to -15.5, the value STAND_LIFT starts from, so the
            // glacier does not jump between stances.
            case STAND_STRUGGLE -> new float[]{GLACIER_OUT + Mth.m_14031_(time * 2.6F) * 0.08F, Mth.m_14179_(ease(time, STRUGGLE_TICKS), -18.5F, -15.5F)};
            case STAND_LIFT -> {
                float t = time / LIFT_TICKS;
                // Ease-out 1 - (1 - t)^2 gives 0.75 at t = 0.5, so the glacier rises ahead of its
                // smoothstepped inward move.
                float toCarry = 1.0F - (1.0F - Mth.m_14036_(t, 0.0F, 1.0F)) * (1.0F - Mth.m_14036_(t, 0.0F, 1.0F));
                yield new float[]{Mth.m_14179_(ease(time, LIFT_TICKS), GLACIER_OUT, GLACIER_HELD_OUT), Mth.m_14179_(toCarry, -15.5F, GLACIER_HELD_UP)};
            }
            // Matches the struggle's starting offsets.
            default -> new float[]{GLACIER_OUT, -18.5F};
        };
    }

    /** Smoothstep of time over duration, clamped to [0, 1]. */
    private static float ease(float time, float duration) {
        // Negative time clamps to 0, which holds eases like time - 12 at rest until they start.
        float t = Mth.m_14036_(time / duration, 0.0F, 1.0F);
        // t = 0.25 gives 0.156; t = 0.5 gives 0.5.
        return t * t * (3.0F - 2.0F * t);
    }
}
