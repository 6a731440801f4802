package com.privavan.goetybossservants.entity.twilight;

import com.privavan.goetybossservants.entity.servant.StandSight;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Snow Queen stand tuning and stand entities.
 * Phase behavior:
 * <ul>
 *   <li>1 RISE: strength ramps up to 0.6 over {@link #RISE_TICKS}.</li>
 *   <li>2 STORM: strength ramps from 0.6 to full.</li>
 *   <li>3 CALM: strength fades back to zero.</li>
 * </ul>
 */
public final class SnowQueenStand {

	private SnowQueenStand() {
	}

	public static final byte RISE = 1;
	public static final byte STORM = 2;
	public static final byte CALM = 3;

	public static final int RISE_TICKS = 30;
	public static final int STORM_TICKS = 160;
	public static final int CALM_TICKS = 20;

	public static final double RISE_HEIGHT = 6.0D;
	public static final float RADIUS = 6.0F;
	public static final float HEIGHT = 9.0F;

	/** Stand strength for the given phase, {@code t} being the time since the phase started. */
	public static float strength(byte phase, float t) {
		return switch (phase) {
			// RISE stays at 0 for the first 10 ticks, then climbs linearly to 0.6 at t = 30, which
			// matches RISE_TICKS. For example, t = 20 gives 0.6 * 0.5 = 0.3.
			case RISE -> 0.6F * Mth.m_14036_((t - 10F) / 20F, 0F, 1F);
			// STORM starts at 0.6, where RISE ends, so there is no jump. It reaches full strength
			// after 10 ticks and holds there.
			case STORM -> 0.6F + 0.4F * Mth.m_14036_(t / 10F, 0F, 1F);
			// CALM starts at 1, where STORM ends. It reaches 0 at t = CALM_TICKS.
			case CALM -> 1F - Mth.m_14036_(t / CALM_TICKS, 0F, 1F);
			// Unknown phases have no strength.
			default -> 0F;
		};
	}

	/** Swaying arm angles during RISE and STORM, or null in other phases. */
	public static float[] arms(byte phase, float t) {
		// Callers must handle null for CALM and any unknown phase.
		if (phase != RISE && phase != STORM) return null;
		return new float[]{
				-2.7F + Mth.m_14031_(t * 0.6F) * 0.08F,
				0.5F + Mth.m_14031_(t * 0.45F) * 0.06F,
		};
	}

	public static final double FOLLOW = 0.30D;
	/** One ice shard every N ticks. */
	public static final int ICE_EVERY = 14;
	public static final int ICE_WHIRL = 22;
	public static final double ICE_SPEED = 1.1D;

	public static class Ice extends StandSight {
		public Ice(EntityType<? extends Ice> type, Level level) {
			super(type, level);
		}
	}

	public static class Blizzard extends StandSight {
		public Blizzard(EntityType<? extends Blizzard> type, Level level) {
			super(type, level);
		}
	}
}
