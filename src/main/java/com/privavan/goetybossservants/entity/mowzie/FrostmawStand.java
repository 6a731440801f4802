package com.privavan.goetybossservants.entity.mowzie;

import net.minecraft.util.Mth;

/**
 * The frostmaw's last stand: a frozen breath beam fired from its jaws at the killer.
 *
 * <p>Phases: 1 = charge, 2 = blast, 3 = fade.
 */
public final class FrostmawStand {

    /**
     * Phase 0 means no stand is running.
     */
    public static final byte CHARGE = 1;
    public static final byte BLAST = 2;
    public static final byte FADE = 3;

    /**
     * A full stand lasts 40 + 100 + 30 = 170 ticks.
     */
    public static final int CHARGE_TICKS = 40;
    public static final int BLAST_TICKS = 100;
    public static final int FADE_TICKS = 30;

    /**
     * The beam's radius, used by the hit test.
     */
    public static final double RADIUS = 1.8;
    public static final double REACH = 40.0;

    /**
     * Degrees the beam may turn per tick during the blast.
     */
    public static final float TURN = 2.5f;

    /**
     * How far the servant is pushed back each tick while firing.
     */
    public static final double PUSH = 0.035;

    /**
     * How often and where the beam breaks up the ground along its length.
     */
    public static final int BREAK_EVERY = 8;
    public static final double BREAK_FROM = 4.0;
    public static final double BREAK_STEP = 5.0;
    public static final float BREAK_RADIUS = 5.0f;
    public static final float BREAK_LIFT = 1.3f;

    /**
     * The charge frame climbs to 12 and holds. The blast frame starts at 14 and reaches 40 by tick
     * 26. The fade frame runs from 84 and is released at 91, after 7 ticks.
     */
    public static final int CHARGE_FRAME = 12;
    public static final int BLAST_FRAME = 40;
    public static final int BLAST_FROM = 14;
    public static final int FADE_FRAME = 84;

    private FrostmawStand() {
    }

    /**
     * The ice breath animation frame for a phase and tick, or -1 when the pose is no longer held.
     */
    public static int frame(byte phase, int time) {
        return switch (phase) {
            case CHARGE -> Math.min(time, CHARGE_FRAME);
            case BLAST -> Math.min(BLAST_FROM + time, BLAST_FRAME);
            case FADE -> FADE_FRAME + time < 91 ? FADE_FRAME + time : -1;
            default -> -1;
        };
    }

    /**
     * The charge level through the stand, 0..1: rising while charging, full during the blast,
     * dropping while fading. Takes ticks and partial ticks together.
     */
    public static float charge(byte phase, float time) {
        return switch (phase) {
            case CHARGE -> Mth.m_14036_(time / CHARGE_TICKS, 0.0f, 1.0f);
            case BLAST -> 1.0f;
            // Drops to zero over 15 ticks, half the 30-tick fade.
            case FADE -> 1.0f - Mth.m_14036_(time / 15.0f, 0.0f, 1.0f);
            default -> 0.0f;
        };
    }

    /**
     * The width the beam is drawn at: swelling past full at the start, settling back, then
     * thinning while it fades.
     */
    public static float width(byte phase, float time) {
        return switch (phase) {
            // Grows from 0 to 1.4 over 3 ticks, eases back to 1.0 by tick 11, and thins to 0 over
            // 21 ticks of the fade.
            case BLAST -> time < 3 ? 1.4f * time / 3 : 1.0f + 0.4f * Math.max(0.0f, 1.0f - (time - 3) / 8.0f);
            case FADE -> 1.0f - Mth.m_14036_(time / 21.0f, 0.0f, 1.0f);
            default -> 0.0f;
        };
    }
}
