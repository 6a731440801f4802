// Stand-in for Bosses of Mass Destruction's MagicMissileProjectile: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.projectile;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class MagicMissileProjectile extends Projectile {
    public MagicMissileProjectile(LivingEntity owner, Level level, Consumer<LivingEntity> mobEffectCallback,
                                  List<EntityType<?>> exemptEntities) {
        super(null, level);
    }
}
