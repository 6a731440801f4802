package com.privavan.goetybossservants.client;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Keyframed roar for the Netherite Monstrosity: arms, upper torso, head and
 * lower torso wind up by {@code ROAR_HUNCHED}, swing through at
 * {@code ROAR}, hold until {@code ROAR_HELD}, then return to rest by
 * {@code ROAR_LENGTH}.
 */
public final class NetheriteAnimations {

    /**
     * Holds only constants; never instantiated.
     */
    private NetheriteAnimations() {}

    private static final float ROAR_HUNCHED = 0.9F;
    /**
     * Package-private and passed as the second argument to every rotation. Keyframe times must
     * keep 0 < 0.9 < 1.3 < 2.4 < 3.0.
     */
    static final float ROAR = 1.3F;
    private static final float ROAR_HELD = 2.4F;
    private static final float ROAR_LENGTH = 3.0F;

    /**
     * The length equals the last keyframe time, so the return to rest ends exactly when the
     * animation does. Each row is a time followed by three values. The left arm mirrors the right
     * by negating the last value.
     */
    public static final AnimationDefinition ROAR_ANIMATION = AnimationDefinition.Builder
            .m_232275_(ROAR_LENGTH)
            // Arms: rest, wind up, swing, hold, recover.
            .m_232279_("right_arm", MonstrosityAttackAnimations.rotation(new float[][]{
                    {0.0F, 0, 0, 0},
                    {ROAR_HUNCHED, 15.0F, 0, 15.0F},
                    {ROAR, -150.0F, 0, 40.0F},
                    {ROAR_HELD, -145.0F, 0, 40.0F},
                    {ROAR_LENGTH, 0, 0, 0}
            }, ROAR))
            .m_232279_("left_arm", MonstrosityAttackAnimations.rotation(new float[][]{
                    {0.0F, 0, 0, 0},
                    {ROAR_HUNCHED, 15.0F, 0, -15.0F},
                    {ROAR, -150.0F, 0, -40.0F},
                    {ROAR_HELD, -145.0F, 0, -40.0F},
                    {ROAR_LENGTH, 0, 0, 0}
            }, ROAR))
            // Upper torso: tilts one way on the wind-up, the other way on
            // the swing, holds, recovers.
            .m_232279_("upper", MonstrosityAttackAnimations.rotation(new float[][]{
                    {0.0F, 0, 0, 0},
                    {ROAR_HUNCHED, 20.0F, 0, 0},
                    {ROAR, -25.0F, 0, 0},
                    {ROAR_HELD, -22.0F, 0, 0},
                    {ROAR_LENGTH, 0, 0, 0}
            }, ROAR))
            // Head: follows the torso, a little further.
            .m_232279_("head", MonstrosityAttackAnimations.rotation(new float[][]{
                    {0.0F, 0, 0, 0},
                    {ROAR_HUNCHED, 15.0F, 0, 0},
                    {ROAR, -40.0F, 0, 0},
                    {ROAR_HELD, -38.0F, 0, 0},
                    {ROAR_LENGTH, 0, 0, 0}
            }, ROAR))
            // Lower torso tilts with the swing.
            .m_232279_("bottom", MonstrosityAttackAnimations.rotation(new float[][]{
                    {0.0F, 0, 0, 0},
                    {ROAR_HUNCHED, 0, 0, 0},
                    {ROAR, 55.0F, 0, 0},
                    {ROAR_HELD, 55.0F, 0, 0},
                    {ROAR_LENGTH, 0, 0, 0}
            }, ROAR))
            .m_232282_();
}
