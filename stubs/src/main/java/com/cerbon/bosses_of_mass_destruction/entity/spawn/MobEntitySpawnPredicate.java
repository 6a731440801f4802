// Stand-in for Bosses of Mass Destruction's MobEntitySpawnPredicate: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.spawn;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MobEntitySpawnPredicate implements ISpawnPredicate {
    public MobEntitySpawnPredicate(Level level) {
    }

    @Override
    public boolean canSpawn(Vec3 pos, Entity entity) {
        return false;
    }
}
