package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Self-drawn effects for the stands: every shape is a set of quads written through a plain
 * {@link VertexConsumer} in local space around the origin, under whatever pose the caller has set.
 */
public final class StandFx {
    private StandFx() {}

    /** The buffer for untextured, full-bright glow geometry. */
    public static VertexConsumer glow(MultiBufferSource buffers) {
        return buffers.m_6299_(RenderType.m_110502_());
    }

    /** The buffer for glowing geometry drawn with the given texture. */
    public static VertexConsumer glowTexture(MultiBufferSource buffers, ResourceLocation texture) {
        return buffers.m_6299_(ShadeType.GLOW_TEXTURE.apply(texture));
    }

    /** The buffer for the stands' translucent, untextured shade. */
    public static VertexConsumer shade(MultiBufferSource buffers) {
        return buffers.m_6299_(ShadeType.SHADE);
    }

    /** A flat ring in the XY plane at the origin, shading from {@code innerColor} to {@code outerColor}. */
    public static void disc(PoseStack pose, VertexConsumer buffer, float inner, float outer, int segments,
            int innerColor, int outerColor) {
        // A segments value of zero or less draws nothing. With 32 segments each quad spans 2π/32 ≈
        // 0.196 rad.
        Matrix4f matrix = pose.m_85850_().m_252922_();
        for (int i = 0; i < segments; i++) {
            float a0 = i * 6.2831855F / segments;
            float a1 = (i + 1) * 6.2831855F / segments;
            float c0 = Mth.m_14089_(a0);
            float s0 = Mth.m_14031_(a0);
            float c1 = Mth.m_14089_(a1);
            float s1 = Mth.m_14031_(a1);
            quad(buffer, matrix,
                    inner * c0, inner * s0, 0, innerColor,
                    outer * c0, outer * s0, 0, outerColor,
                    outer * c1, outer * s1, 0, outerColor,
                    inner * c1, inner * s1, 0, innerColor);
        }
    }

    /**
     * A double-sided, full-bright textured quad in the XY plane of half-size {@code half}, rotated {@code spin}
     * radians in its plane and tinted by {@code argb}.
     */
    public static void sprite(PoseStack pose, VertexConsumer buffer, float half, float spin, int argb) {
        Matrix4f matrix = pose.m_85850_().m_252922_();
        Matrix3f normal = pose.m_85850_().m_252943_();
        // Rotates the corners (±half, ±half) by spin. At spin 0, c is half and s is 0, giving
        // (-h,-h), (h,-h), (h,h), (-h,h) with v running 1 to 0 upward.
        float c = Mth.m_14089_(spin) * half;
        float s = Mth.m_14031_(spin) * half;
        // The four corners in turn round the quad, each with its texture coordinates along.
        float[][] corners = {
                {-c + s, -s - c, 0, 1},
                {c + s, s - c, 1, 1},
                {c - s, s + c, 1, 0},
                {-c - s, -s + c, 0, 0},
        };
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        // The unsigned shift and the 0xFF mask keep alpha in 0..255 even when its top bit makes
        // the int negative.
        int a = (argb >>> 24) & 0xFF;
        // Twice round, the second read backwards, so the quad shows from both sides.
        for (int side = 0; side < 2; side++) {
            for (int i = 0; i < 4; i++) {
                float[] corner = corners[side == 0 ? i : 3 - i];
                buffer.m_252986_(matrix, corner[0], corner[1], 0)
                        .m_6122_(r, g, b, a)
                        .m_7421_(corner[2], corner[3])
                        .m_86008_(OverlayTexture.f_118083_)
                        .m_85969_(15728880)
                        .m_252939_(normal, 0, 0, side == 0 ? 1 : -1)
                        .m_5752_();
            }
        }
    }

    /** Rotates the pose by the camera's orientation, so geometry in the XY plane faces the camera. */
    public static void faceCamera(PoseStack pose) {
        // Reads the camera at call time, so it must run every frame. It also belongs after any
        // translation to the shape's spot, because rotating first would swing that offset too.
        pose.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
    }

    /** Turns the pose so its local +Y runs along the given direction; a near-zero direction leaves it alone. */
    public static void pointAlong(PoseStack pose, double dx, double dy, double dz) {
        // Squared length below 1.0E-8, which is a length below 1.0E-4, has no usable direction to
        // turn toward.
        if (dx * dx + dy * dy + dz * dz < 1.0E-8) {
            return;
        }
        pose.m_252781_(new Quaternionf().rotationTo(0, 1, 0, (float) dx, (float) dy, (float) dz));
    }

    /**
     * A flat ring around the Y axis at height {@code y}, between {@code inner} and {@code outer} radius,
     * shading from {@code innerColor} to {@code outerColor}.
     */
    public static void ring(PoseStack pose, VertexConsumer buffer, float y, float inner, float outer,
            int segments, int innerColor, int outerColor) {
        Matrix4f matrix = pose.m_85850_().m_252922_();
        for (int i = 0; i < segments; i++) {
            float a0 = i * 6.2831855F / segments;
            float a1 = (i + 1) * 6.2831855F / segments;
            float c0 = Mth.m_14089_(a0);
            float s0 = Mth.m_14031_(a0);
            float c1 = Mth.m_14089_(a1);
            float s1 = Mth.m_14031_(a1);
            quad(buffer, matrix,
                    inner * c0, y, inner * s0, innerColor,
                    outer * c0, y, outer * s0, outerColor,
                    outer * c1, y, outer * s1, outerColor,
                    inner * c1, y, inner * s1, innerColor);
        }
    }

    /** Part of a {@link #ring} over the {@code start} .. {@code start + sweep} arc, in one colour. */
    public static void arc(PoseStack pose, VertexConsumer buffer, float y, float inner, float outer,
            float start, float sweep, int segments, int color) {
        if (sweep <= 0) {
            return;
        }
        Matrix4f matrix = pose.m_85850_().m_252922_();
        // The step count follows the share of a full turn. For example, 32 segments over a sweep
        // of π gives 16 steps. A sweep past 2π overlaps itself.
        int steps = Math.max(1, (int) Math.ceil(segments * sweep / 6.2831855F));
        for (int i = 0; i < steps; i++) {
            float a0 = start + sweep * i / steps;
            float a1 = start + sweep * (i + 1) / steps;
            float c0 = Mth.m_14089_(a0);
            float s0 = Mth.m_14031_(a0);
            float c1 = Mth.m_14089_(a1);
            float s1 = Mth.m_14031_(a1);
            quad(buffer, matrix,
                    inner * c0, y, inner * s0, color,
                    outer * c0, y, outer * s0, color,
                    outer * c1, y, outer * s1, color,
                    inner * c1, y, inner * s1, color);
        }
    }

    /** A flat strip of {@code width} between two points at height {@code y}; nothing if the points coincide. */
    public static void line(PoseStack pose, VertexConsumer buffer, float y, float x0, float z0,
            float x1, float z1, float width, int color) {
        float dx = x1 - x0;
        float dz = z1 - z0;
        float length = Mth.m_14116_(dx * dx + dz * dz);
        if (length < 1.0E-4f) {
            return;
        }
        // The unit perpendicular (-dz, dx) is scaled by half the width, so the strip is centred on
        // the line. From (0,0) to (2,0) at width 1, nz is 0.5 and the strip spans z -0.5 to 0.5.
        float nx = -dz / length * width * 0.5f;
        float nz = dx / length * width * 0.5f;
        quad(buffer, pose.m_85850_().m_252922_(),
                x0 + nx, y, z0 + nz, color,
                x1 + nx, y, z1 + nz, color,
                x1 - nx, y, z1 - nz, color,
                x0 - nx, y, z0 - nz, color);
    }

    /**
     * A side wall between two horizontal circles at heights {@code y0} and {@code y1} and radii {@code r0} and
     * {@code r1}, the upper circle turned {@code twist} radians against the lower. No caps.
     */
    public static void tube(PoseStack pose, VertexConsumer buffer, float y0, float y1, float r0, float r1,
            int segments, int color0, int color1, float twist) {
        Matrix4f matrix = pose.m_85850_().m_252922_();
        for (int i = 0; i < segments; i++) {
            float a0 = i * 6.2831855F / segments;
            float a1 = (i + 1) * 6.2831855F / segments;
            // A nonzero twist skews every side quad. An r1 of 0 closes the top to a point.
            quad(buffer, matrix,
                    r0 * Mth.m_14089_(a0), y0, r0 * Mth.m_14031_(a0), color0,
                    r1 * Mth.m_14089_(a0 + twist), y1, r1 * Mth.m_14031_(a0 + twist), color1,
                    r1 * Mth.m_14089_(a1 + twist), y1, r1 * Mth.m_14031_(a1 + twist), color1,
                    r0 * Mth.m_14089_(a1), y0, r0 * Mth.m_14031_(a1), color0);
        }
    }

    /**
     * The corners must go in order round the quad. vertex writes only position and colour, so the
     * buffer has to take exactly that. The glow and shade types fit; sprite writes texture,
     * overlay, light and normal as well.
     */
    public static void quad(VertexConsumer buffer, Matrix4f matrix,
            float x0, float y0, float z0, int c0,
            float x1, float y1, float z1, int c1,
            float x2, float y2, float z2, int c2,
            float x3, float y3, float z3, int c3) {
        vertex(buffer, matrix, x0, y0, z0, c0);
        vertex(buffer, matrix, x1, y1, z1, c1);
        vertex(buffer, matrix, x2, y2, z2, c2);
        vertex(buffer, matrix, x3, y3, z3, c3);
        // Twice over, the second one backwards, so the quad shows from both sides.
        vertex(buffer, matrix, x3, y3, z3, c3);
        vertex(buffer, matrix, x2, y2, z2, c2);
        vertex(buffer, matrix, x1, y1, z1, c1);
        vertex(buffer, matrix, x0, y0, z0, c0);
    }

    private static void vertex(VertexConsumer buffer, Matrix4f matrix, float x, float y, float z, int argb) {
        buffer.m_252986_(matrix, x, y, z)
                .m_6122_((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, (argb >>> 24) & 0xFF)
                .m_5752_();
    }

    /** The stands' own render types. */
    private static final class ShadeType extends RenderType {
        /**
         * Subclassing RenderType gives access to its protected factory and state shards. The type
         * is sorted on upload, as translucent quads need.
         */
        private static final RenderType SHADE = m_173215_(
                "goetybossservants_stand_shade",
                DefaultVertexFormat.f_85815_,
                VertexFormat.Mode.QUADS,
                256,
                false,
                true,
                CompositeState.m_110628_()
                        .m_173292_(f_173104_)
                        .m_110685_(f_110139_)
                        .m_110661_(f_110110_)
                        .m_110687_(f_110115_)
                        .m_110691_(false));

        /** A textured glow type, built once per texture. */
        private static final Function<ResourceLocation, RenderType> GLOW_TEXTURE = Util.m_143827_(texture -> m_173215_(
                "goetybossservants_stand_glow_texture",
                DefaultVertexFormat.f_85812_,
                VertexFormat.Mode.QUADS,
                256,
                false,
                true,
                CompositeState.m_110628_()
                        .m_173292_(f_234323_)
                        .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                        .m_110685_(f_110136_)
                        .m_110661_(f_110110_)
                        .m_110687_(f_110115_)
                        .m_110677_(f_110154_)
                        .m_110691_(false)));

        /**
         * Never called. The class exists only for the access its superclass gives.
         */
        private ShadeType(String name, VertexFormat format, VertexFormat.Mode mode, int size,
                boolean crumbling, boolean sort, Runnable setup, Runnable clear) {
            super(name, format, mode, size, crumbling, sort, setup, clear);
        }
    }

    // ---- colour ----

    /** Linear blend between two ARGB colours, {@code t} clamped to [0, 1]. */
    public static int mix(int a, int b, float t) {
        // Each channel is interpolated and then truncated. For example, mix(0xFF000000,
        // 0xFFFFFFFF, 0.5) gives 127.5 per colour channel, which becomes 127, so the result is
        // 0xFF7F7F7F.
        t = Mth.m_14036_(t, 0, 1);
        int aa = (a >>> 24) & 0xFF;
        int ar = (a >> 16) & 0xFF;
        int ag = (a >> 8) & 0xFF;
        int ab = a & 0xFF;
        int ba = (b >>> 24) & 0xFF;
        int br = (b >> 16) & 0xFF;
        int bg = (b >> 8) & 0xFF;
        int bb = b & 0xFF;
        return (int) Mth.m_14179_(t, aa, ba) << 24
                | (int) Mth.m_14179_(t, ar, br) << 16
                | (int) Mth.m_14179_(t, ag, bg) << 8
                | (int) Mth.m_14179_(t, ab, bb);
    }

    /** Scales a colour's alpha by {@code alpha}, leaving its hue alone. */
    public static int fade(int argb, float alpha) {
        // An alpha above 1 saturates at 255 and a negative one at 0. For example, 0x80FFFFFF faded
        // by 0.5 gives 0x40FFFFFF.
        int a = Mth.m_14045_((int) (((argb >>> 24) & 0xFF) * alpha), 0, 255);
        return (a << 24) | (argb & 0xFFFFFF);
    }
}
