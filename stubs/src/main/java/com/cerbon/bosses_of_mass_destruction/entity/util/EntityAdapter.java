// Stand-in for Bosses of Mass Destruction's EntityAdapter: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.util;

import net.minecraft.world.entity.Entity;

public class EntityAdapter {
    public EntityAdapter(Entity entity) {
    }
}
