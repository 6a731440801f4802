package com.privavan.goetybossservants.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

import org.jetbrains.annotations.NotNull;

/**
 * A falling gold coin.
 *
 * <ul>
 *   <li>it flips through its sprites while in the air and lies flat on the ground</li>
 *   <li>it bounces once when it first lands</li>
 *   <li>it shrinks away at the end of its life</li>
 *   <li>it is drawn a little brighter than its surroundings</li>
 * </ul>
 */
public class GoldCoinParticle extends TextureSheetParticle {

	private final SpriteSet sprites;

	/** Sprite frames advanced per tick of age. */
	private final float spin;

	private boolean bounced;

	GoldCoinParticle(ClientLevel level, double x, double y, double z,
					 double vx, double vy, double vz, SpriteSet sprites) {
		super(level, x, y, z);
		this.sprites = sprites;
		f_107215_ = vx;
		f_107216_ = vy;
		f_107217_ = vz;

		f_107226_ = 0.9f;
		f_172258_ = 0.98f;
		// Life of 40 to 59 ticks, since the random int is below 20.
		f_107225_ = 40 + f_107223_.m_188503_(20);
		f_107663_ = 0.18f + f_107223_.m_188501_() * 0.06f;

		spin = 0.6f + f_107223_.m_188501_() * 0.6f;
		f_107231_ = f_107223_.m_188501_() * 6.28f;
		// The previous roll starts equal to the current one, so the first frame doesn't
		// interpolate from zero.
		f_107204_ = f_107231_;
		m_108337_(sprites.m_5819_(0, 3));
	}

	@Override
	public void m_5989_() {
		// The ground state is taken before the tick, so only the moment of landing counts, not
		// every tick spent on the ground.
		boolean wasOnGround = f_107218_;
		super.m_5989_();
		// Bounce once on first touching the ground.
		if (f_107218_ && !wasOnGround && !bounced) {
			bounced = true;
			f_107216_ = 0.12;
		}
		// In the air, cycle the frames 0..3..0 as the coin flips; on the ground, lie flat.
		int frame = f_107218_ ? 0 : (int) (f_107224_ * spin) % 6;
		m_108337_(sprites.m_5819_(frame <= 3 ? frame : 6 - frame, 3));
		// The previous roll is synced before the roll advances, so the frame interpolates across
		// exactly one 0.2 step.
		f_107204_ = f_107231_;
		if (!f_107218_) {
			f_107231_ += 0.2f;
		}
	}

	// Shrink away over the last eight ticks of life.
	@Override
	public float m_5902_(float partialTicks) {
		// The factor stays at 1 until eight ticks remain, then falls linearly to 0 at the end of
		// life.
		return f_107663_ * Math.min(1.0f,
				(f_107225_ - f_107224_ - partialTicks) / 8.0f);
	}

	// Raise the block light by four levels, capped at 15, so the coins glint in the dark.
	@Override
	protected int m_6355_(float partialTicks) {
		int light = super.m_6355_(partialTicks);
		// Block light sits in the low 16 bits as level × 16; for example, level 13 plus 4 is
		// capped at 15.
		int block = Math.min(15, (light & 0xFFFF) / 16 + 4);
		return (light & ~0xFFFF) | (block << 4);
	}

	@Override
	@NotNull
	public ParticleRenderType m_7556_() {
		return ParticleRenderType.f_107430_;
	}

	// ---- factory ----

	public static class Provider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet sprites;

		public Provider(SpriteSet sprites) {
			this.sprites = sprites;
		}

		@Override
		public Particle m_6966_(@NotNull SimpleParticleType type, @NotNull ClientLevel level, double x, double y, double z,
								double vx, double vy, double vz) {
			return new GoldCoinParticle(level, x, y, z, vx, vy, vz, sprites);
		}
	}
}
