package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.privavan.goetybossservants.entity.mowzie.MowzieNagaStand;
import com.privavan.goetybossservants.entity.mowzie.NagaComet;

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
 * Custom-drawn look for the Naga Comet: layered glow tubes for its trail,
 * a camera-facing head, streak passes and the impact rings, per phase.
 */
public class NagaCometRenderer extends EntityRenderer<NagaComet> {

    // Palette (ARGB packed): a pale core, a bright green, a deeper green,
    // a dark green haze.
    private static final int CORE = 0xFFE8FFE0;
    private static final int GREEN = 0xFF6CFF5A;
    private static final int DEEP = 0xFF1FAF2F;
    private static final int HAZE = 0xFF0A6A1A;
    private static final float TAIL = 2.5F;
    /**
     * Set at the top of every m_7392_ call and read by trail, head and streak, so those helpers
     * only work during a render call.
     */
    private MultiBufferSource buffers;

    public NagaCometRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(@NotNull NagaComet comet, float entityYaw, float partialTicks,
                       @NotNull PoseStack pose, @NotNull MultiBufferSource buffers, int light) {
        byte phase = comet.phase();
        float t = comet.phaseTime(partialTicks);
        float time = comet.f_19797_ + partialTicks;
        // Must come before any trail, head or streak call below, since they draw through this
        // field.
        this.buffers = buffers;
        VertexConsumer glow = StandFx.glow(buffers);

        switch (phase) {
            case MowzieNagaStand.LAUNCH -> {
                // The comet rising, its trail below it.
                float top = (float) MowzieNagaStand.climb(t);
                trail(pose, glow, 0, top - TAIL, 1.0F, time, true);
                head(pose, glow, top + 1.0F, 1.6F, time);
            }
            case MowzieNagaStand.ORBIT -> {
                // The rising trail fades out while the streak passes sweep in.
                float fading = 1.0F - Mth.m_14036_(t / 25.0F, 0.0F, 1.0F);
                if (fading > 0.0F) {
                    trail(pose, glow, 0, 60.0F, fading, time, true);
                }
                for (int pass = 0; pass < 4; pass++) {
                    // Pass n starts at t = 30n and crosses the path over 30 ticks, e.g. pass 2
                    // runs from t = 60 to 90. Passes outside 0 to 1 are not drawn.
                    float along = (t - pass * MowzieNagaStand.PASS_TICKS) / MowzieNagaStand.PASS_TICKS;
                    if (along >= 0.0F && along <= 1.0F) {
                        // All four passes of one comet share the same salt.
                        streak(pose, glow, pass, along, comet.m_19879_());
                    }
                }
            }
            case MowzieNagaStand.DIVE -> {
                float height = comet.height();
                float top = 80.0F;
                // headUp is false, so the wrapper swaps width and colour ends: the wide,
                // head-coloured end sits at the lower end, just above the head.
                trail(pose, glow, height + TAIL, top, 1.0F, time, false);
                head(pose, glow, height + 0.5F, 2.4F, time);

                // Ground target, through the glow pass so it reads as
                // light rather than a stain on the floor.
                glow = StandFx.glow(buffers);
                // Swings between 0.5 and 1.0.
                float pulse = 0.75F + 0.25F * Mth.m_14031_(time * 0.8F);
                float r = 5.0F;
                StandFx.ring(pose, glow, 0.08F, r - 0.4F, r, 48,
                        StandFx.fade(GREEN, 0.9F * pulse), StandFx.fade(GREEN, 0.9F * pulse));
                StandFx.ring(pose, glow, 0.07F, 0.0F, r, 48,
                        StandFx.fade(DEEP, 0.0F), StandFx.fade(DEEP, 0.3F * pulse));
            }
            case MowzieNagaStand.AFTER -> {
                // f runs 0 to 1 over 20 ticks, so the wall grows from radius 2 to 20. At t = 10
                // the radius is 11.
                float f = Mth.m_14036_(t / 20.0F, 0.0F, 1.0F);
                float out = 2.0F + f * 18.0F;
                // The leading wall of the blast, then the column's heat.
                StandFx.ring(pose, glow, 0.10F, Math.max(0.0F, out - 2.0F), out, 64,
                        StandFx.fade(DEEP, 0.0F), StandFx.fade(GREEN, 0.85F * (1.0F - f)));
                StandFx.tube(pose, glow, 0.0F, 2.0F, out, out + 0.5F, 64,
                        StandFx.fade(GREEN, 0.5F * (1.0F - f)), StandFx.fade(GREEN, 0.0F), 0.0F);
                // And the scar it leaves.
                float crater = 1.0F - Mth.m_14036_(t / 40.0F, 0.0F, 1.0F);
                StandFx.ring(pose, glow, 0.06F, 0.0F, 6.0F, 48,
                        StandFx.fade(GREEN, 0.5F * crater), StandFx.fade(HAZE, 0.0F));
            }
        }
        super.m_7392_(comet, entityYaw, partialTicks, pose, buffers, light);
    }

    /**
     * The comet's tail: a shaded shell, two layered glow tubes (the middle
     * one twisting over time), and a thin bright core.
     */
    private void trail(PoseStack pose, VertexConsumer glow, float from, float to, float alpha,
                       float time, boolean headUp) {
        // Skips empty or inverted spans. In phase 1, top - TAIL can sit below the base early in
        // the climb.
        if (to - from < 0.1F) {
            return;
        }
        MultiBufferSource buffers = this.buffers;
        // Ranges from 0.8 to 1.0.
        float flicker = 0.9F + 0.1F * Mth.m_14031_(time * 2.1F);
        // Dark green shell through the shade pass.
        VertexConsumer shell = StandFx.shade(buffers);
        tube(pose, shell, from, to, 0.4F, 1.3F,
                StandFx.fade(DEEP, 0.0F), StandFx.fade(DEEP, 0.5F * alpha), headUp, 0.0F);
        // Layered light through the glow pass.
        VertexConsumer light = StandFx.glow(buffers);
        tube(pose, light, from, to, 0.6F, 2.2F,
                StandFx.fade(HAZE, 0.0F), StandFx.fade(DEEP, 0.30F * alpha * flicker), headUp, 0.0F);
        // A green strand, twisting.
        tube(pose, light, from, to, 0.3F, 0.9F,
                StandFx.fade(DEEP, 0.0F), StandFx.fade(GREEN, 0.45F * alpha), headUp, time * 0.10F);
        tube(pose, light, from, to, 0.08F, 0.3F,
                StandFx.fade(GREEN, 0.0F), StandFx.fade(CORE, 0.6F * alpha), headUp, 0.0F);
    }

    /** {@link StandFx#tube} oriented by which end carries the colour. */
    private static void tube(PoseStack pose, VertexConsumer buffer, float from, float to,
                             float thin, float wide, int tail, int head, boolean headUp, float twist) {
        if (headUp) {
            StandFx.tube(pose, buffer, from, to, thin, wide, 24, tail, head, twist);
        } else {
            // Swaps both the widths and the colours, so the head colour lands at the from end.
            StandFx.tube(pose, buffer, from, to, wide, thin, 24, head, tail, twist);
        }
    }

    /**
     * The comet's head: a flickering camera-facing halo ring around a
     * green glow disc.
     */
    private void head(PoseStack pose, VertexConsumer glow, float y, float size, float time) {
        MultiBufferSource buffers = this.buffers;
        // Ranges from 0.8 to 1.0.
        float flicker = 0.9F + 0.1F * Mth.m_14031_(time * 2.7F);
        // faceCamera changes the pose, so it must be paired with the pop below.
        pose.m_85836_();
        pose.m_252880_(0.0F, y, 0.0F);
        StandFx.faceCamera(pose);
        // Fetched again because the trail or shade pass may have switched buffers since the caller
        // got glow.
        glow = StandFx.glow(buffers);
        // Outer halo.
        StandFx.disc(pose, glow, size * 0.8F, size * 2.6F * flicker, 32,
                StandFx.fade(DEEP, 0.30F), StandFx.fade(HAZE, 0.0F));
        StandFx.disc(pose, glow, 0.0F, size * 1.4F, 32,
                StandFx.fade(GREEN, 0.25F), StandFx.fade(DEEP, 0.0F));
        pose.m_85849_();
    }

    /**
     * One streak pass: a run of camera-facing discs along
     * {@link MowzieNagaStand#streak}, shaded first, then glowing, largest
     * and brightest at the head.
     */
    private void streak(PoseStack pose, VertexConsumer glow, int pass, float along, int salt) {
        MultiBufferSource buffers = this.buffers;
        int tail = 22;
        // Layer 0 draws every disc through the shade pass before layer 1 draws any glow.
        for (int layer = 0; layer < 2; layer++) {
            VertexConsumer buffer = layer == 0 ? StandFx.shade(buffers) : StandFx.glow(buffers);
            // Draws from the oldest sample down to j = 0, so the head is drawn last in each layer.
            for (int j = tail; j >= 0; j--) {
                // Each sample lags 0.012 behind the last, so 22 samples trail by 0.264 of the
                // path. Samples before the path start are skipped.
                float s = along - j * 0.012F;
                if (s < 0.0F) {
                    continue;
                }
                Vec3 at = MowzieNagaStand.streak(pass, s, salt);
                // 1 at the head, falling to 1/23 at j = 22.
                float fade = 1.0F - (float) j / (tail + 1);
                // The head of pass 0 is 6 across; pass 3 is 1.45 times larger, 8.7 across.
                float size = (2.0F + 4.0F * fade) * (1.0F + pass * 0.15F);
                pose.m_85836_();
                pose.m_85837_(at.f_82479_, at.f_82480_, at.f_82481_);
                StandFx.faceCamera(pose);
                if (layer == 0) {
                    StandFx.disc(pose, buffer, 0.0F, size * (j == 0 ? 1.3F : 0.8F), 16,
                            StandFx.fade(DEEP, 0.7F * fade), StandFx.fade(DEEP, 0.0F));
                } else if (j == 0) {
                    StandFx.disc(pose, buffer, 0.0F, size * 2.4F, 24, StandFx.fade(GREEN, 0.45F),
                            StandFx.fade(DEEP, 0.0F));
                    StandFx.disc(pose, buffer, 0.0F, size * 0.6F, 20, StandFx.fade(CORE, 0.8F),
                            StandFx.fade(GREEN, 0.5F));
                } else {
                    StandFx.disc(pose, buffer, 0.0F, size, 16, StandFx.fade(GREEN, 0.35F * fade),
                            StandFx.fade(DEEP, 0.0F));
                }
                pose.m_85849_();
            }
        }
    }

    @Override
    public boolean m_5523_(@NotNull NagaComet comet, @NotNull Frustum frustum,
                                double x, double y, double z) {
        // Always drawn, whatever the frustum. The trail reaches up to 80 and the streaks and rings
        // spread well beyond the entity's box.
        return true;
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull NagaComet comet) {
        return TextureAtlas.f_118259_;
    }
}
