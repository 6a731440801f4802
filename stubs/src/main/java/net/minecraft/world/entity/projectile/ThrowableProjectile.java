// Stand-in for Minecraft 1.20.1's ThrowableProjectile: only the members this mod calls.
package net.minecraft.world.entity.projectile;

public abstract class ThrowableProjectile extends Projectile {
}
