package com.privavan.goetybossservants.entity.mowzie;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Timing and flight paths for the naga's last stand.
 *
 * <p>Phases: 1 = launch, 2 = orbit, 3 = dive, 4 = after.
 */
public final class MowzieNagaStand {

    public static final byte LAUNCH = 1;
    public static final byte ORBIT = 2;
    public static final byte DIVE = 3;
    public static final byte AFTER = 4;

    /**
     * A full stand lasts 30 + 120 + 30 + 40 = 220 ticks.
     */
    public static final int LAUNCH_TICKS = 30;
    public static final int ORBIT_TICKS = 120;
    public static final int DIVE_TICKS = 30;
    public static final int AFTER_TICKS = 40;

    /**
     * How high the launch climbs.
     */
    public static final double LAUNCH_HEIGHT = 60.0;

    /**
     * How high the dive starts.
     */
    public static final double DIVE_HEIGHT = 80.0;

    public static final int PASS_TICKS = 30;

    public static final double IMPACT_RADIUS = 5.0;

    public static final double FOLLOW = 0.8;

    public static final int LOCK_TICKS = 8;

    private MowzieNagaStand() {
    }

    /**
     * The rise: slow off the ground, then faster toward the top.
     */
    public static double climb(float time) {
        float fraction = Mth.m_14036_(time / LAUNCH_TICKS, 0.0f, 1.0f);
        // Halfway through (tick 15), the height is 60 × 0.5^1.6 ≈ 19.8.
        return LAUNCH_HEIGHT * Math.pow(fraction, 1.6);
    }

    /**
     * The dive's remaining height, easing in from the top.
     */
    public static double fall(float time) {
        float fraction = Mth.m_14036_(time / DIVE_TICKS, 0.0f, 1.0f);
        // Halfway through, 60 of the 80 blocks remain, so the fall starts slow and speeds up.
        return DIVE_HEIGHT * (1.0 - fraction * fraction);
    }

    /**
     * A pass, relative to the orbit centre: an arc that swings around, drawing closer and rising
     * toward its middle. Each pass starts at a different angle and runs nearer and lower.
     */
    public static Vec3 streak(int pass, float along, int seed) {
        double angle = seed * 0.73 + pass * 2.2;
        // Pass 0 is 170 out and 120 high. Each later pass is 28 closer and 18 lower.
        double far = 170.0 - pass * 28.0;
        double high = 120.0 - pass * 18.0;
        // About 160°. A pass swings through twice that, about 320°, centred on its middle.
        double sweep = 2.791592653589793;
        double spin = angle + (along - 0.5) * sweep * 2.0;
        double over = Math.sin(Math.PI * along);
        // At the middle of a pass, out is 45% of far. For pass 0 that is 76.5 blocks out at 25 +
        // 120 = 145 up.
        double out = far * (1.0 - 0.55 * over);
        return new Vec3(Math.cos(spin) * out,
                25.0 + high * over,
                Math.sin(spin) * out);
    }
}
