// Stand-in for Minecraft 1.20.1's PartPose: only the members this mod calls.
package net.minecraft.client.model.geom;

public final class PartPose {
    public static final PartPose f_171404_ = new PartPose();

    private PartPose() {}

    public static PartPose m_171419_(float x, float y, float z) { return new PartPose(); }

    public static PartPose m_171430_(float xRot, float yRot, float zRot) { return new PartPose(); }

    public static PartPose m_171423_(float x, float y, float z, float xRot, float yRot, float zRot) { return new PartPose(); }
}
