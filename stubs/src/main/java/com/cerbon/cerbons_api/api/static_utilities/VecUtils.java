// Stand-in for Cerbon's API's VecUtils: only the members this mod calls.
package com.cerbon.cerbons_api.api.static_utilities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class VecUtils {
    public static final Vec3 yAxis = new Vec3(0.0D, 1.0D, 0.0D);
    public static final Vec3 unit = new Vec3(1.0D, 1.0D, 1.0D);

    public static Vec3 asVec3(BlockPos pos) {
        return new Vec3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    /**
     * Gives vec back unrotated here, while the library turns it about the axis.
     */
    public static Vec3 rotateVector(Vec3 vec, Vec3 axis, double degrees) {
        return vec;
    }

    public static Vec3 planeProject(Vec3 vec, Vec3 normal) {
        return vec;
    }
}
