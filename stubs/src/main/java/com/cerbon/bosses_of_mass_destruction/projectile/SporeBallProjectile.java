// Stand-in for Bosses of Mass Destruction's SporeBallProjectile: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.projectile;

import com.cerbon.bosses_of_mass_destruction.projectile.util.ExemptEntities;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class SporeBallProjectile extends Projectile {
    public SporeBallProjectile(LivingEntity owner, Level level, ExemptEntities exemptEntities) {
        super(null, level);
    }
}
