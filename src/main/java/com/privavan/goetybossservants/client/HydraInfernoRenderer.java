package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.privavan.goetybossservants.entity.twilight.HydraServant;
import com.privavan.goetybossservants.entity.twilight.HydraStand;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;

import twilightforest.entity.boss.HydraHeadContainer;

/**
 * The Inferno: a breath stream from each visible hydra head toward a point
 * just above the stand, drawn as stacked glowing tubes with motes climbing
 * the bore, plus a flickering flame at the stand itself. Everything is scaled
 * by the phase's fierceness.
 */
public class HydraInfernoRenderer extends EntityRenderer<HydraStand.Inferno> {
    private static final int RED     = 0xFFFF3A08;
    private static final int ORANGE  = 0xFFFF7A14;
    private static final int YELLOW  = 0xFFFFC030;
    private static final int WHITE_HOT = 0xFFFFF4C0;

    /** Breath exits a mouth 1.6 blocks along the direction to the target. */
    private static final float MOUTH = 1.6F;
    /** Beam radius (blocks) at the muzzle and at the far end. */
    private static final float NARROW = 0.45F;
    private static final float WIDE = 1.9F;

    public HydraInfernoRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(@NotNull HydraStand.Inferno inferno, float yaw, float partialTick, @NotNull PoseStack pose, @NotNull MultiBufferSource buffers, int light) {
        float fierce = HydraStand.fierce(inferno.phase(), inferno.phaseTime(partialTick));
        HydraServant hydra = inferno.hydra();
        // Nothing is drawn while the phase has no fierceness or the hydra is gone, and this early
        // return also skips the super call.
        if (fierce <= 0.0F || hydra == null) {
            return;
        }

        // Time is in ticks plus the partial tick, so every flicker and scroll below moves smoothly
        // between ticks.
        float time = inferno.f_19797_ + partialTick;
        // The position is interpolated between ticks so the streams stay steady while the stand
        // moves. The pose stack sits at this point, so later geometry is given relative to it.
        Vec3 here = new Vec3(Mth.m_14139_(partialTick, inferno.f_19854_, inferno.m_20185_()),
                Mth.m_14139_(partialTick, inferno.f_19855_, inferno.m_20186_()),
                Mth.m_14139_(partialTick, inferno.f_19856_, inferno.m_20189_()));
        Vec3 target = here.m_82520_(0.0, 1.0, 0.0);
        VertexConsumer buffer = StandFx.glow(buffers);

        // Index starts at 1 and counts every head, skipped ones included, so each head keeps its
        // own flicker and mote phase whichever others are hidden.
        int index = 0;
        for (HydraHeadContainer head : hydra.hc) {
            index++;
            if (head.headEntity == null || !head.shouldRenderHead()) {
                continue;
            }
            // Aim from the vertical middle of the head entity.
            Vec3 headAt = head.headEntity.m_20182_().m_82520_(0.0, head.headEntity.m_20206_() / 2.0, 0.0);
            Vec3 toward = target.m_82546_(headAt);
            double length = toward.m_82553_();
            // A head closer than 2.1 blocks is skipped. This keeps the stream length (length minus
            // 1.6) at least 0.5 blocks and avoids normalizing a near-zero vector.
            if (length < 2.1F) {
                continue;
            }
            Vec3 direction = toward.m_82490_(1.0 / length);
            Vec3 mouth = headAt.m_82549_(direction.m_82490_(MOUTH));
            // The mouth is passed relative to the stand, because the pose stack is already
            // translated to it.
            torrent(pose, buffer, mouth.m_82546_(here), direction, (float) (length - MOUTH), fierce, time, index);
        }

        // A flickering flame at the stand itself.
        float flicker = 0.85F + 0.15F * Mth.m_14031_(time * 2.3F);
        pose.m_85836_();
        StandFx.tube(pose, buffer, -0.1F, 2.6F, 1.2F * flicker, 0.4F, 16, StandFx.fade(ORANGE, 0.55F * fierce), StandFx.fade(RED, 0.0F), time * 0.2F);
        StandFx.tube(pose, buffer, 0.0F, 2.2F, 0.75F, 0.25F, 12, StandFx.fade(YELLOW, 0.6F * fierce), StandFx.fade(YELLOW, 0.0F), -time * 0.3F);
        StandFx.ring(pose, buffer, 0.06F, 0.0F, 2.6F * flicker, 24, StandFx.fade(YELLOW, 0.5F * fierce), StandFx.fade(RED, 0.0F));
        pose.m_85849_();

        super.m_7392_(inferno, yaw, partialTick, pose, buffers, light);
    }

    /**
     * One breath stream: four stacked tubes (red cloak, orange body, yellow
     * core, white-hot heart) with six motes climbing the bore.
     */
    private void torrent(PoseStack pose, VertexConsumer buffer, Vec3 from, Vec3 direction, float length, float fierce, float time, int head) {
        pose.m_85836_();
        pose.m_85837_(from.f_82479_, from.f_82480_, from.f_82481_);
        // Tubes are built along +Y, so this turns +Y onto the stream direction.
        pose.m_252781_(new Quaternionf().rotationTo(0, 1, 0,
                (float) direction.f_82479_, (float) direction.f_82480_, (float) direction.f_82481_));

        // The two sines keep flicker within 0.8 to 1.2, and the head index offsets each stream's
        // phase.
        float flicker = 1.0F + 0.12F * Mth.m_14031_(time * 1.9F + head * 1.7F) + 0.08F * Mth.m_14031_(time * 3.7F + head);
        float narrow = NARROW * flicker;
        float wide = WIDE * flicker;

        // Outermost: the red cloak.
        StandFx.tube(pose, buffer, 0.0F, length, narrow * 1.3F, wide * 1.25F, 20, StandFx.fade(RED, 0.40F * fierce), StandFx.fade(RED, 0.18F * fierce), time * 0.15F);
        // The ember body.
        StandFx.tube(pose, buffer, 0.0F, length, narrow, wide * 0.85F, 20, StandFx.fade(ORANGE, 0.55F * fierce), StandFx.fade(ORANGE, 0.30F * fierce), -time * 0.25F);
        // The hot core.
        StandFx.tube(pose, buffer, 0.0F, length, narrow * 0.6F, wide * 0.45F, 16, StandFx.fade(YELLOW, 0.75F * fierce), StandFx.fade(YELLOW, 0.4F * fierce), time * 0.35F);
        // The white-hot heart.
        StandFx.tube(pose, buffer, 0.0F, length, narrow * 0.3F, wide * 0.18F, 12, StandFx.fade(WHITE_HOT, 0.9F * fierce), StandFx.fade(WHITE_HOT, 0.45F * fierce), 0.0F);

        // Motes climbing the bore, fading as they go.
        for (int j = 0; j < 6; j++) {
            // f stays in [0, 1): six motes sit 1/6 apart and wrap about every 11 ticks (1 / 0.09).
            // Each head's set is shifted by 0.13.
            float f = ((time * 0.09F + j / 6.0F + head * 0.13F) % 1.0F);
            float y = f * length;
            float r = Mth.m_14179_(f, narrow, wide) * 1.15F;
            // The end is capped at the stream length so a mote never passes the far end.
            StandFx.tube(pose, buffer, y, Math.min(length, y + 1.4F), r, r * 1.08F, 16, StandFx.fade(YELLOW, 0.5F * (1.0F - f) * fierce), StandFx.fade(ORANGE, 0.0F), 0.0F);
        }

        pose.m_85849_();
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull HydraStand.Inferno inferno) {
        return TextureAtlas.f_118259_;
    }
}
