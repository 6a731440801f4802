package com.privavan.goetybossservants.client;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Keyframed poses for the gold spells, and the spin of the coins during the
 * coin animation. Times are in seconds.
 */
public final class GoldAnimations {

	/** Arms fully raised. */
	static final float COINS_RAISED = 0.5f;
	/** The coins start spinning, reach full speed, slow down and stop. */
	private static final float COINS_SPIN_START = 0.6f;
	/**
	 * The spin must start before full speed and start slowing before it ends; otherwise ramp or
	 * brake in coinSpin() is zero and the division fails.
	 */
	private static final float COINS_FULL_SPEED = 1.0f;
	private static final float COINS_SLOWING = 3.2f;
	private static final float COINS_SPIN_END = 3.5f;
	static final float COINS_LOWERED = 3.6f;
	private static final float COINS_LENGTH = 4.0f;

	/** Three full turns per second, in radians. */
	private static final float COINS_SPEED = 18.849556f;

	private GoldAnimations() {
	}

	public static final AnimationDefinition COINS =
			AnimationDefinition.Builder.m_232275_(COINS_LENGTH)
					// arms, body and head raise, hold, and return.
					.m_232279_("right_arm", MonstrosityAttackAnimations.rotation(new float[][]{
							{0, 0, 0, 0},
							{COINS_RAISED, -170, 0, 15},
							{COINS_LOWERED, -170, 0, 15},
							{COINS_LENGTH, 0, 0, 0}}))
					.m_232279_("left_arm", MonstrosityAttackAnimations.rotation(new float[][]{
							{0, 0, 0, 0},
							{COINS_RAISED, -15, 0, -25},
							{COINS_LOWERED, -15, 0, -25},
							{COINS_LENGTH, 0, 0, 0}}))
					.m_232279_("upper", MonstrosityAttackAnimations.rotation(new float[][]{
							{0, 0, 0, 0},
							{COINS_RAISED, -10, 0, 0},
							{COINS_LOWERED, -10, 0, 0},
							{COINS_LENGTH, 0, 0, 0}}))
					.m_232279_("head", MonstrosityAttackAnimations.rotation(new float[][]{
							{0, 0, 0, 0},
							{COINS_RAISED, -20, 0, 0},
							{COINS_LOWERED, -20, 0, 0},
							{COINS_LENGTH, 0, 0, 0}}))
					.m_232282_();

	/**
	 * The pose holds from GRACE_RAISED to GRACE_LOWERED, and the shine from GRACE_SHINE to
	 * GRACE_FADE falls inside that hold.
	 */
	static final float GRACE_RAISED = 0.6f;
	static final float GRACE_SHINE = 0.7f;
	static final float GRACE_FADE = 2.6f;
	static final float GRACE_LOWERED = 2.7f;
	private static final float GRACE_LENGTH = 3.0f;

	/**
	 * The total spin angle of the coins, in radians, at the given time: it
	 * accelerates evenly up to full speed, holds it, then decelerates evenly
	 * to a stop.
	 */
	static float coinSpin(float seconds) {
		// With the times above, the ramp lasts 0.4 s and the brake 0.3 s.
		float ramp = COINS_FULL_SPEED - COINS_SPIN_START;
		float brake = COINS_SPIN_END - COINS_SLOWING;
		if (seconds <= COINS_SPIN_START) {
			return 0;
		}
		if (seconds <= COINS_FULL_SPEED) {
			float t = seconds - COINS_SPIN_START;
			return COINS_SPEED * t * t / (2 * ramp);
		}
		// The angle covered while accelerating is half of full speed × ramp, about 3.77 rad.
		float done = COINS_SPEED * ramp / 2;
		if (seconds <= COINS_SLOWING) {
			return done + COINS_SPEED * (seconds - COINS_FULL_SPEED);
		}
		// Adding the 2.2 s held at full speed brings the total to about 45.24 rad.
		done += COINS_SPEED * (COINS_SLOWING - COINS_FULL_SPEED);
		// The clamp keeps the angle at its final value, about 48.07 rad, once the spin ends, so
		// the coins stop where they slowed to.
		float t = Math.min(seconds, COINS_SPIN_END) - COINS_SLOWING;
		return done + COINS_SPEED * (t - t * t / (2 * brake));
	}

	public static final AnimationDefinition GRACE =
			AnimationDefinition.Builder.m_232275_(GRACE_LENGTH)
					.m_232279_("right_arm", MonstrosityAttackAnimations.rotation(new float[][]{
							{0, 0, 0, 0},
							{GRACE_RAISED, -175, 0, 5},
							{GRACE_LOWERED, -175, 0, 5},
							{GRACE_LENGTH, 0, 0, 0}}))
					.m_232279_("left_arm", MonstrosityAttackAnimations.rotation(new float[][]{
							{0, 0, 0, 0},
							{GRACE_RAISED, -20, 0, -35},
							{GRACE_LOWERED, -20, 0, -35},
							{GRACE_LENGTH, 0, 0, 0}}))
					.m_232279_("upper", MonstrosityAttackAnimations.rotation(new float[][]{
							{0, 0, 0, 0},
							{GRACE_RAISED, -12, 0, 0},
							{GRACE_LOWERED, -12, 0, 0},
							{GRACE_LENGTH, 0, 0, 0}}))
					.m_232279_("head", MonstrosityAttackAnimations.rotation(new float[][]{
							{0, 0, 0, 0},
							{GRACE_RAISED, -25, 0, 0},
							{GRACE_LOWERED, -25, 0, 0},
							{GRACE_LENGTH, 0, 0, 0}}))
					.m_232282_();
}
