// Stand-in for Bosses of Mass Destruction's CompoundTagEntityProvider: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.spawn;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Makes no entity. */
public class CompoundTagEntityProvider implements IEntityProvider {
    public CompoundTagEntityProvider(CompoundTag tag, Level level) {
    }

    @Override
    public Entity getEntity() {
        return null;
    }
}
