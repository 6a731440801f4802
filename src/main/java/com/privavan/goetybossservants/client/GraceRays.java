package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.RandomSource;

import org.joml.Matrix4f;

/**
 * A burst of golden light rays radiating from a point, drawn as plain
 * position + colour geometry on the lightning render type.
 */
final class GraceRays {

	private GraceRays() {
	}

	/**
	 * The cone's base corners lie 120° apart on a circle of radius width.
	 */
	private static final float HALF_SQRT_3 = (float) (Math.sqrt(3) / 2);

	/**
	 * Draws the rays. The same seed always gives the same rays.
	 *
	 * @param progress how far the effect has grown; more, longer and wider rays as it rises
	 * @param fade     how far the effect has faded; 1 is invisible
	 */
	static void draw(PoseStack pose, MultiBufferSource buffers,
					 float progress, float fade, long seed, float scale) {
		// Each ray takes eight random values in a fixed order. A higher ray count only appends
		// rays, so for a given seed the existing rays stay put as progress grows.
		RandomSource random = RandomSource.m_216335_(seed);
		VertexConsumer buffer = buffers.m_6299_(RenderType.m_110502_());
		// A fade of 0 gives alpha 255 and a fade of 1 gives 0.
		int alpha = (int) (255 * (1 - fade));
		// Progress 0 gives 6 rays, 0.5 gives 24, and 1 gives 56.
		int rays = 6 + (int) ((progress + progress * progress) / 2 * 50F);
		// The scale and the accumulated rotations are popped at the end, so they don't leak to the
		// caller.
		pose.m_85836_();
		pose.m_85841_(scale, scale, scale);
		for (int i = 0; i < rays; i++) {
			// Each ray turns further from the previous one, so the rotations accumulate.
			pose.m_252781_(Axis.f_252529_.m_252977_(random.m_188501_() * 360));
			pose.m_252781_(Axis.f_252436_.m_252977_(random.m_188501_() * 360));
			pose.m_252781_(Axis.f_252403_.m_252977_(random.m_188501_() * 360));
			pose.m_252781_(Axis.f_252529_.m_252977_(random.m_188501_() * 360));
			pose.m_252781_(Axis.f_252436_.m_252977_(random.m_188501_() * 360));
			pose.m_252781_(Axis.f_252403_.m_252977_(random.m_188501_() * 360 + progress * 90));

			float length = 5 + random.m_188501_() * 20 + progress * 6;
			float width = 1 + random.m_188501_() * 2 + progress;
			// Every third ray is near-white, the rest golden.
			boolean white = i % 3 == 0;
			int r = 255;
			int g = white ? 255 : 196;
			int b = white ? 240 : 60;

			// Three sides of a triangular cone from the origin to its tip.
			Matrix4f matrix = pose.m_85850_().m_252922_();
			side(buffer, matrix, alpha, r, g, b,
					-HALF_SQRT_3 * width, length, -0.5F * width,
					HALF_SQRT_3 * width, length, -0.5F * width);
			side(buffer, matrix, alpha, r, g, b,
					HALF_SQRT_3 * width, length, -0.5F * width,
					0, length, width);
			side(buffer, matrix, alpha, r, g, b,
					0, length, width,
					-HALF_SQRT_3 * width, length, -0.5F * width);
		}
		pose.m_85849_();
	}

	/**
	 * One side of a ray: a quad collapsed to a triangle, opaque near-white at
	 * the origin and fading to transparent at the two tip corners.
	 */
	private static void side(VertexConsumer buffer, Matrix4f matrix, int alpha, int r, int g, int b,
							 float x1, float y1, float z1, float x2, float y2, float z2) {
		buffer.m_252986_(matrix, 0, 0, 0).m_6122_(255, 250, 220, alpha).m_5752_();
		buffer.m_252986_(matrix, 0, 0, 0).m_6122_(255, 250, 220, alpha).m_5752_();
		buffer.m_252986_(matrix, x1, y1, z1).m_6122_(r, g, b, 0).m_5752_();
		buffer.m_252986_(matrix, x2, y2, z2).m_6122_(r, g, b, 0).m_5752_();
	}
}
