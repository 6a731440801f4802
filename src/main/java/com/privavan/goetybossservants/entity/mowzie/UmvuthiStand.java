package com.privavan.goetybossservants.entity.mowzie;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;

/**
 * How Umvuthi's sun stand behaves: summon, burn, collapse, and once it
 * collapses, the black hole and its disperse.
 */
public final class UmvuthiStand {

    /** The sun rising up over his head. */
    public static final byte SUMMON = 1;

    /** Holding the sun over his head. */
    public static final byte BURN = 2;

    /** The sun caving in and swelling as it shrinks. */
    public static final byte COLLAPSE = 3;

    /** The black hole left after the collapse. */
    public static final byte BLACK_HOLE = 4;

    /** The black hole folding to a point. */
    public static final byte DISPERSE = 5;

    /** Length of the summon phase. */
    public static final int SUMMON_TICKS = 40;

    /** Length of the burn phase. */
    public static final int BURN_TICKS = 140;

    /** Length of the collapse phase. */
    public static final int COLLAPSE_TICKS = 50;

    /** Length of the black hole phase. */
    public static final int BLACK_HOLE_TICKS = 120;

    /** Length of the disperse phase. */
    public static final int DISPERSE_TICKS = 30;

    /** Full height of the sun above the feet, in blocks. */
    public static final float HEIGHT = 12.0f;

    /** Size of the sun while it hangs over the head, in blocks. */
    public static final float SUN = 5.0f;

    /** How far an attack ring travels from the stand, in blocks. */
    public static final float RANGE = 28.0f;

    /** Life of a burn-phase ring, in ticks. */
    public static final int WAVE_TICKS = 20;

    /** Pull strength toward the black hole. */
    public static final double PULL = 24.0D;

    /** Crush strength at the center. */
    public static final double CRUSH = 5.0D;

    /** How fast horizontal motion is bled off. */
    public static final double DRAG = 0.12D;

    /** Full size of the black hole core, in blocks. */
    public static final float HOLE = 2.6f;

    private UmvuthiStand() {}

    /** The sun's size at a phase-local tick, in blocks. */
    public static float sun(byte phase, float t) {
        // COLLAPSE is the only phase where the size falls, and it reaches 0 at the end; SUMMON
        // grows from 0 and any non-sun phase gives 0.
        return switch (phase) {
            case SUMMON -> SUN * Mth.m_14036_(t / SUMMON_TICKS, 0.0f, 1.0f);
            case BURN -> {
                // Wobbles the size by ±4%, so BURN stays between 4.8 and 5.2 blocks.
                float e = 1.0f + 0.04f * Mth.m_14031_(t * 0.3f);
                yield SUN * e;
            }
            case COLLAPSE -> {
                float c = Mth.m_14036_(t / (float) COLLAPSE_TICKS, 0.0f, 1.0f);
                // Squaring c lets the shrink start slowly. At t = 25, c = 0.5 and the size falls
                // from 5 to 4.0 blocks before the swell is applied.
                float s = Mth.m_14179_(c * c, SUN, 1.0f);
                float swell = 1.0f + 0.12f * c * Mth.m_14031_(t * (0.6f + 1.4f * c));
                float v = s * swell;
                // Over the last 6% of the collapse (t above 47) the size fades linearly to 0, so
                // the sun is gone when c reaches 1.
                if (c > 0.94f) v *= (1.0f - (c - 0.94f) / 0.06f);
                yield v;
            }
            default -> 0.0f;
        };
    }

    /** The sun's height above the feet: rises during the summon, full height after. */
    public static float height(byte phase, float t) {
        // Rises from 3 to 12 blocks across the summon. At t = 20 the sun is at 7.5 blocks.
        return phase == SUMMON
                ? Mth.m_14179_(Mth.m_14036_(t / SUMMON_TICKS, 0.0f, 1.0f), 3.0f, HEIGHT)
                : HEIGHT;
    }

    /**
     * How red the stand goes: 0 before the collapse, ramping up during it,
     * 1 afterwards.
     */
    public static float red(byte phase, float t) {
        return phase == COLLAPSE ? Mth.m_14036_(t / COLLAPSE_TICKS, 0.0f, 1.0f)
                : phase > COLLAPSE ? 1.0f : 0.0f;
    }

    /** Ring schedule {start, life} in sun-phase ticks. */
    public static final int[][] WAVES = waves();

    private static int[][] waves() {
        List<int[]> w = new ArrayList<>();
        // steady burn, one ring every second
        for (int t = 0; t < BURN_TICKS; t += 20) w.add(new int[]{t, WAVE_TICKS});
        // the collapse, rings come faster and shorter as the sun dies
        for (int t = BURN_TICKS; t < 186; ) {
            w.add(new int[]{t, Math.max(5, Math.round(Mth.m_14179_((t - BURN_TICKS) / (float) COLLAPSE_TICKS, 16f, 5f)))});
            t += Math.max(3, Math.round(Mth.m_14179_((t - BURN_TICKS) / (float) COLLAPSE_TICKS, 12f, 3f)));
        }
        return w.toArray(new int[0][]);
    }

    /** The tick the sun is currently firing WAVES against, or -1 outside the burn and the collapse. */
    public static float fireTime(byte phase, float t) {
        // Collapse ticks are offset by BURN_TICKS so both phases read the one WAVES timeline.
        // Returning -1 puts every ring before its start.
        return phase == BURN ? t : phase == COLLAPSE ? BURN_TICKS + t : -1f;
    }

    /** Ring {@code w}'s extent at firing time, -1 before it fires or past its life. */
    public static float wave(int w, float fireT) {
        float age = fireT - WAVES[w][0];
        if (age < 0 || age >= WAVES[w][1]) return -1f;
        // Grows linearly out to RANGE. A ring that starts at 20 with a life of 20 reaches 14
        // blocks at fire time 30.
        return RANGE * age / WAVES[w][1];
    }

    /** The core size: grows in and pulses through the black hole, shrinks through the disperse. */
    public static float hole(byte phase, float t) {
        return switch (phase) {
            // Reaches full size by tick 8, then pulses ±5%, which is about 2.47 to 2.73 blocks.
            case BLACK_HOLE -> HOLE * Mth.m_14036_(t / 8f, 0f, 1f) * (1f + 0.05f * Mth.m_14031_(t * 0.5f));
            // Reaches 0 at tick 15 and stays at 0 for the rest of the 30-tick phase.
            case DISPERSE -> HOLE * (1f - Mth.m_14036_(t / 15f, 0f, 1f));
            default -> 0f;
        };
    }
}
