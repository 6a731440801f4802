// Stand-in for Goety's SpellExplosion: only the members this mod calls.
package com.Polarice3.Goety.utils;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** A blast that hurts the living entities within its radius, more the closer they are; it breaks no blocks. */
public class SpellExplosion {
    public SpellExplosion(Level level, Entity source, DamageSource damageSource, double x, double y, double z, float radius, float damage) {
        Vec3 center = new Vec3(x, y, z);
        AABB area = new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, area, e -> e != source)) {
            double distance = Math.sqrt(target.m_20238_(center));
            if (distance <= radius) {
                explodeHurt(target, damageSource, target.m_20185_() - x, target.m_20186_() - y, target.m_20189_() - z, distance,
                        (float) (damage * (1.0D - distance / radius)));
            }
        }
    }

    public void explodeHurt(Entity target, DamageSource source, double dx, double dy, double dz, double distance, float calculatedDamage) {
        target.m_6469_(source, calculatedDamage);
    }
}
