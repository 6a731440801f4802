// Stand-in for Bosses of Mass Destruction's MinionAction: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.lich;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;

public class MinionAction {
    /** Null: no summon type is known. */
    public static EntityType<?> summonEntityType;
    public static final CompoundTag summonNbt = new CompoundTag();
}
