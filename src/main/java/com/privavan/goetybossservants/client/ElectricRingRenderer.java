/*
 * Renders the electric ring entity as a glowing band on the ground, with lightning arcs along its
 * edge and some rising from it. Each frame it takes alpha and reach from the ring's age, splits
 * the circle into segments of roughly CORNER length, and stores each corner's direction and ground
 * height in parallel arrays. Those arrays feed the two-sided floor and rim quads, then the arc
 * points. Arc seeds come from the entity plus the tick count, so the arcs stay the same between
 * frames within a tick and change as ticks pass.
 */
package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.privavan.goetybossservants.entity.monstrosity.ElectricRing;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;

/**
 * Draws the electric ring as a glowing band on the ground, with lightning
 * arcs around its rim and up from it.
 */
public class ElectricRingRenderer extends EntityRenderer<ElectricRing> {
    /** Target length of one ring segment. */
    private static final float CORNER = 1.3f;
    /** Lift off the ground, against z-fighting. */
    private static final float GLOW_LIFT = 0.05f;
    /** Height of the arcs above the ring. */
    private static final float ARC_LIFT = 0.25f;

    public ElectricRingRenderer(EntityRendererProvider.Context context) {
        super(context);
        f_114477_ = 0;
    }

    @Override
    public void m_7392_(@NotNull ElectricRing ring, float yaw, float partialTicks, @NotNull PoseStack pose,
                        @NotNull MultiBufferSource buffers, int light) {
        float age = ring.f_19797_ + partialTicks;
        float alpha = ring.alpha(age);
        float reach = ring.reach(age);
        // Invisible or very small rings are skipped before any array is allocated.
        if (alpha <= 0f || reach < 0.2f) return;

        // A fixed segment length, not a fixed count.
        int corners = Mth.m_14045_(Mth.m_14167_(reach * 6.2831855f / CORNER), 10, 96);
        // The start angle is taken from ring.m_19879_() times 0.618034, keeping the fraction, so
        // rings next to each other do not line up their corners.
        float turn = ring.m_19879_() * 0.618034f % 1f * 6.2831855f;
        // The inner band narrows once the ring has finished spreading.
        float held = Mth.m_14036_((age - ring.spreadTicks()) / ElectricRing.HOLD, 0, 1);
        // The band is 1.6 wide while spreading and narrows to 0.6, but never wider than reach, so
        // inner stays at zero or more. Example: reach 1 while spreading gives a trail of 1 and an
        // inner radius of 0.
        float trail = Math.min(reach, Mth.m_14179_(held, 1.6f, 0.6f));
        float inner = reach - trail;

        float[] cos = new float[corners];
        float[] sin = new float[corners];
        float[] y = new float[corners];
        float[] yInner = new float[corners];
        for (int i = 0; i < corners; i++) {
            float angle = turn + i * 6.2831855f / corners;
            cos[i] = Mth.m_14089_(angle);
            sin[i] = Mth.m_14031_(angle);
            // Outer and inner heights are taken apart, so the band's two edges each follow the
            // ground.
            y[i] = ring.groundOffset(cos[i] * reach, sin[i] * reach);
            yInner[i] = ring.groundOffset(cos[i] * inner, sin[i] * inner);
        }

        VertexConsumer buffer = buffers.m_6299_(RenderType.m_110502_());
        Matrix4f matrix = pose.m_85850_().m_252922_();
        for (int i = 0; i < corners; i++) {
            // j wraps to 0 on the last corner, closing the loop.
            int j = (i + 1) % corners;
            // Floor band, fading out towards the inside.
            float floorAlpha = 0.35f * alpha;
            quad(buffer, matrix, new float[][]{
                    {cos[i] * inner, yInner[i], sin[i] * inner, 0f},
                    {cos[i] * reach, y[i], sin[i] * reach, floorAlpha},
                    {cos[j] * reach, y[j], sin[j] * reach, floorAlpha},
                    {cos[j] * inner, yInner[j], sin[j] * inner, 0f}}, 0.45f, 0.65f, 1f);

            // Bright line along the rim.
            float in = Math.max(0, reach - 0.09f);
            float out = reach + 0.09f;
            quad(buffer, matrix, new float[][]{
                    {cos[i] * in, y[i], sin[i] * in, 0.8f * alpha},
                    {cos[i] * out, y[i], sin[i] * out, 0.8f * alpha},
                    {cos[j] * out, y[j], sin[j] * out, 0.8f * alpha},
                    {cos[j] * in, y[j], sin[j] * in, 0.8f * alpha}}, 0.8f, 0.9f, 1f);
        }

        // Arcs between neighbouring corners, reseeded every other tick.
        long seed = ring.m_20148_().getLeastSignificantBits();
        Vec3[] points = new Vec3[corners];
        for (int i = 0; i < corners; i++) {
            points[i] = new Vec3(cos[i] * reach, y[i] + ARC_LIFT, sin[i] * reach);
        }
        // Arcs are thinner when ring.fromRod() is true.
        float width = ring.fromRod() ? 0.06f : 0.09f;
        for (int i = 0; i < corners; i++)
            LightningArcs.draw(pose, buffers, points[i], points[(i + 1) % corners], width, alpha,
                    seed + i * 341873128712L + (ring.f_19797_ / 2) * 132897987541L);

        // Short arcs rising from every third corner, reseeded every tick.
        float tall = Mth.m_14179_(held, 1f, 0.5f);
        for (int i = 0; i < corners; i += 3) {
            RandomSource random = RandomSource.m_216335_(seed + i * 7919L + ring.f_19797_ * 132897987541L);
            // The top is pushed 0.3 outward along the corner's direction and raised by a random
            // amount scaled by tall.
            Vec3 top = points[i].m_82520_(cos[i] * 0.3f, (0.5 + random.m_188500_() * 0.9) * tall, sin[i] * 0.3f);
            LightningArcs.draw(pose, buffers, points[i], top, 0.04f, alpha * 0.7f, random.m_188505_());
        }

        super.m_7392_(ring, yaw, partialTicks, pose, buffers, light);
    }

    /** Draws a coloured quad in both windings so it shows from either side. */
    private static void quad(VertexConsumer buffer, Matrix4f matrix, float[][] corners,
                             float r, float g, float b) {
        // The second pass sends the corners in reverse order, giving the back face; every vertex
        // is lifted by GLOW_LIFT.
        for (int side = 0; side < 2; side++) for (int i = 0; i < 4; i++) {
            float[] c = corners[side == 0 ? i : 3 - i];
            buffer.m_252986_(matrix, c[0], c[1] + GLOW_LIFT, c[2]).m_85950_(r, g, b, c[3]).m_5752_();
        }
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull ElectricRing ring) {
        return TextureAtlas.f_118259_;
    }
}
