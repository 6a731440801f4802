/*
 * Cancels both conversion starters on Zombie and Skeleton at their head whenever RisenMobs.isRisen
 * holds for the mob. A risen mob therefore never begins either conversion through these methods.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.monstrosity.RisenMobs;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Risen zombies and skeletons keep their form: no underwater or freeze
// conversion.
@Mixin(value = { Zombie.class, Skeleton.class }, remap = false)
public abstract class RisenConversionMixin {
    // Both hooks are applied to both classes; require = 0 lets a hook be skipped in a class that
    // lacks its method, instead of failing the mixin.
    @Inject(method = { "startUnderWaterConversion", "m_34278_" }, at = @At("HEAD"), cancellable = true, require = 0)
    private void goetybossservants$risenStaysZombie(int time, CallbackInfo ci) {
        if (RisenMobs.isRisen((Mob) (Object) this)) ci.cancel();
    }

    @Inject(method = { "startFreezeConversion", "m_149830_" }, at = @At("HEAD"), cancellable = true, require = 0)
    private void goetybossservants$risenStaysSkeleton(int time, CallbackInfo ci) {
        if (RisenMobs.isRisen((Mob) (Object) this)) ci.cancel();
    }
}
