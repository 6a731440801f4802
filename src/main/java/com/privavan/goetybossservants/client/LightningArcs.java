/*
 * Draws a lightning bolt between two points as flat-coloured quads. It builds a jittered point
 * path and draws each span as a wide, faint bluish glow under a narrow, bright core, then adds one
 * or two thinner forks. All randomness comes from a source seeded by the caller, so the same seed
 * redraws the same bolt shape every frame. Each span is two crossed ribbons, and each ribbon is
 * emitted with both windings.
 */
package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/** Lightning drawn directly into the consumer: a jagged bolt with a few
 *  random forks. */
public final class LightningArcs {

    private LightningArcs() {}

    public static void draw(PoseStack pose, MultiBufferSource buffers, Vec3 from, Vec3 to,
                            float width, float alpha, long seed) {
        VertexConsumer buffer = buffers.m_6299_(RenderType.m_110502_());
        Matrix4f matrix = pose.m_85850_().m_252922_();
        RandomSource random = RandomSource.m_216335_(seed);

        Vec3[] points = zigzag(from, to, random);
        for (int i = 0; i + 1 < points.length; i++) {
            // The outer glow is three times wider at 30% alpha; the core follows at full width and
            // alpha.
            segment(buffer, matrix, points[i], points[i + 1], width * 3.0F, 0.35F, 0.5F, 1.0F, alpha * 0.30F);
            segment(buffer, matrix, points[i], points[i + 1], width, 0.9F, 0.95F, 1.0F, alpha);
        }

        // zigzag always returns at least 4 points, so this always gives 1 or 2 forks.
        int branches = points.length > 3 ? 1 + random.m_188503_(2) : 0;
        for (int b = 0; b < branches; b++) {
            // Fork starts are drawn from interior points only, never the two ends.
            Vec3 start = points[1 + random.m_188503_(points.length - 2)];
            Vec3 direction = to.m_82546_(from);
            // A fork is 20 to 40% of the bolt's length, reaching 60% of that along the bolt plus
            // up to ±60% of scatter. A 10-long bolt with factor 0.3 gives a length of 3: 1.8
            // forward and ±1.8 per axis.
            double length = direction.m_82553_() * (0.2 + random.m_188500_() * 0.2);
            Vec3 end = start.m_82549_(direction.m_82541_().m_82490_(length * 0.6)).m_82549_(scatter(random, length * 0.6));
            Vec3[] fork = zigzag(start, end, random);
            for (int i = 0; i + 1 < fork.length; i++) {
                segment(buffer, matrix, fork[i], fork[i + 1], width * 0.6F, 0.85F, 0.9F, 1.0F, alpha * 0.8F);
            }
        }
    }

    private static Vec3[] zigzag(Vec3 from, Vec3 to, RandomSource random) {
        double length = from.m_82554_(to);
        // There is one point per 1.2 blocks, with at least 3 spans. A length of 6 gives 5 spans, 6
        // points and a jitter of min(1, 1.2·0.45) = 0.54.
        int count = Math.max(3, (int) (length / 1.2));
        Vec3[] points = new Vec3[count + 1];
        double jitter = Math.min(1.0, length / count * 0.45);
        for (int i = 0; i <= count; i++) {
            Vec3 at = from.m_165921_(to, i / (double) count);
            // The endpoints stay exact so the bolt joins the requested points.
            points[i] = (i == 0 || i == count) ? at : at.m_82549_(scatter(random, jitter));
        }
        return points;
    }

    private static Vec3 scatter(RandomSource random, double amount) {
        // Each axis gets a uniform offset within ±amount.
        return new Vec3(
                (random.m_188500_() - 0.5) * 2.0 * amount,
                (random.m_188500_() - 0.5) * 2.0 * amount,
                (random.m_188500_() - 0.5) * 2.0 * amount);
    }

    private static void segment(VertexConsumer buffer, Matrix4f matrix, Vec3 a, Vec3 b, float width,
                                float r, float g, float bl, float alpha) {
        Vec3 along = b.m_82546_(a);
        // Near-zero spans are skipped because their direction cannot be normalized.
        if (along.m_82556_() < 1.0E-6) return;
        Vec3 dir = along.m_82541_();
        // A nearly vertical span is crossed with the X axis instead of up, because crossing with
        // up would be near zero.
        Vec3 side = Math.abs(dir.f_82480_) > 0.9 ? dir.m_82537_(new Vec3(1, 0, 0)).m_82541_()
                : dir.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        Vec3 other = dir.m_82537_(side).m_82541_();
        // Two crossed ribbons keep the bolt readable from every camera angle.
        strip(buffer, matrix, a, b, side.m_82490_(width / 2.0), r, g, bl, alpha);
        strip(buffer, matrix, a, b, other.m_82490_(width / 2.0), r, g, bl, alpha);
    }

    private static void strip(VertexConsumer buffer, Matrix4f matrix, Vec3 a, Vec3 b, Vec3 half,
                              float r, float g, float bl, float alpha) {
        // The first loop emits the quad with one winding, and the reversed loop emits the same
        // corners to draw its back face.
        Vec3[] corners = { a.m_82549_(half), a.m_82546_(half), b.m_82546_(half), b.m_82549_(half) };
        for (int i = 0; i < 4; i++) vertex(buffer, matrix, corners[i], r, g, bl, alpha);
        for (int i = 3; i >= 0; i--) vertex(buffer, matrix, corners[i], r, g, bl, alpha);
    }

    private static void vertex(VertexConsumer buffer, Matrix4f matrix, Vec3 at, float r, float g, float b, float alpha) {
        buffer.m_252986_(matrix, (float) at.f_82479_, (float) at.f_82480_, (float) at.f_82481_)
                .m_85950_(r, g, b, alpha)
                .m_5752_();
    }
}
