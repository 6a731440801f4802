/*
 * Draws a transmutation circle on the ground and a column of light above it, driven by the
 * entity's phase byte and its time within that phase. TwilightLichStand turns phase and time into
 * three amounts: how much of the circle is drawn, its glow, and the beam width. Nothing is emitted
 * while both glow and beam are zero or below. All geometry goes into one StandFx glow consumer as
 * rings, arcs, lines and tubes. The circle appears in stages: outer bands and rune ticks first,
 * then the hexagram between 30% and 75% drawn, then the core from 60%.
 */
package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.privavan.goetybossservants.entity.twilight.LichTransmutation;
import com.privavan.goetybossservants.entity.twilight.TwilightLichStand;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the transmutation circle from the entity's own phase clock, and the
 * light beam that rises from it.
 */
public class LichTransmutationRenderer extends EntityRenderer<LichTransmutation> {

    /**
     * Colours are packed ints that are always passed through StandFx.fade with an intensity before
     * use.
     */
    private static final int GOLD = 0xFFFFC840;
    private static final int VIOLET = 0xFFA040FF;
    private static final int PINK = 0xFFE070FF;
    private static final int WHITE = 0xFFFFFFFF;
    /**
     * Rune ticks around the circle, 15 degrees apart.
     */
    private static final int RUNES = 24;

    public LichTransmutationRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(@NotNull LichTransmutation circle, float yaw, float partialTick, @NotNull PoseStack pose,
                       @NotNull MultiBufferSource buffers, int light) {
        byte phase = circle.phase();
        float t = circle.phaseTime(partialTick);
        // A continuous clock, separate from phase time t, that drives rotation, flicker and
        // scrolling.
        float time = circle.f_19797_ + partialTick;

        float drawn = TwilightLichStand.drawn(phase, t);
        float glow = TwilightLichStand.glow(phase, t);
        float beam = TwilightLichStand.beam(phase, t);
        // Returning here skips even the super call while the circle is neither lit nor beaming.
        if (glow <= 0 && beam <= 0) return;

        VertexConsumer buffer = StandFx.glow(buffers);

        // Rotation speed holds at 1 until glow reaches 0.6, then rises linearly to 4 at glow 1;
        // glow 0.8 gives 2.5.
        float speed = 1.0F + 3.0F * Mth.m_14036_((glow - 0.6F) / 0.4F, 0, 1);
        // Outer elements turn forward and inner ones backward, each at its own rate.
        circle(pose, buffer, drawn, glow, time * 0.012F * speed, -time * 0.020F * speed);

        if (phase == TwilightLichStand.CHARGE) {
            // A thin column of light for the length of phase 2.
            float found = Mth.m_14036_(t / 6.0F, 0, 1);
            // The column fades in over the first 6 units of phase time, so t=3 gives half
            // strength. Both tubes fade to zero alpha at their far end.
            StandFx.tube(pose, buffer, 0, TwilightLichStand.SKY, 0.08F, 0.08F, 8,
                    StandFx.fade(WHITE, 0.9F * found), StandFx.fade(VIOLET, 0), 0);
            StandFx.tube(pose, buffer, 0, TwilightLichStand.SKY, 0.25F, 0.25F, 8,
                    StandFx.fade(VIOLET, 0.35F * found), StandFx.fade(VIOLET, 0), 0);
        }

        // The beam goes after the circle so it layers over it.
        if (beam > 0) beam(pose, buffer, beam, time);
        super.m_7392_(circle, yaw, partialTick, pose, buffers, light);
    }

    private void circle(PoseStack pose, VertexConsumer buffer, float drawn, float glow,
                        float outer, float inner) {
        float r = TwilightLichStand.RADIUS;
        // The floor glow sits 0.01 below this level so the marks draw over it.
        float y = 0.04F;
        int gold = StandFx.fade(GOLD, glow);
        int violet = StandFx.fade(VIOLET, glow);

        // The lit floor under the mark makes the ground itself read as glowing.
        StandFx.ring(pose, buffer, y - 0.01F, 0, r, 48, StandFx.fade(VIOLET, 0.12F * glow * drawn),
                StandFx.fade(VIOLET, 0.22F * glow * drawn));

        // Two counter-rotating bands.
        StandFx.arc(pose, buffer, y, r - 0.18F, r, outer, drawn * 6.2831855F, 64, gold);
        // The violet band turns against the gold one, 0.54 to 0.66 inside the rim. Both sweep
        // drawn times a full turn, so they grow as the circle is drawn.
        StandFx.arc(pose, buffer, y, r - 0.66F, r - 0.54F, -outer, drawn * 6.2831855F, 64, violet);

        // Rune ticks between the bands, appearing as the circle is drawn.
        pose.m_85836_();
        for (int i = 0; i < RUNES; i++) {
            float a = outer + i * 6.2831855F / RUNES;
            // Ticks appear in order as drawn rises; at drawn 0.5 ticks 0 to 11 are shown and the
            // loop stops at 12.
            if (i / (float) RUNES >= drawn) break;
            float c = Mth.m_14089_(a), s = Mth.m_14031_(a);
            float r0 = r - 0.48F, r1 = r - 0.24F;
            // Ticks alternate gold and violet, and every third one also gets a cross stroke.
            int color = (i % 2 == 0) ? gold : violet;
            StandFx.line(pose, buffer, y, r0 * c, r0 * s, r1 * c, r1 * s, 0.07F, color);
            if (i % 3 == 0) {
                // a transversal turns the tick into a glyph
                float mid = (r0 + r1) / 2;
                // A tangent vector 0.1 long, perpendicular to the radius at this angle.
                float tx = -s * 0.1F, tz = c * 0.1F;
                StandFx.line(pose, buffer, y, mid * c - tx, mid * s - tz, mid * c + tx, mid * s + tz,
                        0.06F, color);
            }
        }
        pose.m_85849_();

        // The interior hexagram, drawn line by line.
        float hex = Mth.m_14036_((drawn - 0.3F) / 0.45F, 0, 1);
        // The hexagram points touch the inner edge of the violet band.
        float hr = r - 0.66F;
        // Even sides build one triangle and odd sides a second one offset by 60 degrees, with each
        // triangle's corners 120 degrees apart. Each side grows over its own sixth of hex; at hex
        // 0.5 sides 0 to 2 are complete and side 3 breaks the loop.
        for (int side = 0; side < 6; side++) {
            float done = Mth.m_14036_(hex * 6 - side, 0, 1);
            if (done <= 0) break;
            int triangle = side % 2;
            int k = side / 2;
            float base = inner + triangle * 3.1415927F / 3 + k * 6.2831855F / 3;
            float a0 = base, a1 = base + 2.0943952F;
            float x0 = hr * Mth.m_14089_(a0), z0 = hr * Mth.m_14031_(a0);
            // The end point slides from the start corner to the next corner as done goes from 0 to
            // 1.
            float x1 = Mth.m_14179_(done, x0, hr * Mth.m_14089_(a1)), z1 = Mth.m_14179_(done, z0, hr * Mth.m_14031_(a1));
            StandFx.line(pose, buffer, y, x0, z0, x1, z1, 0.09F, triangle == 0 ? gold : violet);
        }

        // The core rings and spokes, once the circle is mostly drawn.
        float core = Mth.m_14036_((drawn - 0.6F) / 0.4F, 0, 1);
        // The core only appears from drawn 0.6, and completes at 1.
        if (core > 0) {
            StandFx.arc(pose, buffer, y, 1.12F, 1.26F, inner, core * 6.2831855F, 40, gold);
            StandFx.arc(pose, buffer, y, 0.32F, 0.42F, -inner, core * 6.2831855F, 20, violet);
            // Six spokes 60 degrees apart reach from the core ring out to the hexagram radius as
            // core grows.
            for (int k = 0; k < 6; k++) {
                float a = inner + k * 3.1415927F / 3;
                StandFx.line(pose, buffer, y, 1.26F * Mth.m_14089_(a), 1.26F * Mth.m_14031_(a),
                        Mth.m_14179_(core, 1.26F, hr) * Mth.m_14089_(a), Mth.m_14179_(core, 1.26F, hr) * Mth.m_14031_(a),
                        0.05F, StandFx.fade(VIOLET, 0.6F * glow));
            }
        }
    }

    /**
     * The beam amount scales the column radius, which is 3.2 times the width.
     */
    private void beam(PoseStack pose, VertexConsumer buffer, float width, float time) {
        // A violet skirt around a pink column with a white core, and bright
        // bands running along it.
        float r = 3.2F * width;
        float sky = TwilightLichStand.SKY;
        // The flicker varies brightness between 0.8 and 1.0.
        float flicker = 0.9F + 0.1F * Mth.m_14031_(time * 1.7F);

        StandFx.tube(pose, buffer, 0, sky, r * 1.15F, r * 1.3F, 32,
                StandFx.fade(VIOLET, 0.22F * flicker), StandFx.fade(VIOLET, 0.05F), 0);
        StandFx.tube(pose, buffer, 0, sky, r * 0.8F, r * 0.9F, 32,
                StandFx.fade(PINK, 0.45F * flicker), StandFx.fade(PINK, 0.12F), time * 0.05F);
        StandFx.tube(pose, buffer, 0, sky, r * 0.42F, r * 0.42F, 24,
                StandFx.fade(WHITE, 0.95F), StandFx.fade(WHITE, 0.5F), 0);

        for (int j = 0; j < 14; j++) {
            // Fourteen evenly spaced bands scroll down at 3 units per time unit and wrap at sky
            // height; at time 0, band 0 starts at the top.
            float y = sky - (time * 3.0F + j * sky / 14.0F) % sky;
            StandFx.tube(pose, buffer, y, y + 2.5F, r * 0.95F, r * 0.95F, 24,
                    StandFx.fade(WHITE, 0), StandFx.fade(PINK, 0.4F), 0);
        }

        // A flare on the floor and rings spreading out from it.
        StandFx.ring(pose, buffer, 0.06F, 0, r, 40, StandFx.fade(WHITE, 0.7F * flicker),
                StandFx.fade(PINK, 0.5F));
        for (int k = 0; k < 3; k++) {
            // Three ripples, a third of a cycle apart, each repeat every 12.5 time units. Each
            // grows up to 3.5 past the flare radius while its alpha falls to 0.
            float f = (time * 0.08F + k / 3.0F) % 1.0F;
            float rr = r + f * 3.5F;
            StandFx.ring(pose, buffer, 0.07F, rr - 0.35F, rr, 48, StandFx.fade(PINK, 0),
                    StandFx.fade(PINK, 0.7F * (1 - f)));
        }
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull LichTransmutation circle) {
        return TextureAtlas.f_118259_;
    }
}
