// Stand-in for Bosses of Mass Destruction's SimpleMobSpawner: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.spawn;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Spawns nothing. */
public class SimpleMobSpawner implements IMobSpawner {
    public SimpleMobSpawner(ServerLevel level) {
    }

    @Override
    public void spawn(Vec3 pos, Entity entity) {
    }
}
