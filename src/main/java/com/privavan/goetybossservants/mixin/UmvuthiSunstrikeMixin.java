/*
 * Redirects the sky check inside the tick of Umvuthi's sunstrike ability. A BossServant user
 * always counts as seeing the sky, and any other user gets the level's own answer.
 */
package com.privavan.goetybossservants.mixin;

import com.bobmowzie.mowziesmobs.server.ability.Ability;
import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthi;
import com.privavan.goetybossservants.entity.servant.BossServant;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = EntityUmvuthi.SunstrikeAbility.class, remap = false)
public abstract class UmvuthiSunstrikeMixin {

    @Redirect(method = "tickUsing", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;canSeeSkyFromBelowWater(Lnet/minecraft/core/BlockPos;)Z"), require = 0)
    private boolean goetybossservants$skyDev(Level level, BlockPos pos) {
        return goetybossservants$sky(level, pos);
    }

    @Redirect(method = "tickUsing", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;m_46861_(Lnet/minecraft/core/BlockPos;)Z"), require = 0)
    private boolean goetybossservants$skySrg(Level level, BlockPos pos) {
        return goetybossservants$sky(level, pos);
    }

    private boolean goetybossservants$sky(Level level, BlockPos pos) {
        // The user test comes first and short-circuits, so the level is queried only for users
        // that are not servants.
        return ((Ability) (Object) this).getUser() instanceof BossServant || level.m_46861_(pos);
    }
}
