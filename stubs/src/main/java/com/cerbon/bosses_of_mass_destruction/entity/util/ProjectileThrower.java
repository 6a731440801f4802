// Stand-in for Bosses of Mass Destruction's ProjectileThrower: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.util;

import java.util.function.Supplier;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

/** Nothing is thrown. */
public class ProjectileThrower {
    public ProjectileThrower(Supplier<ProjectileData> projectileProvider) {
    }

    public void throwProjectile(Vec3 target) {
    }

    public static class ProjectileData {
        public ProjectileData(Projectile projectile, float velocity, float divergence, double arcFactor) {
        }
    }
}
