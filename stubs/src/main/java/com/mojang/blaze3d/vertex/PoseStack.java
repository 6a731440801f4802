// Stand-in for Minecraft 1.20.1's PoseStack: only the members this mod calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Pose pose = new Pose();

    public Pose m_85850_() { return pose; }

    /**
     * Transform calls do nothing here, while Minecraft's stack pushes, pops and multiplies its
     * matrices.
     */
    public void m_85836_() {}

    public void m_85849_() {}

    public void m_85837_(double x, double y, double z) {}

    public void m_252880_(float x, float y, float z) {}

    public void m_85841_(float x, float y, float z) {}

    public void m_252781_(Quaternionf rotation) {}

    public static final class Pose {
        private final Matrix4f pose = new Matrix4f();
        private final Matrix3f normal = new Matrix3f();

        public Matrix4f m_252922_() { return pose; }

        public Matrix3f m_252943_() { return normal; }
    }
}
