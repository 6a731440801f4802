// Stand-in for Bosses of Mass Destruction's MinionAction: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.lich;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Phantom;

public class MinionAction {
    /** The Lich's minions are phantoms (an unregistered type of its own until vanilla's is stood in). */
    public static EntityType<?> summonEntityType = EntityType.Builder.<Phantom>m_20704_(Phantom::new, MobCategory.MONSTER)
            .m_20699_(0.9F, 0.5F).m_20712_("minecraft:phantom");
    public static final CompoundTag summonNbt = new CompoundTag();
}
