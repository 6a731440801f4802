/*
 * Draws a ring entity in three passes that share one sine and cosine table and one array of
 * sampled ground heights: translucent terrain bands, additive rays, then camera-facing rune
 * glyphs. Timing values are all derived from the age: an eased wave front sweeps out to the radius
 * over WAVE_TICKS, the ring lands just before it arrives, and the whole effect fades over the last
 * FADE_TICKS. The curse flag picks a red or green palette for every pass. Nothing is drawn once
 * age reaches the ring's life.
 */
package com.privavan.goetybossservants.client;

import com.Polarice3.Goety.client.render.ModRenderType;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.privavan.goetybossservants.entity.monstrosity.RuneRing;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * The rune ring: a ground glow following the terrain with a wave sweeping outward, additive
 * rays along the ring, and a wall of rune glyphs rising up around it.
 *
 * Everything scales off the ring's synced radius.
 */
public class RuneRingRenderer extends EntityRenderer<RuneRing> {

    /**
     * The ground bands sample this texture only at UV 0.5, 0.5, so its middle texel tints every
     * band.
     */
    private static final ResourceLocation WHITE = new ResourceLocation("goetybossservants", "textures/entity/monstrosity/lapis/rune_ring.png");

    /**
     * Each sprite name is "sga_" plus one letter from a to z; names without a namespace resolve to
     * the default one.
     */
    private static final ResourceLocation[] GLYPHS = new ResourceLocation[26];

    static {
        for (int i = 0; i < GLYPHS.length; i++) {
            GLYPHS[i] = new ResourceLocation("sga_" + (char) ('a' + i));
        }
    }

    /** Buff rings glow green, curse rings red. */
    private static final float[] BUFF_CORE = {0.72F, 1.0F, 0.72F};
    /**
     * In each palette, CORE colours the glyph faces, LIGHT colours the rays and the glyph halos,
     * and GROUND colours the terrain bands.
     */
    private static final float[] BUFF_LIGHT = {0.2F, 1.0F, 0.35F};
    private static final float[] BUFF_GROUND = {0.15F, 0.85F, 0.3F};
    private static final float[] CURSE_CORE = {1.0F, 0.32F, 0.26F};
    private static final float[] CURSE_LIGHT = {1.0F, 0.08F, 0.06F};
    private static final float[] CURSE_GROUND = {0.85F, 0.05F, 0.04F};

    /**
     * Keeps the bands just above the sampled terrain so they do not flicker against it.
     */
    private static final float LIFT = 0.03F;
    /**
     * Full height the curtain reaches above the ring line.
     */
    private static final float CURTAIN = 1.8F;
    private static final float GLYPH_RISE = 8.0F;

    public RuneRingRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(@NotNull RuneRing ring, float yaw, float partialTicks,
                       @NotNull PoseStack pose, @NotNull MultiBufferSource buffers, int light) {
        float age = ring.f_19797_ + partialTicks;
        int life = ring.life();
        if (age >= life) return;

        float radius = ring.radius();
        // A radius of 6 gives size 1 and round(37.7 / 2) = 19 glyphs, or 57 samples; a radius of 9
        // gives size 1.5 and 23 glyphs; a radius of 1 yields 3, which the clamp raises to 12.
        float size = radius >= 9.0F ? 1.5F : 1.0F;
        int count = Mth.m_14045_(Math.round(6.2831855F * radius / (size + 1.0F)), 12, 64);
        int samples = count * 3;
        // Indexed from 0 to samples - 1, so it must hold at least that many heights.
        float[] ground = ring.ground(samples);
        // Falls from 1 to 0 across the final FADE_TICKS of life.
        float fade = Mth.m_14036_((life - age) / RuneRing.FADE_TICKS, 0.0F, 1.0F);
        float swept = Mth.m_14036_(age / RuneRing.WAVE_TICKS, 0.0F, 1.0F);
        // Eases out: halfway through the sweep the front already sits at 0.75 of the radius.
        float front = radius * (1.0F - (1.0F - swept) * (1.0F - swept));
        // Holds at 1 until WAVE_TICKS, then drops to 0 over the next 3 ticks.
        float wave = 1.0F - Mth.m_14036_((age - RuneRing.WAVE_TICKS) / 3.0F, 0.0F, 1.0F);
        // The ring fades in from one tick before the wave reaches it.
        float landed = Mth.m_14036_((age - RuneRing.WAVE_TICKS + 1.0F) / 2.0F, 0.0F, 1.0F);
        float shown = landed * fade;
        // The clamp keeps this at 1.6 before landing; it then falls back to 1 over 8 ticks.
        float flare = 1.0F + 0.6F * Mth.m_14036_(1.0F - (age - RuneRing.WAVE_TICKS) / 8.0F, 0.0F, 1.0F);
        // Grows from 0 to CURTAIN over 6 ticks, starting one tick before the wave lands.
        float curtain = CURTAIN * Mth.m_14036_((age - RuneRing.WAVE_TICKS + 1.0F) / 6.0F, 0.0F, 1.0F);

        boolean curse = ring.isCurse();
        float[] core = curse ? CURSE_CORE : BUFF_CORE;
        float[] glow = curse ? CURSE_LIGHT : BUFF_LIGHT;
        float[] tint = curse ? CURSE_GROUND : BUFF_GROUND;

        // Built once and reused by all three passes; glyph i sits on sample 3 * i.
        float[] cos = new float[samples];
        float[] sin = new float[samples];
        for (int k = 0; k < samples; k++) {
            float angle = k * 6.2831855F / samples;
            cos[k] = Mth.m_14089_(angle);
            sin[k] = Mth.m_14031_(angle);
        }

        Matrix4f matrix = pose.m_85850_().m_252922_();
        Matrix3f normal = pose.m_85850_().m_252943_();
        // The bright band spans 0.18 on each side of the radius; the faint band reaches inward
        // from 1.2 inside it, clamped at the centre.
        float in = radius - 0.18F;
        float out = radius + 0.18F;
        float inner = Math.max(0.0F, radius - 1.2F);
        // Wave heights are the ground heights scaled by how far the front has travelled, so the
        // wave starts flat and matches the terrain at the rim.
        float under = front / radius;
        float waveIn = Math.max(0.0F, front - 0.35F);
        float waveOut = front + 0.15F;
        float trail = Math.max(0.0F, front - 3.0F);

        // Ground glow: translucent bands following the terrain.
        VertexConsumer buffer = buffers.m_6299_(RenderType.m_234338_(WHITE));
        for (int k = 0; k < samples; k++) {
            // Wraps the last segment back to sample 0, closing the loop.
            int j = (k + 1) % samples;
            float yk = ground[k] + LIFT;
            float yj = ground[j] + LIFT;
            if (shown > 0.0F) {
                band(buffer, matrix, normal, cos, sin, k, j, in, out, yk, yj, tint, 0.85F * shown, 0.85F * shown);
                // Fades from transparent at the inner edge up to 0.35 of the shown strength at the
                // bright band.
                band(buffer, matrix, normal, cos, sin, k, j, inner, in, yk, yj, tint, 0.0F, 0.35F * shown);
            }
            // Wave: a band at the front line with a fading trail behind it.
            if (wave > 0.0F && front > 0.5F) {
                float wk = ground[k] * under + LIFT;
                float wj = ground[j] * under + LIFT;
                band(buffer, matrix, normal, cos, sin, k, j, waveIn, waveOut, wk, wj, tint, 0.8F * wave, 0.8F * wave);
                band(buffer, matrix, normal, cos, sin, k, j, trail, waveIn, wk, wj, tint, 0.0F, 0.45F * wave);
            }
        }

        // Rays: a bright thread along the ring with a curtain rising from it, and a thread
        // plus a rising wall at the wave front.
        buffer = buffers.m_6299_(ModRenderType.DRAGON_RAYS_QUADS);
        // At landing, 0.75 × 1.6 × 1 = 1.2, so the clamp caps it at 1; it settles to 0.75 once the
        // flare ends.
        float thread = Math.min(1.0F, 0.75F * flare * shown);
        // The wave wall lowers as the wave sweeps outward.
        float wall = 1.2F * (1.0F - 0.6F * swept);
        for (int k = 0; k < samples; k++) {
            int j = (k + 1) % samples;
            // The extra 0.005 keeps the rays above the bands drawn at the same spot.
            float yk = ground[k] + LIFT + 0.005F;
            float yj = ground[j] + LIFT + 0.005F;
            if (shown > 0.0F) {
                ray(buffer, matrix, cos, sin, k, j, radius - 0.07F, radius + 0.07F,
                        yk, yj, yk, yj, glow, thread, thread);
                // Equal radii make this a vertical strip, bright at the ring line and fully
                // transparent at the curtain top.
                ray(buffer, matrix, cos, sin, k, j, radius, radius,
                        yk, yj, yk + curtain, yj + curtain, glow, 0.35F * shown, 0.0F);
            }
            if (wave > 0.0F && front > 0.5F) {
                float wk = ground[k] * under + LIFT + 0.005F;
                float wj = ground[j] * under + LIFT + 0.005F;
                ray(buffer, matrix, cos, sin, k, j, front - 0.1F, front + 0.1F,
                        wk, wj, wk, wj, glow, 0.9F * wave, 0.9F * wave);
                // The wall stands 1.2 high at the start of the sweep and 0.48 once it is complete.
                ray(buffer, matrix, cos, sin, k, j, front, front,
                        wk, wj, wk + wall, wj + wall, glow, 0.45F * wave, 0.0F);
            }
        }

        // Glyph wall: rune sprites rising around the ring, turned toward the camera.
        buffer = buffers.m_6299_(RenderType.m_234338_(TextureAtlas.f_118260_));
        TextureAtlas atlas = (TextureAtlas) Minecraft.m_91087_().m_91097_().m_118506_(TextureAtlas.f_118260_);
        // Expressed relative to the ring, the same frame as the x and z worked out below.
        Vec3 camera = this.f_114476_.f_114358_.m_90583_()
                .m_82492_(ring.m_20185_(), ring.m_20186_(), ring.m_20189_());
        // A size of 1 gives a halo offset of 0.09375.
        float halo = size / 8.0F * 0.75F;
        // The glyphs rise one after another around the ring, spread over this many ticks.
        float sweep = 4.0F;
        for (int i = 0; i < count; i++) {
            int k = i * 3;
            // Glyph i starts rising at age 7 + 4 i / count and takes 8 ticks; with 20 glyphs,
            // glyph 10 starts at age 9. The next line eases this cubically.
            float risen = Mth.m_14036_((age - 7.0F - sweep * i / count) / 8.0F, 0.0F, 1.0F);
            risen = 1.0F - (1.0F - risen) * (1.0F - risen) * (1.0F - risen);
            // The flicker keeps alpha between 0.6 and 1 times the rise and fade.
            float alpha = risen * fade * (0.8F + 0.2F * Mth.m_14031_(age * 0.3F + i * 1.3F));
            if (alpha <= 0.01F) continue;
            float x = cos[k] * radius;
            float z = sin[k] * radius;
            // Rise out of the glowing wall instead of popping into existence above it.
            float y = ground[k] + 0.35F
                    - (1.0F - risen) * (size + 0.35F)
                    + 0.1F * Mth.m_14031_(age * 0.12F + i * 0.9F)
                    + 0.6F * (1.0F - fade);

            float toCameraX = (float) camera.f_82479_ - x;
            float toCameraZ = (float) camera.f_82481_ - z;
            float planar = Mth.m_14116_(toCameraX * toCameraX + toCameraZ * toCameraZ);
            // A camera almost straight above or below a glyph has no usable horizontal direction,
            // so a fixed one stands in and avoids dividing by zero.
            if (planar < 0.001F) {
                toCameraX = 0.0F;
                toCameraZ = 1.0F;
            } else {
                toCameraX /= planar;
                toCameraZ /= planar;
            }
            // Horizontal right vector, perpendicular to the direction toward the camera.
            float rightX = toCameraZ;
            // Rotating the camera direction a quarter turn about the vertical axis gives the width
            // axis of the glyph.
            float rightZ = -toCameraX;

            // Depends on the entity id and the glyph index; id 3 and index 2 give 43 mod 26 = 17.
            // floorMod keeps the index non-negative even when the product is negative.
            int which = Math.floorMod(ring.m_19879_() * 7 + i * 11, GLYPHS.length);
            TextureAtlasSprite sprite = atlas.m_118316_(GLYPHS[which]);

            // Eight faint halo copies around the glyph, then the bright core face.
            for (int copy = 0; copy < 9; copy++) {
                float side = 0.0F;
                float up = 0.0F;
                // Copies 0 to 7 sit on a circle of radius halo in the plane facing the camera;
                // copy 8 has no offset and is the core.
                if (copy < 8) {
                    float angle = copy * 6.2831855F / 8.0F;
                    side = Mth.m_14089_(angle) * halo;
                    up = Mth.m_14031_(angle) * halo;
                }
                float[] colour = copy < 8 ? glow : core;
                float a = copy < 8 ? 0.22F * alpha : alpha;
                float cx = x + rightX * side;
                float cz = z + rightZ * side;
                float bottom = y + up;
                float top = bottom + size;
                float half = size / 2.0F;

                // Corners run bottom-left, bottom-right, top-right, top-left, with the sprite's U
                // and V bounds placed so the glyph shows upright.
                glyph(buffer, matrix, normal, cx - rightX * half, bottom, cz - rightZ * half, sprite.m_118409_(), sprite.m_118412_(), colour, a);
                glyph(buffer, matrix, normal, cx + rightX * half, bottom, cz + rightZ * half, sprite.m_118410_(), sprite.m_118412_(), colour, a);
                glyph(buffer, matrix, normal, cx + rightX * half, top, cz + rightZ * half, sprite.m_118410_(), sprite.m_118411_(), colour, a);
                glyph(buffer, matrix, normal, cx - rightX * half, top, cz - rightZ * half, sprite.m_118409_(), sprite.m_118411_(), colour, a);
            }
        }
        super.m_7392_(ring, yaw, partialTicks, pose, buffers, light);
    }

    /** One flat quad of the ground glow between radius {@code from} and {@code to}. */
    private static void band(VertexConsumer buffer, Matrix4f matrix, Matrix3f normal, float[] cos, float[] sin,
                             int k, int j, float from, float to, float yk, float yj, float[] colour, float fromAlpha, float toAlpha) {
        // Corners run inner k, outer k, outer j, inner j, which keeps the winding consistent from
        // segment to segment.
        glyph(buffer, matrix, normal, cos[k] * from, yk, sin[k] * from, 0.5F, 0.5F, colour, fromAlpha);
        glyph(buffer, matrix, normal, cos[k] * to, yk, sin[k] * to, 0.5F, 0.5F, colour, toAlpha);
        glyph(buffer, matrix, normal, cos[j] * to, yj, sin[j] * to, 0.5F, 0.5F, colour, toAlpha);
        glyph(buffer, matrix, normal, cos[j] * from, yj, sin[j] * from, 0.5F, 0.5F, colour, fromAlpha);
    }

    /** One ray quad: the low edge at radius {@code from}, the high edge at radius {@code to}. */
    private static void ray(VertexConsumer buffer, Matrix4f matrix, float[] cos, float[] sin,
                            int k, int j, float from, float to, float lowK, float lowJ, float highK, float highJ,
                            float[] colour, float lowAlpha, float highAlpha) {
        // Writes only position and colour, unlike the glyph vertices, which also carry UV,
        // overlay, light and normal.
        vertex(buffer, matrix, cos[k] * from, lowK, sin[k] * from, colour, lowAlpha);
        vertex(buffer, matrix, cos[j] * from, lowJ, sin[j] * from, colour, lowAlpha);
        vertex(buffer, matrix, cos[j] * to, highJ, sin[j] * to, colour, highAlpha);
        vertex(buffer, matrix, cos[k] * to, highK, sin[k] * to, colour, highAlpha);
    }

    private static void vertex(VertexConsumer buffer, Matrix4f matrix, float x, float y, float z,
                               float[] colour, float alpha) {
        buffer.m_252986_(matrix, x, y, z)
                .m_85950_(colour[0], colour[1], colour[2], alpha)
                .m_5752_();
    }

    private static void glyph(VertexConsumer buffer, Matrix4f matrix, Matrix3f normal, float x, float y, float z,
                              float u, float v, float[] colour, float alpha) {
        // Uses the fixed light value 15728880 and an upward normal, so terrain lighting does not
        // dim the glow.
        buffer.m_252986_(matrix, x, y, z)
                .m_85950_(colour[0], colour[1], colour[2], alpha)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(normal, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull RuneRing ring) {
        return TextureAtlas.f_118260_;
    }
}
