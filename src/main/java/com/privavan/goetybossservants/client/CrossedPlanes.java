/*
 * Draws two perpendicular quads of the given width and height that cross at the origin, using the
 * caller's pose and buffer. Each quad is emitted as four vertices through vertex. All vertices are
 * white, use the given packed light, and map the full texture with its top edge at the top of the
 * quad.
 */
package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.texture.OverlayTexture;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** Two perpendicular upright quads sharing an origin, drawn through the caller's pose
 *  and buffer in plain white with no overlay. Each quad carries its own plane's normal. */
final class CrossedPlanes {

    private CrossedPlanes() {}

    /**
     * The base sits at y = 0 and the quads are centred on the origin. A width of 2, for example,
     * spans -1 to 1.
     */
    static void draw(PoseStack pose, VertexConsumer buffer,
                     float width, float height, int packedLight) {
        Matrix4f xform = pose.m_85850_().m_252922_();
        Matrix3f norm = pose.m_85850_().m_252943_();
        float half = width / 2.0F;
        // The first quad lies along X at z = 0 with a +Z normal. The second lies along Z at x = 0
        // with a +X normal.
        plane(buffer, xform, norm, -half, 0, half, 0, height, packedLight, 0, 0, 1);
        plane(buffer, xform, norm, 0, -half, 0, half, height, packedLight, 1, 0, 0);
    }

    private static void plane(VertexConsumer buffer, Matrix4f xform, Matrix3f norm,
                              float x1, float z1, float x2, float z2,
                              float height, int packedLight, float nx, float ny, float nz) {
        // The order is bottom-start, bottom-end, top-end, top-start. v is 1 at the base and 0 at
        // the top.
        vertex(buffer, xform, norm, x1, 0, z1, 0, 1, packedLight, nx, ny, nz);
        vertex(buffer, xform, norm, x2, 0, z2, 1, 1, packedLight, nx, ny, nz);
        vertex(buffer, xform, norm, x2, height, z2, 1, 0, packedLight, nx, ny, nz);
        vertex(buffer, xform, norm, x1, height, z1, 0, 0, packedLight, nx, ny, nz);
    }

    private static void vertex(VertexConsumer buffer, Matrix4f xform, Matrix3f norm,
                               float x, float y, float z, float u, float v, int packedLight,
                               float nx, float ny, float nz) {
        // The position is transformed by xform and the normal by norm, so both follow the caller's
        // pose.
        buffer.m_252986_(xform, x, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(norm, nx, ny, nz)
                .m_5752_();
    }
}
