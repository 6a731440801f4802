// Stand-in for Bosses of Mass Destruction's ThrowProjectileAction: only the members this mod calls. It
// throws at the eyes of the mob's target, when it has one.
package com.cerbon.bosses_of_mass_destruction.entity.ai.action;

import com.cerbon.bosses_of_mass_destruction.entity.util.ProjectileThrower;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class ThrowProjectileAction {
    private final LivingEntity entity;
    private final ProjectileThrower thrower;

    public ThrowProjectileAction(LivingEntity entity, ProjectileThrower thrower) {
        this.entity = entity;
        this.thrower = thrower;
    }

    public void perform() {
        if (this.entity instanceof Mob mob && mob.m_5448_() != null) {
            this.thrower.throwProjectile(mob.m_5448_().m_146892_());
        }
    }
}
