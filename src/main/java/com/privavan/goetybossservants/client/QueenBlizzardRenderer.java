package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.privavan.goetybossservants.entity.twilight.SnowQueenStand;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;

/**
 * Client-side blizzard around the queen. Several concentric cylindrical shells rotate
 * around her in alternating directions at different speeds, with snow streaks swirling
 * through them and a frost ring at the rim. All alpha is driven by the phase strength.
 */
public class QueenBlizzardRenderer extends EntityRenderer<SnowQueenStand.Blizzard> {

    /**
     * Colours are packed ARGB, and StandFx.fade swaps in the alpha for each use.
     */
    private static final int SNOW = 0xFFF0F8FF;
    private static final int ICE = 0xFFB8D8FF;
    /** Snow streaks swirling through the curtain each frame. */
    private static final int STREAKS = 160;
    private static final int LAYERS = 5;

    public QueenBlizzardRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(@NotNull SnowQueenStand.Blizzard storm, float yaw, float partialTick,
                       @NotNull PoseStack pose, @NotNull MultiBufferSource buffers, int light) {
        float strength = SnowQueenStand.strength(storm.phase(), storm.phaseTime(partialTick));
        // At zero strength nothing is drawn, not even the base renderer's pass below.
        if (strength <= 0.0F) return;
        float time = storm.f_19797_ + partialTick;
        float r = SnowQueenStand.RADIUS;
        float h = SnowQueenStand.HEIGHT;
        VertexConsumer buffer = StandFx.glow(buffers);

        // Concentric shells: ice-blue threads weave over a faint snow wall.
        for (int layer = 0; layer < LAYERS; layer++) {
            // Shell radius steps from 0.30r to 0.94r: 1.8 blocks for layer 0 up to 5.64 for layer
            // 4.
            float lr = r * (0.30F + 0.16F * layer);
            pose.m_85836_();
            // Even shells turn at 0.13 rad/tick and odd ones at -0.09, each sped up by 15% per
            // layer. Layer 3, for example, turns at -0.09 * 1.45 = -0.1305.
            pose.m_252781_(Axis.f_252436_.m_252961_(time * (layer % 2 == 0 ? 0.13F : -0.09F) * (1.0F + layer * 0.15F)));
            StandFx.tube(pose, buffer, 0.0F, h, lr * 0.85F, lr * 1.12F, 24,
                    StandFx.fade(layer % 2 == 0 ? SNOW : ICE, 0.10F * strength),
                    StandFx.fade(SNOW, 0.020F * strength), 1.1F);
            pose.m_85849_();
        }

        // Snow curtain: streaks swirl faster near the queen and slower at the rim.
        Matrix4f matrix = pose.m_85850_().m_252922_();
        for (int i = 0; i < STREAKS; i++) {
            // Streak radius stays between 0.9 and 6.0 because hash returns 0..1.
            float radius = r * (0.15F + 0.85F * hash(i, 1));
            float y = h * hash(i, 2);
            float speed = 0.18F + 0.22F * hash(i, 3);   // rad/tick, scaled by 1/radius below
            // The 6/radius factor gives inner streaks up to six times the rim speed. The max with
            // 1 caps that factor at 6.
            float angle = hash(i, 4) * 6.2831855F + time * speed * (6.0F / Math.max(radius, 1.0F));
            float length = 1.0F + 1.6F * hash(i, 5);
            // Stepping the angle back by length/radius makes the tail an arc of about length
            // blocks at any radius. Radius is at least 0.9, so this never divides by zero.
            float back = angle - length / radius;       // tail trails the swirl
            float thick = 0.05F + 0.05F * hash(i, 6);

            float x0 = radius * Mth.m_14089_(angle);
            float z0 = radius * Mth.m_14031_(angle);
            float x1 = radius * Mth.m_14089_(back);
            float z1 = radius * Mth.m_14031_(back);
            // Slight vertical flutter so the sheet breathes.
            float y0 = y + Mth.m_14031_(time * 0.05F + i) * 0.30F;

            int head = StandFx.fade(SNOW, 0.75F * strength);
            // The tail is fully transparent, so each streak fades out behind its head.
            int tail = StandFx.fade(SNOW, 0.0F);
            StandFx.quad(buffer, matrix,
                    x0, y0 - thick, z0, head,
                    x0, y0 + thick, z0, head,
                    x1, y0 - 0.15F + thick, z1, tail,
                    x1, y0 - 0.15F - thick, z1, tail);
        }

        // Rim frost ring low to the ground.
        StandFx.ring(pose, buffer, 0.05F, r - 1.2F, r, 48, StandFx.fade(ICE, 0.0F), StandFx.fade(SNOW, 0.35F * strength));
        super.m_7392_(storm, yaw, partialTick, pose, buffers, light);
    }

    /** Cheap deterministic 0..1 hash so each streak keeps its own path across frames. */
    private static float hash(int i, int k) {
        // Integer overflow wraps by design. Only the low 16 bits are kept, so 65535 maps to
        // exactly 1.0.
        int x = i * 374761393 + k * 668265263;
        x = (x ^ (x >>> 13)) * 1274126177;
        x = x ^ (x >>> 16);
        return (x & 0xFFFF) / 65535.0F;
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull SnowQueenStand.Blizzard storm) {
        return TextureAtlas.f_118259_;
    }
}
