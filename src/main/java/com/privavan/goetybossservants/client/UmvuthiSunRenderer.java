/*
 * Draws the sun entity's whole effect each frame from its phase byte and the time spent in that
 * phase, both read from the entity. UmvuthiStand supplies every size, height and timing curve used
 * here. The render override calls four helpers. Fire rings are drawn at the entity origin. The
 * sphere and corona, the collapse sparks and flare, and the hole are drawn inside one pushed pose
 * raised to the sun's height. Each helper pushes and pops its own pose, so transforms never leak
 * between them. The collapse flare and the hole's opening flare are two halves of one curve and
 * join across the phase change.
 */
package com.privavan.goetybossservants.client;

import com.bobmowzie.mowziesmobs.client.model.entity.ModelSuperNova;
import com.bobmowzie.mowziesmobs.client.render.MMRenderType;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderSuperNova;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySuperNova;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.privavan.goetybossservants.entity.mowzie.UmvuthiStand;
import com.privavan.goetybossservants.entity.mowzie.UmvuthiSun;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;

/**
 * Renders the sun: the fire waves, the SuperNova plasma sphere with its glowing corona, the collapse flare and the
 * black hole.
 */
public class UmvuthiSunRenderer extends EntityRenderer<UmvuthiSun> {
    private static final ResourceLocation GLOW = mowzie("glow");
    private static final ResourceLocation RAYS = mowzie("flare_radial");
    private static final ResourceLocation FLARE = mowzie("flare");
    private static final ResourceLocation SUN = mowzie("sun");
    private static final ResourceLocation SPARKS = mowzie("sparks_ring");
    private static final ResourceLocation RING = mowzie("ring_big");

    private static final int WHITE = 0xFFFFFFFF;
    private static final int LIGHT = 0xFFFFB648;
    private static final int LIGHT_RED = 0xFFFF3018;
    private static final int FIRE = 0xFFFFB030;
    private static final int FIRE_DEEP = 0xFFFF3A00;
    private static final int DISK_HOT = 0xFFFFF0D0;
    private static final int DISK = 0xFFFF9A3A;
    private static final int DISK_DEEP = 0xFFB8380E;
    private static final int HALO_GLOW = 0xFFFF8A30;
    private static final int BLACK = 0xFF000000;

    // Mowzie's Mobs SuperNova model, used as the plasma sphere of the sun.
    private final ModelSuperNova<EntitySuperNova> plasma = new ModelSuperNova<>();

    public UmvuthiSunRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    private static ResourceLocation mowzie(String particle) {
        return new ResourceLocation("mowziesmobs", "textures/particle/" + particle + ".png");
    }

    @Override
    public void m_7392_(@NotNull UmvuthiSun sun, float yaw, float partialTick, @NotNull PoseStack pose, @NotNull MultiBufferSource buffers, int light) {
        byte phase = sun.phase();
        float t = sun.phaseTime(partialTick);
        // Continuous tick count used for spin, flicker and swirl, so motion stays smooth between
        // ticks.
        float time = sun.f_19797_ + partialTick;
        float fire = UmvuthiStand.fireTime(phase, t);
        // A negative fire time means no fire this frame, so the rings are skipped.
        if (fire >= 0.0F) waves(pose, StandFx.glow(buffers), fire);

        pose.m_85836_();
        // Everything up to the matching pop is positioned relative to the sun's centre.
        pose.m_252880_(0.0F, UmvuthiStand.height(phase, t), 0.0F);
        float radius = UmvuthiStand.sun(phase, t);
        if (radius > 0.0F) sun(pose, buffers, radius, UmvuthiStand.red(phase, t), time, sun.f_19797_);
        // Turns phase time into 0..1 progress for the collapse timings.
        if (phase == UmvuthiStand.COLLAPSE) collapse(pose, buffers, t / UmvuthiStand.COLLAPSE_TICKS);
        if (phase == UmvuthiStand.BLACK_HOLE || phase == UmvuthiStand.DISPERSE) hole(pose, buffers, phase, t, time);
        pose.m_85849_();

        // Lets the base renderer do its own part after the effect, outside the pushed pose.
        super.m_7392_(sun, yaw, partialTick, pose, buffers, light);
    }

    /** A faint ground disc plus the expanding fire rings. */
    private void waves(PoseStack pose, VertexConsumer glow, float fire) {
        // Faint ground disc across the full range, fading to transparent at its outer edge.
        StandFx.ring(pose, glow, 0.05F, 0.0F, UmvuthiStand.RANGE, 64, StandFx.fade(FIRE, 0.12F), StandFx.fade(FIRE_DEEP, 0.0F));
        for (int wave = 0; wave < UmvuthiStand.WAVES.length; wave++) {
            float out = UmvuthiStand.wave(wave, fire);
            // A negative offset means this wave hasn't started yet.
            if (out < 0.0F) continue;
            // Dims each wave as it travels: 1.0 at the centre down to 0.4 at RANGE.
            float fading = 1.0F - (0.6F * out / UmvuthiStand.RANGE);
            // Ring band up to 1.6 blocks wide, clamped at the centre so the inner edge is never
            // negative.
            StandFx.ring(pose, glow, 0.08F, Math.max(0.0F, out - 1.6F), out, 72, StandFx.fade(FIRE_DEEP, 0.0F), StandFx.fade(FIRE, 0.9F * fading));
            // Short vertical wall along the ring.
            StandFx.tube(pose, glow, 0.0F, 2.8F, out, out + 0.3F, 72, StandFx.fade(FIRE, 0.75F * fading), StandFx.fade(FIRE_DEEP, 0.0F), 0.0F);
        }
    }

    private void sun(PoseStack pose, MultiBufferSource buffers, float radius, float red, float time, int tick) {
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(time * 1.2F));
        pose.m_252781_(Axis.f_252529_.m_252977_(18.0F));
        // The model is scaled by radius/3, so a radius of 6 doubles it.
        float scale = radius / 3.0F;
        pose.m_85841_(scale, scale, scale);
        pose.m_252880_(0.0F, -1.0F, 0.0F);
        // Multiplication binds before %, so the value is 10 + (time*0.35 mod 2.094). At time 10
        // that is 10 + 1.406 = 11.406, always within 10..12.094.
        plasma.setupAnim(null, 0.0F, 0.0F, 10.0F + time * 0.35F % 2.094F, 0.0F, 0.0F);
        // Picks a texture frame by tick; floorMod keeps the index in range even for negative
        // ticks.
        VertexConsumer body = buffers.m_6299_(MMRenderType.getGlowingEffect(RenderSuperNova.TEXTURES[Math.floorMod(tick, RenderSuperNova.TEXTURES.length)]));
        // Red tint lerps green and blue down. At red 0 the tint is white; at red 0.5 it is (1,
        // 0.69, 0.625); at red 1 it is (1, 0.38, 0.25).
        plasma.m_7695_(pose, body, 0xF000F0, OverlayTexture.f_118083_,
                1.0F, Mth.m_14179_(red, 1.0F, 0.38F), Mth.m_14179_(red, 1.0F, 0.25F), 1.0F);
        pose.m_85849_();

        // The hot corona in front of the plasma shell.
        int light = StandFx.mix(LIGHT, LIGHT_RED, red);
        // Flicker swings between 0.88 and 1.0 and scales only the two outer sprites.
        float flicker = 0.94F + 0.06F * Mth.m_14031_(time * 1.3F);
        pose.m_85836_();
        StandFx.faceCamera(pose);
        StandFx.sprite(pose, StandFx.glowTexture(buffers, GLOW), radius * 3.0F * flicker, 0.0F, StandFx.fade(light, 0.85F));
        StandFx.sprite(pose, StandFx.glowTexture(buffers, RAYS), radius * 3.8F * flicker, time * 0.012F, StandFx.fade(light, 0.75F));
        // Core sprite keeps a fixed size and gets more transparent as red rises, from alpha 0.7
        // down to 0.4.
        StandFx.sprite(pose, StandFx.glowTexture(buffers, SUN), radius * 1.7F, 0.0F, StandFx.fade(StandFx.mix(WHITE, LIGHT_RED, red), 0.7F - 0.3F * red));
        pose.m_85849_();
    }

    /** Camera-facing spark ring closing in, then a flare at the end of the collapse. */
    private void collapse(PoseStack pose, MultiBufferSource buffers, float progress) {
        pose.m_85836_();
        StandFx.faceCamera(pose);
        // Sparks appear over the last 45% of the collapse.
        if (progress > 0.55F) {
            float sparkTime = (progress - 0.55F) / 0.45F;
            // The ring shrinks from 26 to 1 while it turns. It reaches full opacity at sparkTime
            // 0.625, about 83% of the collapse.
            StandFx.sprite(pose, StandFx.glowTexture(buffers, SPARKS), Mth.m_14179_(sparkTime, 26.0F, 1.0F), sparkTime * 2.0F,
                    StandFx.fade(LIGHT_RED, Math.min(1.0F, sparkTime * 1.6F)));
        }
        // Feeds flare amounts 0..0.5 over the last 15%, so the flare reaches its peak of 26
        // exactly as the collapse ends.
        if (progress > 0.85F) flare(pose, buffers, (progress - 0.85F) / 0.15F * 0.5F);
        pose.m_85849_();
    }

    private void flare(PoseStack pose, MultiBufferSource buffers, float amount) {
        // Sine of the clamped amount times PI, so the size rises from 0 at amount 0 to 26 at
        // amount 0.5, then falls back to 0 at amount 1.
        float size = 26.0F * Mth.m_14031_(Mth.m_14036_(amount, 0.0F, 1.0F) * (float) Math.PI);
        // Near-zero sizes aren't drawn.
        if (size > 0.05F) StandFx.sprite(pose, StandFx.glowTexture(buffers, FLARE), size, 0.0F, StandFx.fade(WHITE, 1.0F));
    }

    private void hole(PoseStack pose, MultiBufferSource buffers, byte phase, float t, float time) {
        float hole = UmvuthiStand.hole(phase, t);
        pose.m_85836_();
        StandFx.faceCamera(pose);
        // Continues the collapse flare with amounts 0.5..1.0 over the first 6 time units,
        // shrinking it from 26 to 0.
        if (phase == UmvuthiStand.BLACK_HOLE && t < 6.0F) flare(pose, buffers, 0.5F + t / 12.0F);
        if (hole > 0.0F) {
            // During BLACK_HOLE the radius starts 40% larger and settles to the plain hole size by
            // t = 12. During DISPERSE it is used as is.
            float r = hole * (phase == UmvuthiStand.BLACK_HOLE ? 1.0F + 0.4F * Math.max(0.0F, 1.0F - t / 12.0F) : 1.0F);
            float swirl = time * 0.06F;
            // Halo and rim behind the void.
            StandFx.sprite(pose, StandFx.glowTexture(buffers, GLOW), r * 3.2F, 0.0F, StandFx.fade(HALO_GLOW, 0.3F));
            // Dark pass: rim disc, the opaque black void, then the dark belt. The glow pass that
            // follows adds the hot edges and belt.
            VertexConsumer shade = StandFx.shade(buffers);
            StandFx.disc(pose, shade, r * 1.04F, r * 2.1F, 72, StandFx.fade(DISK, 0.75F), StandFx.fade(DISK_DEEP, 0.0F));
            StandFx.disc(pose, shade, 0.0F, r, 72, BLACK, BLACK);
            // The accretion belt crosses the hole as a tilted band.
            band(pose, shade, r, swirl, false);
            VertexConsumer glow = StandFx.glow(buffers);
            StandFx.disc(pose, glow, r * 1.06F, r * 1.9F, 72, StandFx.fade(DISK_HOT, 0.55F), StandFx.fade(DISK, 0.0F));
            StandFx.disc(pose, glow, r * 0.98F, r * 1.08F, 72, StandFx.fade(DISK_HOT, 0.95F), StandFx.fade(DISK_HOT, 0.7F));
            band(pose, glow, r, swirl, true);
        }
        if (phase == UmvuthiStand.DISPERSE) {
            float k = Mth.m_14036_(t / UmvuthiStand.DISPERSE_TICKS, 0.0F, 1.0F);
            // Square root front-loads the spread: at k = 0.25 the glow is already 3 + 9 = 12
            // across while its alpha is 0.75.
            float out = (float) Math.sqrt(k);
            StandFx.sprite(pose, StandFx.glowTexture(buffers, GLOW), 3.0F + 18.0F * out, 0.0F, StandFx.fade(LIGHT, 1.0F - k));
            StandFx.sprite(pose, StandFx.glowTexture(buffers, RING), 2.0F + 30.0F * out, 0.0F, StandFx.fade(WHITE, 1.0F - k));
        }
        pose.m_85849_();
    }

    /**
     * The accretion belt as a tilted band around the hole. Far-side segments that would lie over the void are
     * skipped. {@code lit} selects the hot colours, otherwise the dark ones are used.
     */
    private void band(PoseStack pose, VertexConsumer buffer, float r, float swirl, boolean lit) {
        float inner = r * 1.2F;
        float outer = r * 3.6F;
        pose.m_85836_();
        // Tilts the belt by -7 degrees about Z and -72 degrees about X before any vertex is built.
        pose.m_252781_(Axis.f_252403_.m_252977_(-7.0F));
        pose.m_252781_(Axis.f_252529_.m_252977_(-72.0F));
        Matrix4f matrix = pose.m_85850_().m_252922_();
        int segments = 96;
        for (int i = 0; i < segments; i++) {
            float a0 = i * (float) Math.PI * 2.0F / segments;
            float a1 = (i + 1) * (float) Math.PI * 2.0F / segments;
            float mid = (a0 + a1) * 0.5F;
            // Segments with positive sine are treated as the far half and drawn at 0.55
            // brightness.
            boolean far = Mth.m_14031_(mid) > 0.0F;
            float x = Math.abs(Mth.m_14089_(mid));
            // Far segments are kept only where |cos| >= 1.15/1.2 ≈ 0.958, within about 16.6
            // degrees of either end. The rest of the far half, which would cross the void, is
            // skipped.
            if (far && x * inner < r * 1.15F) continue;
            // Brightness ranges from 1.0 at angle 0 down to 0.1 at PI, so one side of the belt is
            // brighter.
            float beaming = 0.55F + 0.45F * Mth.m_14089_(mid);
            // Seven bright streaks around the belt, drifting as swirl grows; this factor stays
            // between 0.6 and 1.0.
            float streak = 0.8F + 0.2F * Mth.m_14031_(mid * 7.0F - 3.0F * swirl);
            float bright = beaming * streak * (far ? 0.55F : 1.0F);
            int in = lit ? StandFx.fade(DISK_HOT, 0.9F * bright) : StandFx.fade(DISK, 0.85F * bright);
            int out = lit ? StandFx.fade(DISK, 0.0F) : StandFx.fade(DISK_DEEP, 0.0F);
            float c0 = Mth.m_14089_(a0);
            float s0 = Mth.m_14031_(a0);
            float c1 = Mth.m_14089_(a1);
            float s1 = Mth.m_14031_(a1);
            // Each quad runs from inner to outer radius; colour fades to transparent at the outer
            // edge.
            StandFx.quad(buffer, matrix,
                    inner * c0, inner * s0, 0.0F, in,
                    outer * c0, outer * s0, 0.0F, out,
                    outer * c1, outer * s1, 0.0F, out,
                    inner * c1, inner * s1, 0.0F, in);
        }
        pose.m_85849_();
    }

    @Override
    public boolean m_5523_(@NotNull UmvuthiSun sun, @NotNull Frustum frustum, double x, double y, double z) {
        // Frustum culling is skipped, so the effect draws even when the entity's own box is
        // off-screen.
        return true;
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull UmvuthiSun sun) {
        // Each draw above chooses its own texture through its render type; this location is only
        // what the base class is given.
        return TextureAtlas.f_118259_;
    }
}
