/*
 * Draws a cooling rift as a flat, full-bright textured scar: either one square crater, or a
 * fissure of ground-hugging segments along the entity's angle. Age sets two factors. Heat runs
 * from 1 down to 0 over the last FADE_TICKS of LIFE and drives tint and alpha. Growth runs from 0
 * to 1 over growTicks and drives size. Every patch goes through quad, which writes it in both
 * windings.
 */
package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.privavan.goetybossservants.entity.monstrosity.Ground;
import com.privavan.goetybossservants.entity.monstrosity.NetheriteRift;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Draws a rift as a textured, full-bright scar on the ground: a straight
 * fissure or a round crater, growing in and darkening as it cools.
 */
public class NetheriteRiftRenderer extends EntityRenderer<NetheriteRift> {

    private static final ResourceLocation FISSURE = new ResourceLocation("goetybossservants",
            "textures/entity/monstrosity/netherite/netherite_rift.png");
    private static final ResourceLocation CRATER = new ResourceLocation("goetybossservants",
            "textures/entity/monstrosity/netherite/netherite_crater.png");

    private static final float WIDTH = 1.6F;
    private static final float LIFT = 0.02F; // just above the ground to avoid z-fighting

    public NetheriteRiftRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(@NotNull NetheriteRift rift, float entityYaw, float partialTicks,
                       @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffers, int light) {
        float age = rift.f_19797_ + partialTicks;
        // Heat stays at 1 until FADE_TICKS before LIFE, then falls linearly; halfway through that
        // window it is 0.5.
        float heat = Mth.m_14036_((NetheriteRift.LIFE - age) / NetheriteRift.FADE_TICKS, 0.0F, 1.0F);
        // Once cooled, nothing is drawn, not even the base renderer's part.
        if (heat <= 0.0F) {
            return;
        }
        float grown = Mth.m_14036_(age / rift.growTicks(), 0.0F, 1.0F);

        // The tint darkens and fades as the heat runs out.
        float red = 0.55F + 0.45F * heat;
        // At heat 1 all three channels are 1, leaving the texture untinted. At heat 0 they sink to
        // 0.55, 0.25 and 0.20, so the scar dims toward a dull red.
        float green = 0.25F + 0.75F * heat;
        float blue = 0.20F + 0.80F * heat;
        // Alpha stays full until heat drops to 0.625, then falls; at heat 0.5 it is 0.8.
        float alpha = Math.min(1.0F, heat * 1.6F);

        VertexConsumer buffer = buffers.m_6299_(RenderType.m_234338_(
                rift.isCrater() ? CRATER : FISSURE));
        PoseStack.Pose pose = poseStack.m_85850_();

        if (rift.isCrater()) {
            // The crater starts at 60% of its size and spreads to full; the square spans 2r per
            // side and shows the whole texture once.
            float r = rift.size() * (0.6F + 0.4F * grown);
            quad(pose, buffer, -r, LIFT, -r, r, LIFT, -r, r, LIFT, r, -r, LIFT, r,
                    0.0F, 1.0F, red, green, blue, alpha);
        } else {
            float length = rift.size() * grown;
            double angle = Math.toRadians(rift.m_146908_());
            // (dx, dz) is the unit direction along the fissure, and (-dz, dx) is the sideways
            // direction used to spread each segment to its width.
            float dx = (float) Math.cos(angle);
            float dz = (float) Math.sin(angle);
            // One quad per block of length, each drawn at its own ground
            // height: the scar hugs slopes instead of floating over them.
            for (int i = 0; i < Mth.m_14167_(length); i++) {
                float start = i;
                // Clamping end to the current length makes a final partial segment stop exactly at
                // the tip.
                float end = Math.min(i + 1.0F, length);
                // Each segment is flat, taking the ground height at its middle, but neighbouring
                // segments may sit at different heights on a slope.
                float y = groundOffset(rift, start + 0.5F, dx, dz);
                // Taper is measured against the full size, not the current length, so the
                // narrowing only appears once the fissure has grown past two thirds.
                float w0 = WIDTH * 0.5F * taper(start / rift.size());
                float w1 = WIDTH * 0.5F * taper(end / rift.size());
                // u runs from 0 to end minus start, so the texture repeats once per whole block
                // and a partial segment shows only its share.
                quad(pose, buffer,
                        dx * start - dz * w0, y, dz * start + dx * w0,
                        dx * start + dz * w0, y, dz * start - dx * w0,
                        dx * end + dz * w1, y, dz * end - dx * w1,
                        dx * end - dz * w1, y, dz * end + dx * w1,
                        0.0F, end - start, red, green, blue, alpha);
            }
        }
        super.m_7392_(rift, entityYaw, partialTicks, poseStack, buffers, light);
    }

    /** Full width for the first two thirds, then narrowing toward the end. */
    private static float taper(float along) {
        // At 0.9 along, the factor is 1 - 0.24 * 2.5 = 0.4, and at 1.0 it reaches the 0.15 floor.
        return along < 0.66F ? 1.0F : Math.max(0.15F, 1.0F - (along - 0.66F) * 2.5F);
    }

    /** Height of the ground {@code along} the rift, relative to the rift, plus the lift. */
    private float groundOffset(NetheriteRift rift, float along, float dx, float dz) {
        // The floor is sampled at the rift's own height and that height is then subtracted, giving
        // an offset in the rift's local space.
        return (float) (Ground.floorAt(rift.m_9236_(),
                rift.m_20185_() + dx * along, rift.m_20186_(), rift.m_20189_() + dz * along) - rift.m_20186_()) + LIFT;
    }

    private static void quad(PoseStack.Pose pose, VertexConsumer buffer,
                             float x0, float y0, float z0, float x1, float y1, float z1,
                             float x2, float y2, float z2, float x3, float y3, float z3,
                             float u0, float u1, float red, float green, float blue, float alpha) {
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        float[][] corners = {
                {x0, y0, z0, u0, 0.0F}, {x1, y1, z1, u0, 1.0F},
                {x2, y2, z2, u1, 1.0F}, {x3, y3, z3, u1, 0.0F}
        };
        // The second pass lists the corners in reverse, giving the opposite winding so the patch
        // is not culled when seen from either side.
        for (int side = 0; side < 2; side++) { // draw both windings
            for (int i = 0; i < 4; i++) {
                float[] c = corners[side == 0 ? i : 3 - i];
                // The light is the same full-bright packed value as 0xF000F0. The normal always
                // points straight up because every patch is laid flat.
                buffer.m_252986_(matrix, c[0], c[1], c[2])
                        .m_85950_(red, green, blue, alpha)
                        .m_7421_(c[3], c[4])
                        .m_86008_(OverlayTexture.f_118083_)
                        .m_85969_(15728880)
                        .m_252939_(normal, 0.0F, 1.0F, 0.0F)
                        .m_5752_();
            }
        }
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull NetheriteRift rift) {
        // Matches the texture chosen for the vertex buffer, crater or fissure.
        return rift.isCrater() ? CRATER : FISSURE;
    }
}
