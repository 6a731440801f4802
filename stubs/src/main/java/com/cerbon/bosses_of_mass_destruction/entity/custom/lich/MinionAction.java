// Stand-in for Bosses of Mass Destruction's MinionAction: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.lich;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;

public class MinionAction {
    /** The Lich's minions are phantoms. */
    public static EntityType<?> summonEntityType = EntityType.f_20509_;
    public static final CompoundTag summonNbt = new CompoundTag();
}
