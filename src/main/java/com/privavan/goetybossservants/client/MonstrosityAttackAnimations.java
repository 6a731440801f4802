/*
 * Maps each material monstrosity attack to its keyframed clip and layers code-driven motion on top
 * for some attacks. The of method chooses the clip. The pose method then adds sine-based shake,
 * spin and tug offsets to parts under the monstrosity and upper parts, adding to the values
 * already there rather than replacing them, so the clip's pose stays underneath. The rotation,
 * position and scale helpers turn {time, x, y, z} rows into keyframe channels for the clip
 * classes.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.entity.monstrosity.MaterialAttack;
import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * Attack clips of the material monstrosity, the code-driven motion layered on them, and
 * helpers to build animation channels.
 */
public final class MonstrosityAttackAnimations {
    private MonstrosityAttackAnimations() {}

    /** The clip played for the attack. */
    public static AnimationDefinition of(MaterialAttack attack) {
        // The switch has no default, so each MaterialAttack constant needs a case here or the
        // class no longer compiles.
        return switch (attack) {
            case COPPER_ROD -> CopperAnimations.ROD_PLANT;
            case COPPER_BURST -> CopperAnimations.BURST;
            case IRON_SHIELDS -> IronAnimations.STOMP;
            case IRON_WELD -> IronAnimations.WELD;
            case GOLD_COINS -> GoldAnimations.COINS;
            case GOLD_GRACE -> GoldAnimations.GRACE;
            case LAPIS_CURSE -> LapisAnimations.CURSE;
            case DIAMOND_BARRAGE -> DiamondAnimations.BARRAGE;
            case DIAMOND_DRILL -> DiamondAnimations.DRILL;
            case NETHERITE_STORM -> NetheriteAnimations.ROAR_ANIMATION;
            case SCULK_PULL -> SculkAnimations.PULL;
        };
    }

    /** Code-driven motion on top of the clip. */
    public static void pose(MaterialAttack attack, ModelPart root, float seconds, float ageInTicks, MaterialMonstrosity entity) {
        // Runs only strictly between 0.15 and 2.6 seconds into the burst; outside that window the
        // clip plays unshaken.
        if (attack == MaterialAttack.COPPER_BURST && seconds > 0.15f && seconds < 2.6f) {
            float charge = CopperAnimations.burstCharge(seconds);
            // 0.017453292 converts degrees to radians, so the shake grows with charge squared from
            // 0.3 degrees at zero charge to 3 degrees at full charge.
            float shake = (0.3f + 2.7f * charge * charge) * 0.017453292f;
            ModelPart upper = root.m_171324_("monstrosity").m_171324_("upper");
            // Each axis uses its own frequency and phase, so the wobble does not move in step
            // across axes.
            upper.f_104203_ += Mth.m_14031_(ageInTicks * 2.3f) * shake;
            upper.f_104204_ += Mth.m_14031_(ageInTicks * 1.9f + 1f) * shake * 0.6f;
            upper.f_104205_ += Mth.m_14089_(ageInTicks * 3.1f) * shake;
            // This offset is not scaled by shake: it grows with charge squared alone, reaching an
            // amplitude of 1.2 at full charge.
            upper.f_104200_ += Mth.m_14031_(ageInTicks * 4.3f) * 1.2f * charge * charge;
            upper.m_171324_("head").f_104203_ += Mth.m_14031_(ageInTicks * 3.3f + 2f) * shake * 0.8f;
            for (String side : new String[]{"right_arm", "left_arm"}) {
                ModelPart arm = upper.m_171324_(side);
                // The left arm is offset by 1.7 radians of phase, so the two arms shake out of
                // step.
                float phase = side.startsWith("right") ? 0f : 1.7f;
                arm.f_104203_ += Mth.m_14031_(ageInTicks * 2.7f + phase) * shake * 1.3f;
                arm.f_104205_ += Mth.m_14089_(ageInTicks * 3.7f + phase) * shake;
            }
        }
        if (attack == MaterialAttack.DIAMOND_BARRAGE) DiamondAnimations.poseBarrage(root, seconds, ageInTicks, entity);
        // Adds the coin spin to the hand at the end of the right-arm chain.
        if (attack == MaterialAttack.GOLD_COINS)
            root.m_171324_("monstrosity").m_171324_("upper").m_171324_("right_arm")
                    .m_171324_("right_shoulder").m_171324_("right_middle").m_171324_("right_hand").f_104204_ += GoldAnimations.coinSpin(seconds);
        if (attack == MaterialAttack.IRON_WELD) {
            // The remainder keeps the spin under one full turn; Java's % keeps the sign, so a
            // negative spin stays negative.
            float spin = IronAnimations.weldSpin(seconds) % 6.2831855f;
            ModelPart upper = root.m_171324_("monstrosity").m_171324_("upper");
            IronAnimations.spinAlong(upper.m_171324_("right_arm").m_171324_("right_shoulder")
                    .m_171324_("right_middle").m_171324_("right_hand"), spin);
            // Both hands get the same spin angle.
            IronAnimations.spinAlong(upper.m_171324_("left_arm").m_171324_("left_shoulder")
                    .m_171324_("left_middle").m_171324_("left_hand"), spin);
        }
        // A 3-degree tug on the right arm, only strictly between 1.15 and 2.3 seconds, with the
        // upper body following at 40 percent.
        if (attack == MaterialAttack.SCULK_PULL && seconds > 1.15f && seconds < 2.3f) {
            float tug = Mth.m_14031_(ageInTicks * 0.9f) * 3f * 0.017453292f;
            ModelPart upper = root.m_171324_("monstrosity").m_171324_("upper");
            upper.m_171324_("right_arm").f_104203_ += tug;
            upper.f_104203_ += tug * 0.4f;
        }
    }

    /** Rotation channel authored in degrees; frames are {time, x, y, z}. */
    static AnimationChannel rotation(float[][] frames, float... snaps) {
        return channel(AnimationChannel.Targets.f_232251_, frames, snaps, true);
    }

    /**
     * Every scale keyframe uses the interpolation that channel gives to snapped times.
     */
    static AnimationChannel scale(float[][] frames) {
        var keyframes = new Keyframe[frames.length];
        for (int i = 0; i < frames.length; i++) {
            float[] f = frames[i];
            keyframes[i] = new Keyframe(f[0], KeyframeAnimations.m_253004_(f[1], f[2], f[3]),
                    AnimationChannel.Interpolations.f_232229_);
        }
        return new AnimationChannel(AnimationChannel.Targets.f_232252_, keyframes);
    }

    /** Position channel; keyframes at the times listed in {@code snaps} use the other interpolation. */
    static AnimationChannel position(float[][] frames, float... snaps) {
        // Passes false, so values skip the degree helper that rotation uses.
        return channel(AnimationChannel.Targets.f_232250_, frames, snaps, false);
    }

    private static AnimationChannel channel(AnimationChannel.Target target, float[][] frames,
                                            float[] snaps, boolean degrees) {
        // Each row must hold at least four floats or reading f[3] throws; an empty frames array
        // yields a channel with no keyframes.
        var keyframes = new Keyframe[frames.length];
        for (int i = 0; i < frames.length; i++) {
            float[] f = frames[i];
            float at = f[0];
            boolean snap = false;
            // Snap matching uses exact float equality, so a snap time must equal the frame's time
            // exactly; with no snaps, every keyframe uses f_232230_.
            for (float s : snaps) snap |= s == at;
            keyframes[i] = new Keyframe(at,
                    degrees ? KeyframeAnimations.m_253186_(f[1], f[2], f[3])
                            : KeyframeAnimations.m_253126_(f[1], f[2], f[3]),
                    snap ? AnimationChannel.Interpolations.f_232229_
                         : AnimationChannel.Interpolations.f_232230_);
        }
        return new AnimationChannel(target, keyframes);
    }
}
