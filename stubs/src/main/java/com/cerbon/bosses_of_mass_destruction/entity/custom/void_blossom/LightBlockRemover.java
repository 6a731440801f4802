// Stand-in for Bosses of Mass Destruction's LightBlockRemover: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom;

import com.cerbon.bosses_of_mass_destruction.entity.util.IEntityTick;

import net.minecraft.world.entity.LivingEntity;

public class LightBlockRemover implements IEntityTick {
    public LightBlockRemover(LivingEntity entity) {
    }
}
