// Stand-in for Cerbon's API's MathUtils: only the members this mod calls.
package com.cerbon.cerbons_api.api.static_utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.world.phys.Vec3;

public class MathUtils {
    public static List<Vec3> buildBlockCircle(int radius) {
        return new ArrayList<>();
    }

    public static void lineCallback(Vec3 start, Vec3 end, int points, BiConsumer<Vec3, Integer> callback) {
    }

    public static int consecutiveSum(int first, int last) {
        return 0;
    }

    public static Vec3 lerpVec(float t, Vec3 from, Vec3 to) {
        return from.m_82549_(to.m_82546_(from).m_82490_(t));
    }
}
