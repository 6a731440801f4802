// Stand-in for Bosses of Mass Destruction's ProjectileThrower: only the members this mod calls. Each
// throw makes a projectile, sends it from where it stands straight at the target with its velocity and
// adds it to its level.
package com.cerbon.bosses_of_mass_destruction.entity.util;

import java.util.function.Supplier;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

public class ProjectileThrower {
    private final Supplier<ProjectileData> projectileProvider;

    public ProjectileThrower(Supplier<ProjectileData> projectileProvider) {
        this.projectileProvider = projectileProvider;
    }

    public void throwProjectile(Vec3 target) {
        ProjectileData data = this.projectileProvider.get();
        Projectile projectile = data.projectile;
        projectile.m_20256_(target.m_82546_(projectile.m_20182_()).m_82541_().m_82490_(data.velocity));
        projectile.m_9236_().m_7967_(projectile);
    }

    public static class ProjectileData {
        final Projectile projectile;
        final float velocity;

        public ProjectileData(Projectile projectile, float velocity, float divergence, double arcFactor) {
            this.projectile = projectile;
            this.velocity = velocity;
        }
    }
}
