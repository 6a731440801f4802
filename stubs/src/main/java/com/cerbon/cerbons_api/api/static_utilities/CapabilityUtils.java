// Stand-in for Cerbon's API's CapabilityUtils: only the members this mod calls.
package com.cerbon.cerbons_api.api.static_utilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class CapabilityUtils {
    public static List<Vec3> getLastPositions(ServerPlayer player) {
        return new ArrayList<>();
    }
}
