/*
 * Draws a YetiGlacier as the ice block scaled up around the entity with a floor on its light, and,
 * while the glacier has a mark, a pulsing set of rings on the ground at the marked block. The
 * rings are placed by subtracting the glacier's interpolated position, since the pose starts at
 * the entity.
 */
package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.privavan.goetybossservants.entity.twilight.YetiGlacier;
import com.privavan.goetybossservants.entity.twilight.YetiIceBlock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class YetiGlacierRenderer extends EntityRenderer<YetiGlacier> {

    /**
     * Colours for the rings; ICE_EDGE is only used at zero fade, as the transparent inner edge of
     * the gradient band.
     */
    private static final int ICE = 0xB0A8E0FF;

    private static final int ICE_EDGE = 0x00A8E0FF;

    private static final int LOCKED = 0xE0FFFFFF;

    public YetiGlacierRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(@NotNull YetiGlacier glacier, float yaw, float partialTick, @NotNull PoseStack pose, @NotNull MultiBufferSource buffers, int light) {
        // the ice block scaled up to an 18-block glacier, lit at least at level 8
        float size = YetiGlacier.SIZE;
        pose.m_85836_();
        // Shifts by half the size before scaling so the unit block, drawn from its corner, ends up
        // centred on the entity horizontally with its base at the entity's feet.
        pose.m_252880_(-size / 2, 0, -size / 2);
        pose.m_85841_(size, size, size);
        // Block and sky light are raised separately, so packed block 3 and sky 12 become 8 and 12.
        int lit = LightTexture.m_109885_(Math.max(LightTexture.m_109883_(light), 8), Math.max(LightTexture.m_109894_(light), 8));
        Minecraft.m_91087_().m_91289_().m_110912_(YetiIceBlock.BLOCK, pose, buffers, lit, OverlayTexture.f_118083_);
        pose.m_85849_();
        // The mark is drawn only while the state differs from UNMARKED.
        if (glacier.markState() != YetiGlacier.UNMARKED) renderMark(glacier, partialTick, pose, buffers);
        super.m_7392_(glacier, yaw, partialTick, pose, buffers, light);
    }

    /**
     * A pulsing ring around the marked block, pulsing faster once locked.
     */
    private void renderMark(YetiGlacier glacier, float partialTick, PoseStack pose, MultiBufferSource buffers) {
        BlockPos mark = glacier.markedAt();
        // The interpolated position matches the pose origin, so the offset below lands on the
        // marked block.
        double x = Mth.m_14139_(partialTick, glacier.f_19854_, glacier.m_20185_());
        double y = Mth.m_14139_(partialTick, glacier.f_19855_, glacier.m_20186_());
        double z = Mth.m_14139_(partialTick, glacier.f_19856_, glacier.m_20189_());
        boolean locked = glacier.markState() == YetiGlacier.LOCKED;
        float time = glacier.f_19797_ + partialTick;
        // Pulse stays between 0.3 and 1.0; locked marks oscillate four times as fast, 1.4 against
        // 0.35 radians per tick.
        float pulse = 0.65F + 0.35F * Mth.m_14031_(time * (locked ? 1.4F : 0.35F));
        float radius = 9.0F;
        pose.m_85836_();
        // Centre of the marked block, lifted 0.06 above its base, relative to the glacier.
        pose.m_85837_(mark.m_123341_() + 0.5 - x, mark.m_123342_() + 0.06 - y, mark.m_123343_() + 0.5 - z);
        VertexConsumer glow = StandFx.glow(buffers);
        int edge = locked ? LOCKED : ICE;
        // An outer band from 8.5 to 9 blocks at full pulse, then a band from 6.5 to 8.5 fading
        // inward to transparency at half pulse, then a faint filled disc.
        StandFx.ring(pose, glow, 0.0F, radius - 0.5F, radius, 64, StandFx.fade(edge, pulse), StandFx.fade(edge, pulse));
        StandFx.ring(pose, glow, 0.0F, radius - 2.5F, radius - 0.5F, 64, StandFx.fade(ICE_EDGE, 0.0F), StandFx.fade(edge, pulse * 0.5F));
        StandFx.ring(pose, glow, 0.0F, 0.0F, radius - 2.5F, 48, StandFx.fade(ICE, pulse * 0.15F), StandFx.fade(ICE, pulse * 0.08F));
        pose.m_85849_();
    }

    @NotNull
    @Override
    public ResourceLocation m_5478_(@NotNull YetiGlacier glacier) {
        return TextureAtlas.f_118259_;
    }
}
