// Stand-in for Bosses of Mass Destruction's ExemptEntities: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.projectile.util;

import java.util.List;

import net.minecraft.world.entity.EntityType;

public class ExemptEntities {
    public ExemptEntities(List<EntityType<?>> exemptTypes) {
    }
}
