// Stand-in for Bosses of Mass Destruction's ObsidilithUtils: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.obsidilith;

import java.util.List;

import net.minecraft.world.phys.Vec3;

public class ObsidilithUtils {
    /** No prediction: the current position. */
    public static Vec3 approximatePlayerNextPosition(List<Vec3> previousPositions, Vec3 currentPosition) {
        return currentPosition;
    }
}
