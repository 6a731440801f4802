package com.privavan.goetybossservants.client;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.util.Mth;

/**
 * Keyframed attack animations for the sculk monstrosity: the tentacle slam and
 * the pull, each with a curl curve that follows the same timing.
 */
public final class SculkAnimations {

    /**
     * Keyframe times are in seconds. RAISED < HELD < LANDED < LIFTED < LENGTH must hold, because
     * tentacleCurl tests them in that order.
     */
    private static final float RAISED = 0.6F;

    private static final float HELD = 0.9F;

    private static final float LANDED = 1.1F;

    private static final float LIFTED = 1.5F;

    private static final float LENGTH = 2.25F;

    /** Rotations in degrees; the landing frame snaps. */
    public static final AnimationDefinition TENTACLE_SLAM = AnimationDefinition.Builder.m_232275_(LENGTH)
        .m_232279_("upper", rotation(new float[][] {
            {0, 0, 0, 0},
            {RAISED, -15.0F, 10.0F, 5.0F},
            {HELD, -20.0F, 12.5F, 5.0F},
            {LANDED, 25.0F, -10.0F, -5.0F},
            {LIFTED, 25.0F, -10.0F, -5.0F},
            {LENGTH, 0, 0, 0},
        }, LANDED))
        .m_232279_("head", rotation(new float[][] {
            {0, 0, 0, 0},
            {RAISED, -10.0F, 0, 0},
            {HELD, -12.5F, 0, 0},
            {LANDED, 15.0F, 0, 0},
            {LIFTED, 15.0F, 0, 0},
            {LENGTH, 0, 0, 0},
        }, LANDED))
        .m_232279_("right_arm", rotation(new float[][] {
            {0, 0, 0, 0},
            {RAISED, -165.0F, 0, 10.0F},
            {HELD, -172.5F, 0, 10.0F},
            {LANDED, -45.0F, 0, 0},
            {LIFTED, -45.0F, 0, 0},
            {LENGTH, 0, 0, 0},
        }, LANDED))
        .m_232279_("left_arm", rotation(new float[][] {
            {0, 0, 0, 0},
            {RAISED, -20.0F, 0, -15.0F},
            {HELD, -22.5F, 0, -15.0F},
            {LANDED, 15.0F, 0, -10.0F},
            {LIFTED, 15.0F, 0, -10.0F},
            {LENGTH, 0, 0, 0},
        }, LANDED))
        .m_232282_();

    /**
     * The tentacle's curl over the slam, in [-1, 1], on the same times as
     * {@link #TENTACLE_SLAM}; 0 at rest.
     */
    public static float tentacleCurl(float t) {
        // Eases from 0 to -1 over the wind-up. At t = 0.3 this gives -sin(π/4) ≈ -0.71.
        if (t < RAISED) return -Mth.m_14031_(t / RAISED * (float) (Math.PI / 2));
        if (t < HELD) return -1.0F; // the held beat
        if (t < LANDED) {
            // k runs from 0 to 1 over the 0.2 s from HELD to LANDED. The curl is -1 + 2k², so k =
            // 0.5 gives -0.5 and the landing frame reaches 1.
            float k = (t - HELD) / (LANDED - HELD);
            return -1.0F + (2.0F * k * k);
        }
        if (t < LIFTED) return 1.0F;
        // Cosine ease from 1 at LIFTED back down to 0 at LENGTH.
        if (t < LENGTH) return Mth.m_14089_((t - LIFTED) / (LENGTH - LIFTED) * (float) (Math.PI / 2));
        // At or past LENGTH the tentacle is at rest.
        return 0.0F;
    }

    /**
     * Pull keyframe times are in seconds and strictly increasing. pullCurl and pullLashOut read
     * these same constants, so moving one time moves both.
     */
    static final float PULL_THROWN = 0.6F;
    static final float PULL_HIT = 0.85F;
    static final float PULL_CAUGHT = 0.9F;
    static final float PULL_YANKED = 1.15F;
    static final float PULL_LET_GO = 2.3F;
    static final float PULL_REJOINED = 2.6F;
    private static final float PULL_LENGTH = 3.0F;

    public static final AnimationDefinition PULL = AnimationDefinition.Builder.m_232275_(PULL_LENGTH)
        .m_232279_("upper", pull(-15, 15, 5, 15, -12, -5, -12, 15, 5))
        .m_232279_("head", pull(-10, -8, 0, 10, 6, 0, -6, -8, 0))
        .m_232279_("right_arm", pull(-165, 0, 10, -85, 27, 0, 30, 15, -5))
        .m_232279_("right_middle", pull(0, 0, 0, 7.4F, 0, 0, -70, -25, 0))
        .m_232279_("left_arm", pull(-20, 0, -15, 15, 0, -10, -10, 0, -20))
        .m_232282_();

    /**
     * The curl over the pull: dips below zero on the wind-up, 1 while the
     * line is out, easing back to 0 at the end.
     */
    public static float pullCurl(float t) {
        // Reaches -1 just before PULL_THROWN, then jumps straight to 1 as the line goes out.
        if (t < PULL_THROWN) return -Mth.m_14031_(t / PULL_THROWN * (float) (Math.PI / 2));
        if (t < PULL_REJOINED) return 1.0F;
        if (t < PULL_LENGTH) return Mth.m_14089_((t - PULL_REJOINED) / (PULL_LENGTH - PULL_REJOINED) * (float) (Math.PI / 2));
        return 0.0F;
    }

    /** Whether the line is out: from the throw until the arm rejoins. */
    public static boolean pullLashOut(float t) {
        // Half-open: false at exactly PULL_REJOINED, which is where pullCurl starts easing down.
        return t >= PULL_THROWN && t < PULL_REJOINED;
    }

    /**
     * r is the thrown pose, h is held from hit to caught, and s is held from yank to let-go. Every
     * channel starts and ends at rest.
     */
    private static AnimationChannel pull(float rx, float ry, float rz, float hx, float hy, float hz, float sx, float sy, float sz) {
        return MonstrosityAttackAnimations.rotation(new float[][] {
            {0, 0, 0, 0},
            {PULL_THROWN, rx, ry, rz},
            {PULL_HIT, hx, hy, hz},
            {PULL_CAUGHT, hx, hy, hz},
            {PULL_YANKED, sx, sy, sz},
            {PULL_LET_GO, sx, sy, sz},
            {PULL_LENGTH, 0, 0, 0},
        }, PULL_HIT, PULL_CAUGHT, PULL_YANKED, PULL_LET_GO);
    }

    // rows are {time, x, y, z} rotations in degrees; the frame at snap is
    // interpolated differently from the rest
    private static AnimationChannel rotation(float[][] keys, float snap) {
        // Rows must be in ascending time. The snap frame is matched by exact float equality, so
        // snap must be the same constant used as that row's time.
        var frames = new Keyframe[keys.length];
        for (int i = 0; i < keys.length; i++) {
            float[] key = keys[i];
            frames[i] = new Keyframe(
                key[0],
                KeyframeAnimations.m_253186_(key[1], key[2], key[3]),
                key[0] == snap ? AnimationChannel.Interpolations.f_232229_ : AnimationChannel.Interpolations.f_232230_);
        }
        return new AnimationChannel(AnimationChannel.Targets.f_232251_, frames);
    }

    private SculkAnimations() {}
}
