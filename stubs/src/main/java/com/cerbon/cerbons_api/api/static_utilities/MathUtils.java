// Stand-in for Cerbon's API's MathUtils: only the members this mod calls.
package com.cerbon.cerbons_api.api.static_utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.world.phys.Vec3;

public class MathUtils {
    /** The offsets (x, 0, z) of every block within the radius of the centre, a filled disc. */
    public static List<Vec3> buildBlockCircle(int radius) {
        List<Vec3> circle = new ArrayList<>();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (x * x + z * z <= radius * radius) {
                    circle.add(new Vec3(x, 0, z));
                }
            }
        }
        return circle;
    }

    /** Calls back with each of `points` evenly spaced points from start to end, and its index. */
    public static void lineCallback(Vec3 start, Vec3 end, int points, BiConsumer<Vec3, Integer> callback) {
        for (int i = 0; i < points; i++) {
            callback.accept(lerpVec(points > 1 ? (float) i / (points - 1) : 0.0F, start, end), i);
        }
    }

    public static int consecutiveSum(int first, int last) {
        return 0;
    }

    public static Vec3 lerpVec(float t, Vec3 from, Vec3 to) {
        return from.m_82549_(to.m_82546_(from).m_82490_(t));
    }
}
