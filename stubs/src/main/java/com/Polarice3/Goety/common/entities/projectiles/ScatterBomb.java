// Stand-in for Goety's ScatterBomb: only the members this mod calls.
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.world.entity.projectile.ThrowableProjectile;

public class ScatterBomb extends ThrowableProjectile {
}
