// Stand-in for Bosses of Mass Destruction's ThrowProjectileAction: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.ai.action;

import com.cerbon.bosses_of_mass_destruction.entity.util.ProjectileThrower;

import net.minecraft.world.entity.LivingEntity;

public class ThrowProjectileAction {
    public ThrowProjectileAction(LivingEntity entity, ProjectileThrower thrower) {
    }

    public void perform() {
    }
}
