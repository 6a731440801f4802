package com.privavan.goetybossservants.entity.twilight;

import net.minecraft.util.Mth;

/**
 * Timing and pose of the minoshroom's last stand, in four phases:
 *
 * <ol>
 *   <li><b>Rear</b> ({@link #REAR_TICKS} ticks): it rears back and swings the arm overhead.</li>
 *   <li><b>Grow</b> ({@link #GROW_TICKS} ticks): the raised axe grows to {@link #GIANT} times its
 *       size, with a slight tremble.</li>
 *   <li><b>Slam</b> ({@link #SLAM_TICKS} ticks): the axe slams down once per
 *       {@link #SLAM_PERIOD} ticks, {@link #SLAMS} times.</li>
 *   <li><b>Settle</b> ({@link #SETTLE_TICKS} ticks): body, arm and axe return to rest.</li>
 * </ol>
 */
public final class MinoshroomStand {

    /**
     * Phase 0 means no stand; pose returns null for it.
     */
    public static final byte REAR = 1;
    public static final byte GROW = 2;
    public static final byte SLAM = 3;
    public static final byte SETTLE = 4;

    public static final int REAR_TICKS = 20;
    public static final int GROW_TICKS = 30;
    public static final int SLAMS = 15;
    public static final int SLAM_PERIOD = 6;
    /** Ticks after the period opens that the axe hits the ground. */
    public static final int IMPACT = 2;
    /**
     * 15 slams of 6 ticks each, so 90 ticks.
     */
    public static final int SLAM_TICKS = SLAMS * SLAM_PERIOD;
    public static final int SETTLE_TICKS = 20;

    /** The axe's size at full growth. */
    public static final float GIANT = 8.0F;

    /** Where the axe lands, in blocks in front of the minoshroom. */
    public static final double REACH = 6.5;
    /** How close the axe has to come to be buried in the killer. */
    public static final double STRIKE_RADIUS = 3.0;

    /** The most it steps toward the killer per tick, in blocks. */
    public static final double SHUFFLE = 0.35;

    /**
     * Angles are in radians; ARM_UP at -2.35 is about 135 degrees overhead.
     */
    private static final float REARED = 0.6F;
    private static final float BOWED = -0.12F;
    private static final float ARM_HANGING = -0.2F;
    private static final float ARM_UP = -2.35F;
    private static final float ARM_DOWN = 0.2F;

    private MinoshroomStand() {}

    /**
     * The pose for one frame of the stand; {@link #pose} gives {@code null} outside the stand.
     *
     * @param pitch body tilt, radians back (+) or down (-)
     * @param arm   the striking arm's rotation
     * @param axe   the axe's scale
     */
    public record Pose(float pitch, float arm, float axe) {}

    public static Pose pose(byte phase, float time) {
        return switch (phase) {
            case REAR -> {
                float rear = ease(time / REAR_TICKS);
                yield new Pose(
                        REARED * rear,
                        Mth.m_14179_(rear, ARM_HANGING, ARM_UP),
                        1.0F);
            }
            case GROW -> {
                // A slight tremble while the axe grows.
                float tremble = Mth.m_14031_(time * 2.7F) * 0.025F;
                yield new Pose(
                        REARED + tremble,
                        ARM_UP + tremble,
                        Mth.m_14179_(ease(time / GROW_TICKS), 1.0F, GIANT));
            }
            // Every slam period the pose goes from reared to bowed and back.
            case SLAM -> {
                float down = slamDown(time);
                yield new Pose(
                        Mth.m_14179_(down, REARED, BOWED),
                        Mth.m_14179_(down, ARM_UP, ARM_DOWN),
                        GIANT);
            }
            case SETTLE -> {
                float settle = ease(time / SETTLE_TICKS);
                yield new Pose(
                        Mth.m_14179_(settle, REARED, 0.0F),
                        Mth.m_14179_(settle, ARM_UP, ARM_HANGING),
                        Mth.m_14179_(settle, GIANT, 1.0F));
            }
            default -> null;
        };
    }

    /** Axe position within a slam period: 0 raised, easing to 1 at impact, held briefly, then back up. */
    private static float slamDown(float time) {
        // time is fractional, so the pose moves smoothly between server ticks.
        float u = (time % SLAM_PERIOD) / SLAM_PERIOD;
        // With IMPACT 2 of a 6-tick period, the axe bottoms out at a third of the period. This
        // lines up with the server's impact tick.
        float impact = (float) IMPACT / SLAM_PERIOD;
        if (u < impact) return ease(u / impact);
        // It is held down for 0.17 of the period, about one tick, then rises over the remaining
        // half.
        if (u < impact + 0.17F) return 1.0F;
        // This reaches 0 at the period's end, matching the raised start of the next period.
        return 1.0F - ease((u - impact - 0.17F) / (1.0F - impact - 0.17F));
    }

    /** Smoothstep, with the input clamped to [0, 1]. */
    static float ease(float t) {
        t = Mth.m_14036_(t, 0.0F, 1.0F);
        // ease(0.5) is 0.5 and ease(0.25) is 0.15625, with zero slope at both ends.
        return t * t * (3.0F - 2.0F * t);
    }
}
