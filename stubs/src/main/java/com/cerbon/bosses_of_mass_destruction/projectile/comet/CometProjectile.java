// Stand-in for Bosses of Mass Destruction's CometProjectile: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.projectile.comet;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CometProjectile extends Projectile {
    public CometProjectile(LivingEntity owner, Level level, Consumer<Vec3> impactAction,
                           List<EntityType<?>> exemptEntities) {
        super(null, level);
    }
}
