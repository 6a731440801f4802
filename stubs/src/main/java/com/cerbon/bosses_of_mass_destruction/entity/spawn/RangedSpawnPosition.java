// Stand-in for Bosses of Mass Destruction's RangedSpawnPosition: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.spawn;

import net.minecraft.world.phys.Vec3;

public class RangedSpawnPosition {
    public RangedSpawnPosition(Vec3 center, double minDistance, double maxDistance) {
    }
}
