// Stand-in for Bosses of Mass Destruction's MobPlacementLogic: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.spawn;

/** Places nothing. */
public class MobPlacementLogic {
    public MobPlacementLogic(RangedSpawnPosition location, IEntityProvider entityProvider,
                             ISpawnPredicate spawnPredicate, IMobSpawner spawner) {
    }

    public boolean tryPlacement(int tries) {
        return false;
    }
}
