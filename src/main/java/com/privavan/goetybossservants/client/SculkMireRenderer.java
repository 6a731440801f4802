/*
 * Draws a sculk mire as a see-through sheet laid just above the ground, in one of three shapes the
 * entity selects: a burst is a square grid of unit cells, a pool is a square of unit cells
 * spanning twice its size, and a line is a two-wide strip of unit squares along its direction.
 * Every cell goes through quad at the ground height under it. Burst heights are cached per mire in
 * floors and re-sampled by floor.
 */
package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.privavan.goetybossservants.entity.monstrosity.Ground;
import com.privavan.goetybossservants.entity.monstrosity.SculkMire;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class SculkMireRenderer extends EntityRenderer<SculkMire> {

    private static final ResourceLocation LINE = new ResourceLocation("goetybossservants",
            "textures/entity/monstrosity/sculk/sculk_mire.png");
    private static final ResourceLocation POOL = new ResourceLocation("goetybossservants",
            "textures/entity/monstrosity/sculk/sculk_pool.png");
    /**
     * The line texture is split across its width into this many equal tiles: tile 0 starts the
     * strip, tile 7 ends it, and tiles 1 to 6 repeat in between.
     */
    private static final int LINE_TILES = 8;
    // one burst texture per grid side length, 1 to 23
    private static final int BURST_SIZES = 23;
    /**
     * Index across - 1 holds the texture for an across-by-across grid, so burstAcross must keep
     * its result within 1 to BURST_SIZES.
     */
    private static final ResourceLocation[] BURST = new ResourceLocation[BURST_SIZES];
    static {
        for (int across = 1; across <= BURST_SIZES; across++) {
            BURST[across - 1] = new ResourceLocation("goetybossservants",
                    "textures/entity/monstrosity/sculk/sculk_burst_" + across + ".png");
        }
    }
    // how long a burst's sampled ground heights are reused
    private static final int FLOOR_TICKS = 20;
    /**
     * Weak keys let a mire's cached heights be dropped once the mire itself is no longer
     * referenced.
     */
    private final Map<SculkMire, Floor> floors = new WeakHashMap<>();

    private record Floor(int across, int tick, Vec3 at, float[] heights) {}

    public SculkMireRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(@NotNull SculkMire mire, float yaw, float partial, @NotNull PoseStack poseStack,
                      @NotNull MultiBufferSource buffers, int light) {
        float age = mire.f_19797_ + partial;
        // fades out over the last 20 ticks of its life
        float alpha = Mth.m_14036_((mire.life() - age) / SculkMire.FADE_TICKS, 0.0F, 1.0F);
        if (alpha <= 0.0F) return;
        // a hair above the ground, nudged by entity id so overlapping sheets
        // don't z-fight
        float lift = 0.015F + (mire.m_19879_() & 7) * 0.004F;
        PoseStack.Pose pose = poseStack.m_85850_();
        // grows in over the first six ticks
        float grown = Mth.m_14036_(age / SculkMire.GROW_TICKS, 0.0F, 1.0F);
        if (mire.isBurst()) {
            // tweened radius, falling back to a fraction of the size before the first update
            float shown = mire.shownRadius <= 0.0F ? mire.size() * SculkMire.BURST_START
                    : Mth.m_14179_(partial, mire.shownRadiusO, mire.shownRadius);
            // The grid size follows the tweened radius, so it grows in whole cells as the burst
            // widens; each step switches texture and re-samples the floor.
            int across = burstAcross(shown);
            float half = across / 2.0F;
            float[] heights = floor(mire, across);
            VertexConsumer buffer = buffers.m_6299_(RenderType.m_110473_(BURST[across - 1]));
            for (int i = 0; i < across; i++) {
                for (int j = 0; j < across; j++) {
                    // Cells run from -half to half around the entity, so an odd grid centres a
                    // cell on it and an even grid centres a corner on it.
                    float x0 = i - half, z0 = j - half;
                    quad(pose, buffer, x0, z0, x0, z0 + 1, x0 + 1, z0 + 1, x0 + 1, z0,
                            heights[i * across + j] + lift, i / (float) across, j / (float) across,
                            (i + 1) / (float) across, (j + 1) / (float) across, alpha, light);
                }
            }
            // The burst path returns early, so the base render is also called here.
            super.m_7392_(mire, yaw, partial, poseStack, buffers, light);
            return;
        }
        VertexConsumer buffer = buffers.m_6299_(RenderType.m_110473_(m_5478_(mire)));
        if (mire.isPool()) {
            // one quad per unit square, each at the ground height under its centre
            float r = mire.size();
            // Pools fade in as they grow, where bursts ignore growth.
            alpha *= grown;
            for (float x0 = -r; x0 < r; x0++) {
                for (float z0 = -r; z0 < r; z0++) {
                    // Clamping to r trims the last row and column when the size isn't whole: with
                    // r = 1.5 the cells start at -1.5, -0.5 and 0.5, and the last one ends at 1.5.
                    float x1 = Math.min(x0 + 1, r), z1 = Math.min(z0 + 1, r);
                    float y = groundOffset(mire, (x0 + x1) / 2, (z0 + z1) / 2) + lift;
                    // Texture coordinates map the span -r to r onto 0 to 1.
                    quad(pose, buffer, x0, z0, x0, z1, x1, z1, x1, z0, y,
                            (x0 + r) / (2 * r), (z0 + r) / (2 * r),
                            (x1 + r) / (2 * r), (z1 + r) / (2 * r), alpha, light);
                }
            }
        } else {
            float length = mire.size();
            int squares = Mth.m_14167_(length);
            Vec3 dir = mire.direction();
            float fx = (float) dir.f_82479_, fz = (float) dir.f_82481_;
            float w = 1.0F;
            for (int i = 0; i < squares; i++) {
                // Lines grow by length instead: with five squares and grown at 0.5, squares 0 to 2
                // are drawn and the loop stops at 3, since 3 >= 2.5.
                if (i >= squares * grown) break;
                float a = i, b = Math.min(i + 1, length);
                // first and last squares get the end tiles, the rest cycle through the middle ones
                int tile = i == 0 ? 0 : i == squares - 1 ? LINE_TILES - 1 : 1 + (i - 1) % (LINE_TILES - 2);
                float y = groundOffset(mire, fx * (a + b) / 2, fz * (a + b) / 2) + lift;
                // Each square reaches w to either side of the direction, so the strip is two wide;
                // a shortened last square takes only the fraction b - a of its tile's width.
                quad(pose, buffer, fx * a + fz * w, fz * a - fx * w, fx * a - fz * w, fz * a + fx * w,
                        fx * b - fz * w, fz * b + fx * w, fx * b + fz * w, fz * b - fx * w, y,
                        tile / (float) LINE_TILES, 0, (tile + b - a) / LINE_TILES, 1, alpha, light);
            }
        }
        super.m_7392_(mire, yaw, partial, poseStack, buffers, light);
    }

    /** Height of the ground under {@code (x, z)}, relative to the mire's position. */
    private float groundOffset(SculkMire mire, float x, float z) {
        return (float) (Ground.floorAt(mire.m_9236_(), mire.m_20185_() + x, mire.m_20186_(),
                mire.m_20189_() + z) - mire.m_20186_());
    }

    /** The side length of a burst's ground grid for the given radius. */
    public static int burstAcross(float radius) {
        // Example: a radius of 3 gives ceil(6 / 0.72) = ceil(8.33) = 9; radii at or below zero
        // clamp to 1, and large ones clamp to 23.
        return Mth.m_14045_(Mth.m_14167_(radius * 2 / 0.72F), 1, BURST_SIZES);
    }

    /** The burst's per-square ground heights, cached and re-read when the grid size or
     *  position changes, or after {@link #FLOOR_TICKS}. */
    private float[] floor(SculkMire mire, int across) {
        Floor floor = floors.get(mire);
        // a tick count below the cached one means the counter started over
        if (floor == null || floor.across() != across || !floor.at().equals(mire.m_20182_())
                || mire.f_19797_ - floor.tick() >= FLOOR_TICKS || mire.f_19797_ < floor.tick()) {
            float half = across / 2.0F;
            // Heights are stored row by row, with cell (i, j) at i * across + j, each sampled at
            // the cell's centre, which matches the indexing of the draw loop in m_7392_.
            float[] heights = new float[across * across];
            for (int i = 0; i < across; i++) {
                for (int j = 0; j < across; j++) {
                    heights[i * across + j] = groundOffset(mire, i - half + 0.5F, j - half + 0.5F);
                }
            }
            floor = new Floor(across, mire.f_19797_, mire.m_20182_(), heights);
            floors.put(mire, floor);
        }
        return floor.heights();
    }

    private static void quad(PoseStack.Pose pose, VertexConsumer buffer,
                             float x0, float z0, float x1, float z1, float x2, float z2, float x3, float z3,
                             float y, float u0, float v0, float u1, float v1, float alpha, int light) {
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        float[][] corner = {
                {x0, z0, u0, v0}, {x1, z1, u0, v1}, {x2, z2, u1, v1}, {x3, z3, u1, v0}
        };
        // both windings, so the sheet shows from either side
        for (int side = 0; side < 2; side++) {
            for (int i = 0; i < 4; i++) {
                // The second pass walks the corners in reverse, so the same face is emitted again
                // with the opposite winding; the normal points straight up in both passes.
                float[] c = corner[side == 0 ? i : 3 - i];
                buffer.m_252986_(matrix, c[0], y, c[1])
                        .m_85950_(1, 1, 1, alpha)
                        .m_7421_(c[2], c[3])
                        .m_86008_(OverlayTexture.f_118083_)
                        .m_85969_(light)
                        .m_252939_(normal, 0, 1, 0)
                        .m_5752_();
            }
        }
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull SculkMire mire) {
        // Pools and lines draw with the texture returned here, while bursts bind their texture in
        // m_7392_ from the tweened radius.
        return mire.isBurst() ? BURST[burstAcross(mire.size()) - 1]
                : mire.isPool() ? POOL : LINE;
    }
}
