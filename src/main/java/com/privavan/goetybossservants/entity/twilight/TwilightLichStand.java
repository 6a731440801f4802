package com.privavan.goetybossservants.entity.twilight;

import net.minecraft.util.Mth;

/**
 * Phase ids, durations and animation curves of the lich servant's last stand.
 */
public final class TwilightLichStand {

    /**
     * Phase ids. 0 means no stand is running.
     */
    public static final byte CAST = 1;
    public static final byte CHARGE = 2;
    public static final byte BEAM = 3;
    public static final byte FADE = 4;

    /**
     * Ticks spent in each phase: 40 + 20 + 40 + 20 = 120 in all.
     */
    public static final int CAST_TICKS = 40;
    public static final int CHARGE_TICKS = 20;
    public static final int BEAM_TICKS = 40;
    public static final int FADE_TICKS = 20;

    public static final float RADIUS = 3.5f;
    /** Most blocks the circle moves toward the killer per tick during the cast. */
    public static final double FOLLOW = 0.6;
    public static final float SKY = 96.0f;

    private TwilightLichStand() {
    }

    /** How much of the circle is drawn, from 0 to 1; it grows during the cast. */
    public static float drawn(byte phase, float time) {
        if (phase == CAST) {
            // The circle is fully drawn 30 ticks into the 40-tick cast. Example: time 15 gives
            // 0.5.
            return Mth.m_14036_(time / 30.0f, 0.0f, 1.0f);
        }
        return phase == 0 ? 0.0f : 1.0f;
    }

    /** Glow strength of the circle, from 0 to 1. */
    public static float glow(byte phase, float time) {
        return switch (phase) {
            case CAST -> 0.6f;
            // Rises from 0.6 to 1.0 over the charge. Example: time 10 gives 0.8.
            case CHARGE -> 0.6f + 0.4f * Mth.m_14036_(time / CHARGE_TICKS, 0.0f, 1.0f);
            case BEAM -> 1.0f;
            case FADE -> 1.0f - Mth.m_14036_(time / FADE_TICKS, 0.0f, 1.0f);
            default -> 0.0f;
        };
    }

    /** Beam strength, from 0 to 1: rises at the start of the beam and falls during the fade. */
    public static float beam(byte phase, float time) {
        return switch (phase) {
            // Reaches full strength 4 ticks into the beam.
            case BEAM -> Mth.m_14036_(time / 4.0f, 0.0f, 1.0f);
            // FADE_TICKS * 3 / 5 is 12, so the beam is gone at 12 ticks while the glow lasts 20.
            // Example: time 6 gives 0.5.
            case FADE -> 1.0f - Mth.m_14036_(time / (FADE_TICKS * 3 / 5.0f), 0.0f, 1.0f);
            default -> 0.0f;
        };
    }

    /** Arm angles for the pose during the rite, or null when no pose applies. */
    public static float[] arms(byte phase, float time) {
        return switch (phase) {
            // Returns two values, with a small sine wobble on the first. Callers must handle null.
            case CAST, CHARGE -> new float[]{-2.85f + Mth.m_14031_(time * 0.9f) * 0.05f, 0.4f};
            case BEAM -> new float[]{-1.25f + Mth.m_14031_(time * 2.1f) * 0.04f, 0.15f};
            default -> null;
        };
    }
}
