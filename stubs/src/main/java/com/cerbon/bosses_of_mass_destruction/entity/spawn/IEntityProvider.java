// Stand-in for Bosses of Mass Destruction's IEntityProvider: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.spawn;

import net.minecraft.world.entity.Entity;

public interface IEntityProvider {
    Entity getEntity();
}
