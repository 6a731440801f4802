package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.privavan.goetybossservants.config.ServantConfig;

import java.util.Arrays;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * The burning firmament: a solid colour band fading from the fog colour into a dark red zenith,
 * a textured cloud layer, two additive flame layers, and a glowing haze band over the horizon.
 *
 * <p>Not drawn under a shader pack, in fluids, under blindness or darkness, in foggy views or in
 * dimensions without a normal sky, or when disabled in the config.
 */
public final class HellSkyRenderer {
    public static final ResourceLocation CLOUDS = new ResourceLocation("goetybossservants", "textures/environment/hell_sky_clouds.png");
    public static final ResourceLocation FLAMES = new ResourceLocation("goetybossservants", "textures/environment/hell_sky_flames.png");

    /**
     * Incremented only after every layer is drawn, never on an early return.
     */
    public static volatile int framesDrawn;

    // Radius of the sky dome and the number of segments around each ring
    private static final float RADIUS = 100.0F;
    /**
     * Each ring holds SEGMENTS + 1 vertices; the last repeats the first to close the seam.
     */
    private static final int SEGMENTS = 48;

    // The storm's altitudes, in degrees above the horizon. Every line the dome is built from is measured by this list.
    private static final Dome FIRE = new Dome(-3, 0, 2, 4, 6, 9, 12, 16, 21, 27, 34, 42, 51, 61, 72, 84, 90);

    // Ring altitudes of the solid colour band, from straight down to straight up
    private static final Dome BASE = new Dome(-90, -60, -30, -10, 0, 10, 25, 45, 70, 90);

    // The haze rolls in last: two full rings of body to fade down through, not a skim of it
    private static final Dome HAZE = new Dome(-8, 0, 1, 3, 6);
    /**
     * HAZE_ALPHA and HAZE_GLOW need one entry per HAZE ring (5). Alpha fades from 1 at -8° to 0 at
     * 6°, and the glow peaks at 0.30 on the horizon.
     */
    private static final float[] HAZE_ALPHA = {1.0F, 1.0F, 0.55F, 0.18F, 0.0F};
    private static final float[] HAZE_GLOW = {0.0F, 0.30F, 0.08F, 0.0F, 0.0F};

    /**
     * The camera position is divided by this, so walking 400 blocks shifts a texture by `scale`
     * units.
     */
    private static final double FIRE_HEIGHT = 400.0;

    // Added to the height before projecting the dome onto the flat texture plane, so the horizon does not stretch to infinity
    private static final float CURVE = 0.7F;

    // Texture scales of the cloud and ember layers
    private static final float CLOUD_SCALE = 0.25F;
    private static final float EMBER_SCALE = 0.33F;

    // The dome's own colours
    private static final float ZENITH_R = 0.38F;
    private static final float ZENITH_G = 0.02F;
    private static final float ZENITH_B = 0.015F;
    private static final float EMBER_R = 0.95F;
    private static final float EMBER_G = 0.32F;
    private static final float EMBER_B = 0.05F;

    // Tint of the second flame layer
    private static final float EMBER_TINT_R = 0.7F;
    private static final float EMBER_TINT_G = 0.32F;
    private static final float EMBER_TINT_B = 0.1F;

    // Fixed brightness of the cloud layer
    private static final float CLOUD_LIGHT = 0.72F;

    // Per-vertex texture coordinates and brightness of the fire dome, refilled for each layer
    private static final float[][] U = new float[FIRE.rings()][SEGMENTS + 1];
    private static final float[][] V = new float[FIRE.rings()][SEGMENTS + 1];
    private static final float[][] LIGHT = new float[FIRE.rings()][SEGMENTS + 1];

    // Per-ring vertex colour of the base band followed by the haze band
    private static final float[][] RING_COLOUR = new float[BASE.rings() + HAZE.rings()][4];

    private HellSkyRenderer() {
    }

    /**
     * Paints the burning sky dome around the camera.
     */
    public static void render(PoseStack poseStack, float partialTick, Camera camera, boolean foggy) {
        // Any early return skips burningSkyDrawn(), so the tints fall back to the weaker hell
        // colours.
        float k = HellSky.intensity(partialTick);
        if (k <= 0.0F) {
            return;
        }

        if (!ServantConfig.NetheriteBurningSky.get() || HellSky.shaderPackInUse()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        if (foggy || level == null) {
            return;
        }

        // Only for a normal sky, out of fluids, and without blindness or darkness
        if (level.m_104583_().m_108883_() != DimensionSpecialEffects.SkyType.NORMAL
            || camera.m_167685_() != FogType.NONE
            || (camera.m_90592_() instanceof LivingEntity living
            && (living.m_21023_(MobEffects.f_19610_) || living.m_21023_(MobEffects.f_216964_)))) {
            return;
        }

        // The layers fade in one after another as the storm builds
        float baseK = smooth(k / 0.6F);
        float cloudK = smooth((k - 0.2F) / 0.6F);
        float flameK = smooth((k - 0.35F) / 0.65F);

        // Read from the current render state, so the lower rings of the base match the fog already
        // in use.
        float[] fog = RenderSystem.getShaderFogColor();
        float fogR = fog[0];
        float fogG = fog[1];
        float fogB = fog[2];

        double time = HellSky.time(partialTick);

        // The textures are offset by the camera position, so they shift as the player moves
        Vec3 eye = camera.m_90583_();
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();

        // Depth writes are off so world geometry drawn afterwards is not hidden by the dome.
        // Culling is off because the dome is seen from inside.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // The low base first, so the fire and all of it can make their pitch over a horizon that already burns
        for (int r = 0; r < BASE.rings(); r++) {
            // sin(elevation) reaches 0.5 at 30°. Rings at or below the horizon clamp to 0 and keep
            // the fog colour; 30° and above take the full zenith colour.
            float up = smooth(Mth.m_14031_(BASE.elevation(r)) / 0.5F);

            ringColour(r,
                Mth.m_14179_(up, fogR, ZENITH_R),
                Mth.m_14179_(up, fogG, ZENITH_G),
                Mth.m_14179_(up, fogB, ZENITH_B),
                1.0F);
        }
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.setShaderColor(1, 1, 1, baseK);
        band(builder, pose, BASE, 0);

        // The cloud layer, at a steady brightness
        RenderSystem.setShader(GameRenderer::m_172820_);
        RenderSystem.setShaderTexture(0, CLOUDS);
        RenderSystem.setShaderColor(1, 1, 1, cloudK);

        // This mapping stays in U and V and is reused by the first flame layer, so that layer must
        // be drawn before the next map call.
        map(time, eye, CLOUD_SCALE, 0.00F, 0.0000, 0.00035, 0.00012, 0.010F, 0.045F, 0.037F, 0.0F);
        // Overwritten by flicker() below, so the clouds must be drawn first.
        steady(CLOUD_LIGHT);
        fire(builder, pose, 1, 1, 1);

        // The flames use an additive blend, so the black of their texture adds nothing
        RenderSystem.blendFuncSeparate(
            GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE,
            GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO
        );
        RenderSystem.setShaderTexture(0, FLAMES);
        RenderSystem.setShaderColor(1, 1, 1, flameK);

        // Two flame layers: the first on the cloud mapping, the second remapped, tinted and flickering out of phase
        flicker(time, 1, 0.0F);
        fire(builder, pose, 1, 1, 1);
        // Remaps U and V over the cloud mapping, so it must follow the first flame draw.
        map(time, eye, EMBER_SCALE, 0.60F, 0.37, -0.0008, 0.00050, 0.015F, 0.031F, 0.052F, 1.7F);
        flicker(time, 1, 2.3F);
        fire(builder, pose, EMBER_TINT_R, EMBER_TINT_G, EMBER_TINT_B);

        // Restored before the haze, which blends normally over the flames.
        RenderSystem.defaultBlendFunc();

        // Last of all, the haze band over the horizon, glowing just above it
        for (int r = 0; r < HAZE.rings(); r++) {
            float glow = HAZE_GLOW[r];

            // The haze rows follow the base rows in RING_COLOUR.
            ringColour(BASE.rings() + r,
                Mth.m_14179_(glow, fogR, EMBER_R),
                Mth.m_14179_(glow, fogG, EMBER_G),
                Mth.m_14179_(glow, fogB, EMBER_B),
                HAZE_ALPHA[r]);
        }
        RenderSystem.setShader(GameRenderer::m_172811_);
        // The haze's effective alpha is HAZE_ALPHA[r] times baseK.
        RenderSystem.setShaderColor(1, 1, 1, baseK);
        band(builder, pose, HAZE, BASE.rings());

        // Restores the render state so later rendering is unaffected.
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);

        framesDrawn++;

        // Lets the sky, cloud and fog tints know the dome was drawn
        HellSky.burningSkyDrawn();
    }

    /**
     * Lay a sky texture over {@link #FIRE}: the dome is projected onto a flat plane, rotated,
     * scaled, scrolled over time and offset by the camera position, with a small wobble.
     */
    private static void map(double time, Vec3 eye, float scale, float heading, double slide, double speedU, double speedV, float drift, float rateU, float rateV, float phase) {
        float cos = Mth.m_14089_(heading);
        float sin = Mth.m_14031_(heading);

        // Offset by the camera position so the texture shifts as the player moves
        double eyeU = eye.f_82479_ / FIRE_HEIGHT;
        double eyeV = eye.f_82481_ / FIRE_HEIGHT;
        float offsetU = (float) Mth.m_14185_((eyeU * cos - eyeV * sin) * scale + time * speedU + slide);
        float offsetV = (float) Mth.m_14185_((eyeU * sin + eyeV * cos) * scale + time * speedV + slide * 1.6);

        // Wrapping at 2π before the float cast keeps the angle precise as the clock grows.
        float wobbleU = (float) (time * rateU % 6.2831854820251465) + phase;
        float wobbleV = (float) (time * rateV % 6.2831854820251465) + phase;

        for (int r = 0; r < FIRE.rings(); r++) {
            for (int s = 0; s <= SEGMENTS; s++) {
                float x = FIRE.x[r][s];
                float y = FIRE.y[r][s];
                float z = FIRE.z[r][s];

                // h must stay positive, or the projection flips or divides by zero.
                float h = y + CURVE;
                float px = x / h;
                float pz = z / h;

                // The wobble varies per vertex by position, with `drift` as its amplitude in
                // texture units.
                U[r][s] = (px * cos - pz * sin) * scale + offsetU + drift * Mth.m_14031_(wobbleU + x * 4.0F + z * 3.0F);
                V[r][s] = (px * sin + pz * cos) * scale + offsetV + drift * Mth.m_14089_(wobbleV + z * 4.0F - x * 2.0F);
            }
        }
    }

    /**
     * Sets a slowly flickering brightness for each vertex of the fire dome.
     */
    private static void flicker(double time, float brightness, float phase) {
        // A slow swell of the whole layer's brightness
        float surge = 0.92F + 0.08F * Mth.m_14031_((float) (time * 0.05 % 6.2831854820251465) + phase);
        float flicker = (float) (time * 0.09 % 6.2831854820251465) + phase;

        for (int r = 0; r < FIRE.rings(); r++) {
            for (int s = 0; s <= SEGMENTS; s++) {
                float x = FIRE.x[r][s];
                float z = FIRE.z[r][s];

                LIGHT[r][s] = brightness * surge * (0.78F + 0.22F * Mth.m_14031_(flicker + x * 5.0F + z * 4.0F));
            }
        }
    }

    /**
     * The same brightness on every vertex of the fire dome
     */
    private static void steady(float brightness) {
        for (float[] ring : LIGHT) {
            Arrays.fill(ring, brightness);
        }
    }

    private static void fire(BufferBuilder builder, Matrix4f pose, float red, float green, float blue) {
        // The vertex format must match the position, texture coordinate and colour that fireVertex
        // writes, in that order.
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);

        // One quad per segment between consecutive rings. FIRE's 17 rings give 16 × 48 = 768
        // quads.
        for (int r = 0; r + 1 < FIRE.rings(); r++) {
            for (int s = 0; s < SEGMENTS; s++) {
                fireVertex(builder, pose, r, s, red, green, blue);
                fireVertex(builder, pose, r, s + 1, red, green, blue);
                fireVertex(builder, pose, r + 1, s + 1, red, green, blue);
                fireVertex(builder, pose, r + 1, s, red, green, blue);
            }
        }

        BufferUploader.m_231202_(builder.m_231175_());
    }

    private static void fireVertex(BufferBuilder builder, Matrix4f pose, int r, int s, float red, float green, float blue) {
        // Clamped so the flicker can dim the fire but never push it past full brightness
        float light = Math.min(LIGHT[r][s], 1.0F);

        builder.m_252986_(pose, FIRE.x[r][s] * RADIUS, FIRE.y[r][s] * RADIUS, FIRE.z[r][s] * RADIUS)
            .m_7421_(U[r][s], V[r][s])
            .m_85950_(red * light, green * light, blue * light, 1.0F)
            .m_5752_();
    }

    /**
     * A band of the dome as one sheet of quads, coloured per ring from {@link #RING_COLOUR} starting at {@code first}
     */
    private static void band(BufferBuilder builder, Matrix4f pose, Dome dome, int first) {
        // The vertex format must match the position and colour that bandVertex writes.
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        for (int r = 0; r + 1 < dome.rings(); r++) {
            for (int s = 0; s < SEGMENTS; s++) {
                bandVertex(builder, pose, dome, r, s, first);
                bandVertex(builder, pose, dome, r, s + 1, first);
                bandVertex(builder, pose, dome, r + 1, s + 1, first);
                bandVertex(builder, pose, dome, r + 1, s, first);
            }
        }

        BufferUploader.m_231202_(builder.m_231175_());
    }

    private static void bandVertex(BufferBuilder builder, Matrix4f pose, Dome dome, int r, int s, int first) {
        // Row first + r must be filled by ringColour() before band() runs.
        float[] colour = RING_COLOUR[first + r];

        builder.m_252986_(pose, dome.x[r][s] * RADIUS, dome.y[r][s] * RADIUS, dome.z[r][s] * RADIUS)
            .m_85950_(colour[0], colour[1], colour[2], colour[3])
            .m_5752_();
    }

    private static void ringColour(int ring, float red, float green, float blue, float alpha) {
        float[] colour = RING_COLOUR[ring];

        // Only the colour channels are clamped; callers pass alpha already in [0, 1].
        colour[0] = Mth.m_14036_(red, 0.0F, 1.0F);
        colour[1] = Mth.m_14036_(green, 0.0F, 1.0F);
        colour[2] = Mth.m_14036_(blue, 0.0F, 1.0F);
        colour[3] = alpha;
    }

    private static float smooth(float x) {
        float t = Mth.m_14036_(x, 0.0F, 1.0F);
        // Smoothstep: 0.25 gives 0.15625, 0.5 gives 0.5, and inputs outside [0, 1] clamp.
        return t * t * (3.0F - 2.0F * t);
    }

    /**
     * Rings of the dome at fixed altitudes, with unit-sphere vertex positions for each ring
     */
    private static final class Dome {
        final float[] elevations;
        final float[][] x;
        final float[][] y;
        final float[][] z;

        /**
         * Altitudes must ascend, since a band joins each ring to the next entry.
         */
        Dome(float... degrees) {
            this.elevations = degrees;

            x = new float[degrees.length][SEGMENTS + 1];
            y = new float[degrees.length][SEGMENTS + 1];
            z = new float[degrees.length][SEGMENTS + 1];

            for (int r = 0; r < degrees.length; r++) {
                double e = Math.toRadians(degrees[r]);

                for (int s = 0; s <= SEGMENTS; s++) {
                    // s % SEGMENTS makes the last vertex exactly equal to the first, so the seam
                    // has no floating-point gap.
                    double a = 2.0 * Math.PI * (s % SEGMENTS) / SEGMENTS;

                    x[r][s] = (float) (Math.cos(e) * Math.cos(a));
                    y[r][s] = (float) Math.sin(e);
                    z[r][s] = (float) (Math.cos(e) * Math.sin(a));
                }
            }
        }

        int rings() {
            return elevations.length;
        }

        float elevation(int ring) {
            // Converted on every call; only the unit-sphere positions are precomputed.
            return (float) Math.toRadians(elevations[ring]);
        }
    }
}
