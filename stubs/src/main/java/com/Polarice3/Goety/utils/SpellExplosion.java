// Stand-in for Goety's SpellExplosion: only the members this mod calls.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.common.entities.projectiles.ScatterBomb;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;

public class SpellExplosion {
    public SpellExplosion(ServerLevel arg0, ScatterBomb arg1, DamageSource arg2, double arg3, double arg4, double arg5, float arg6, float arg7) {
    }
}
