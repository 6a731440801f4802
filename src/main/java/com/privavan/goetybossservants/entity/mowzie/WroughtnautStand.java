package com.privavan.goetybossservants.entity.mowzie;

import net.minecraft.util.Mth;

/**
 * Phases, durations and pose curves of the Wroughtnaut's summon sequence.
 */
public final class WroughtnautStand {

    // ------------------------------------------------------------------
    // Phases
    // ------------------------------------------------------------------

    public static final byte VANISH = 1;
    public static final byte RISE = 2;
    public static final byte ROAR = 3;
    public static final byte RAISE = 4;
    public static final byte IGNITE = 5;
    public static final byte STRIKE = 6;
    public static final byte AFTER = 7;

    // ------------------------------------------------------------------
    // Durations, in ticks
    // ------------------------------------------------------------------

    public static final int VANISH_TICKS = 20;
    public static final int RISE_TICKS = 50;
    public static final int ROAR_TICKS = 40;
    public static final int RAISE_TICKS = 60;
    public static final int IGNITE_TICKS = 30;

    /** The fall of the swing, played as code by {@link #fall}. */
    public static final int STRIKE_TICKS = 40;

    public static final int AFTER_TICKS = 60;

    // ------------------------------------------------------------------
    // Sizes and distances
    // ------------------------------------------------------------------

    public static final float SCALE = 40f;
    public static final float SUNK = 0.5f;
    public static final float REACH = 4.35f;
    public static final double DISTANCE = 174;
    public static final double BAND = 0.12;
    public static final double CUT_LENGTH = 10;
    public static final double CUT_WIDTH = 3;
    public static final double FOLLOW = 0.5;

    // ------------------------------------------------------------------
    // Key frames of the sword pose
    // ------------------------------------------------------------------

    public static final float RAISED = 21;
    public static final float HELD = 26;
    public static final float STRUCK = 30;
    public static final float PULLED = 45;
    /** Ticks after the strike over which the pose swings from the landed frame up to {@link #STRUCK}. */
    public static final float BITE = 6;

    private WroughtnautStand() {}

    // ------------------------------------------------------------------
    // Channels - driven off the phase and the time spent in it
    // ------------------------------------------------------------------

    /** The sword pose's frame; -1 outside the raise, ignite, strike and after phases. */
    public static float frame(byte phase, float t, float landed) {
        return switch (phase) {
            // Starts at HELD and reaches landed as the fall completes. The path follows fall's
            // accelerating curve, so most of the swing happens late in the strike.
            case STRIKE -> Mth.m_14179_(fall(t), HELD, landed);
            // For the first BITE ticks the pose goes from landed to STRUCK. Over the remaining 54
            // ticks (60 - 6) it goes from STRUCK to PULLED, and it holds PULLED after that.
            case AFTER -> t < BITE
                    ? Mth.m_14179_(Math.max(0f, t) / BITE, landed, STRUCK)
                    : Mth.m_14179_(Mth.m_14036_((t - BITE) / (AFTER_TICKS - BITE), 0f, 1f), STRUCK, PULLED);
            // Eases from 0 to RAISED over 60 ticks, and ease clamps its input so the pose holds at
            // 21 after that. At t = 30 the frame is 10.5.
            case RAISE -> RAISED * ease(t / RAISE_TICKS);
            // stops just short of HELD
            case IGNITE -> Mth.m_14179_(Mth.m_14036_(t / IGNITE_TICKS, 0f, 1f), RAISED, 25.99f);
            default -> -1f;
        };
    }

    /** The roar's frame - rises, holds, then settles back to zero; -1 outside the roar. */
    public static float roar(byte phase, float t) {
        if (phase != ROAR) return -1f;
        // The roar has four parts. The frame follows t for 8 ticks, climbs from 8 to LOG_CAST_TO
        // over 4 ticks, and holds at 20 until tick 32. In the last 8 ticks it drops back to 8 over
        // the first 2.4 ticks, then to 0.
        float in = 8f;
        float settle = 8f;
        if (t < in) return Math.max(0f, t);
        if (t < ROAR_TICKS - settle) {
            float k = Mth.m_14036_((t - in) / 4f, 0f, 1f);
            return Mth.m_14179_(k, in, LOG_CAST_TO);
        }
        float k = Mth.m_14036_((t - (ROAR_TICKS - settle)) / settle, 0f, 1f);
        return k < 0.3f ? Mth.m_14179_(k / 0.3f, LOG_CAST_TO, in) : Mth.m_14179_((k - 0.3f) / 0.7f, in, 0f);
    }

    /** The fall's fraction - accelerating over the strike. */
    public static float fall(float t) {
        // Clamped to 0..1, so the fraction is 0.25 halfway through the strike and never passes 1.
        float k = Mth.m_14036_(t / (float) STRIKE_TICKS, 0f, 1f);
        return k * k;
    }

    /** The frame the roar holds at. */
    private static final float LOG_CAST_TO = 20;

    /** How far risen - 0 sunk, 1 fully up. */
    public static float risen(byte phase, float t) {
        return switch (phase) {
            case VANISH -> 0f;
            case RISE -> ease(t / RISE_TICKS);
            // Stays fully risen for the first 24 ticks of AFTER, then sinks over 36 ticks, ending
            // exactly at AFTER_TICKS.
            case AFTER -> 1f - ease((t - 24) / 36.0f);
            default -> 1f;
        };
    }

    /** The sword's fire - catches while igniting, full through the strike, fades after. */
    public static float fire(byte phase, float t) {
        return switch (phase) {
            // Reaches full fire at tick 18 of the 30-tick ignite. After the strike it fades out
            // over the first 30 of AFTER's 60 ticks.
            case IGNITE -> Mth.m_14036_(t / 18.0f, 0f, 1f);
            case STRIKE -> 1f;
            case AFTER -> 1f - Mth.m_14036_(t / 30.0f, 0f, 1f);
            default -> 0f;
        };
    }

    /** The swing's heat - a little while igniting, rising with the fall, full after. */
    public static float heat(byte phase, float t) {
        return switch (phase) {
            // Ignite ends at 0.2 heat and the strike starts from 0.2, so the heat never jumps
            // between the two phases.
            case IGNITE -> 0.2f * Mth.m_14036_(t / 30.0f, 0f, 1f);
            case STRIKE -> Mth.m_14179_(fall(t), 0.2f, 1f);
            case AFTER -> 1f;
            default -> 0f;
        };
    }

    /**
     * Smoothstep on a clamped input, so the result is 0 below 0 and 1 above 1. For example, 0.25
     * becomes 0.15625.
     */
    private static float ease(float t) {
        t = Mth.m_14036_(t, 0f, 1f);
        return t * t * (3 - 2 * t);
    }
}
