// Stand-in for Bosses of Mass Destruction's PetalBladeProjectile: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.projectile;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class PetalBladeProjectile extends Projectile {
    public PetalBladeProjectile(LivingEntity owner, Level level, Consumer<LivingEntity> entityHit,
                                List<EntityType<?>> exemptEntities, float angle) {
        super(null, level);
    }
}
