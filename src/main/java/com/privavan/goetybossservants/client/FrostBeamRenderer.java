package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.privavan.goetybossservants.entity.mowzie.FrostBeam;
import com.privavan.goetybossservants.entity.mowzie.FrostmawStand;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * Renders the Frostmaw's {@link FrostBeam}: a camera-facing frost mark while
 * the beam charges and a layered ice column along the beam's direction while
 * it fires. Charge and width per phase come from {@link FrostmawStand}; all
 * geometry is drawn as plain coloured vertices on the glow buffer of
 * {@link StandFx}.
 */
public class FrostBeamRenderer extends EntityRenderer<FrostBeam> {

	/** White-hot core. */
	private static final int WHITE = 0xFFFFFFFF;
	/** Pale ice. */
	private static final int ICE = 0xFFCFF6FF;
	private static final int CYAN = 0xFF6FDCFF;
	/** The deep blue of the outer haze. */
	private static final int DEEP = 0xFF2F86FF;

	public FrostBeamRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public void m_7392_(@NotNull FrostBeam entity, float yaw, float partialTicks,
						@NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int light) {
		// Phase and phase time set both the charge and the width; either may be zero, and a zero
		// value skips that part of the drawing.
		byte phase = entity.phase();
		float phaseTime = entity.phaseTime(partialTicks);
		float time = entity.f_19797_ + partialTicks;
		float charge = FrostmawStand.charge(phase, phaseTime);
		float width = FrostmawStand.width(phase, phaseTime);
		VertexConsumer glow = StandFx.glow(buffer);

		if (charge > 0) {
			frost(poseStack, glow, phase, charge, time);
		}
		// A zero length must not reach beam(): the bands wrap their position with `% length`,
		// which would give NaN.
		if (width > 0 && entity.length() > 0) {
			Vec3 dir = entity.direction();
			// The rotation from pointAlong is popped again before the super call, so nothing drawn
			// after the beam inherits it.
			poseStack.m_85836_();
			StandFx.pointAlong(poseStack, dir.f_82479_, dir.f_82480_, dir.f_82481_);
			beam(poseStack, glow, entity.length(), width, entity.strikes(), time);
			poseStack.m_85849_();
		}
		super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, light);
	}

	/**
	 * The charging mark: stacked camera-facing discs whose size and brightness
	 * follow {@code charge}.
	 */
	private void frost(PoseStack poseStack, VertexConsumer glow, byte phase, float charge, float time) {
		poseStack.m_85836_();
		StandFx.faceCamera(poseStack);
		// Slow flutter of the growing mark.
		float flutter = 0.9F + 0.1F * Mth.m_14031_(time * 2.3F);
		// For example, at full charge with flutter 1 the mark's radius is 1.7, and the outer haze
		// reaches 1.7 × 2.6 ≈ 4.4.
		float r = (0.4F + 1.3F * charge) * flutter;
		// Wide soft haze out to the rim,
		StandFx.disc(poseStack, glow, 0, r * 2.6F, 32,
				StandFx.fade(CYAN, 0.35F * charge), StandFx.fade(DEEP, 0));
		// the disc itself,
		StandFx.disc(poseStack, glow, 0, r * 1.4F, 32,
				StandFx.fade(ICE, 0.6F * charge), StandFx.fade(CYAN, 0));
		// white focus,
		StandFx.disc(poseStack, glow, 0, r, 24,
				StandFx.fade(WHITE, 0.95F * charge), StandFx.fade(ICE, 0.5F * charge));
		// and in phase 1, three rings contracting onto the mark and brightening as they close in.
		if (phase == FrostmawStand.CHARGE) {
			for (int i = 0; i < 3; i++) {
				// Each ring's t runs from 0 to 1 every 20 ticks, offset a third from the next. At
				// time 0 the rings sit at r + 5, r + 3.3 and r + 1.7.
				float t = (time * 0.05F + i / 3F) % 1F;
				float rr = r + (1 - t) * 5F;
				StandFx.disc(poseStack, glow, rr - 0.18F, rr, 40,
						StandFx.fade(ICE, 0.7F * t * charge), StandFx.fade(CYAN, 0.5F * t * charge));
			}
		}
		poseStack.m_85849_();
	}

	/**
	 * The firing column along the beam: an outer haze, an ice pillar and a
	 * white core, with bands travelling along it, a ring at the origin and,
	 * when the beam strikes, rings at its far end.
	 */
	private void beam(PoseStack poseStack, VertexConsumer glow, float length, float width,
					  boolean strikes, float time) {
		float r = 1.8F * width;
		float flicker = 0.88F + 0.12F * Mth.m_14031_(time * 1.9F);
		// the outer haze,
		StandFx.tube(poseStack, glow, 0, length, r * 1.3F, r * 1.6F, 32,
				StandFx.fade(DEEP, 0.3F * flicker), StandFx.fade(DEEP, 0.12F), 0);
		// the pillar of ice,
		StandFx.tube(poseStack, glow, 0, length, r * 0.9F, r * 1.05F, 32,
				StandFx.fade(CYAN, 0.5F * flicker), StandFx.fade(CYAN, 0.3F), time * 0.09F);
		// the white-hot core,
		StandFx.tube(poseStack, glow, 0, length, r * 0.5F, r * 0.55F, 24,
				StandFx.fade(WHITE, 0.95F), StandFx.fade(ICE, 0.8F), 0);
		// bands travelling along the pillar, one per four blocks and at least four,
		int segments = Math.max(4, (int) (length / 4F));
		for (int i = 0; i < segments; i++) {
			// The start wraps into [0, length) at 2.8 blocks per tick, and the end is clamped so a
			// band never runs past the tip.
			float y = (time * 2.8F + i * length / segments) % length;
			StandFx.tube(poseStack, glow, y, Math.min(length, y + 1.6F), r * 1.0F, r * 1.1F, 24,
					StandFx.fade(WHITE, 0), StandFx.fade(ICE, 0.45F), 0);
		}
		// the ring at the origin,
		StandFx.ring(poseStack, glow, 0.3F, 0, r * 2F * flicker, 32,
				StandFx.fade(WHITE, 0.8F * Math.min(1, width)), StandFx.fade(CYAN, 0));
		// and, where the beam hits, an impact ring with shock rings expanding from it.
		if (strikes) {
			StandFx.ring(poseStack, glow, length - 0.15F, 0, r * 2.8F * flicker, 32,
					StandFx.fade(WHITE, 0.9F), StandFx.fade(CYAN, 0));
			for (int i = 0; i < 3; i++) {
				// Each shock ring takes about 8.3 ticks to grow from 1.5 r to 1.5 r + 4, fading to
				// nothing as it goes.
				float t = (time * 0.12F + i / 3F) % 1F;
				float rr = r * 1.5F + t * 4F;
				StandFx.ring(poseStack, glow, length - 0.1F, rr - 0.3F, rr, 40,
						StandFx.fade(CYAN, 0), StandFx.fade(ICE, 0.7F * (1 - t)));
			}
		}
	}

	/** Never culled: the beam reaches far beyond the entity's own bounds. */
	@Override
	public boolean m_5523_(@NotNull FrostBeam entity, @NotNull Frustum culling,
						   double camX, double camY, double camZ) {
		return true;
	}

	@Override
	@NotNull
	public ResourceLocation m_5478_(@NotNull FrostBeam entity) {
		return TextureAtlas.f_118259_;
	}
}
