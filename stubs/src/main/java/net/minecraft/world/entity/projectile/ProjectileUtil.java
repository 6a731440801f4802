// Stand-in for Minecraft 1.20.1's ProjectileUtil: only the members this mod calls.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    public static HitResult m_278158_(Entity arg0, Predicate arg1) { return null; }

    public static EntityHitResult m_37304_(Level arg0, Entity arg1, Vec3 arg2, Vec3 arg3, AABB arg4, Predicate arg5) { return null; }
}
