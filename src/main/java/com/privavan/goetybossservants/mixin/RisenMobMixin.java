/*
 * Adds two head hooks on Mob for risen mobs: checkDespawn is cancelled and isSunBurnTick answers
 * false. Each time either hook fires for a risen mob, it first adds its own name to
 * RisenMobs.HOOKS.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.monstrosity.RisenMobs;

import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Risen mobs skip the vanilla despawn check.
@Mixin(value = Mob.class, remap = false)
public abstract class RisenMobMixin {
    /**
     * A subclass that overrides checkDespawn without calling Mob's version never reaches this
     * hook.
     */
    @Inject(method = {"checkDespawn", "m_6043_"}, at = @At("HEAD"), cancellable = true, require = 0)
    private void goetybossservants$risenStays(CallbackInfo ci) {
        if (RisenMobs.isRisen((Mob)(Object)this)) {
            RisenMobs.HOOKS.add("checkDespawn");
            ci.cancel();
        }
    }

    // Risen mobs don't burn in daylight.
    @Inject(method = {"isSunBurnTick", "m_21527_"}, at = @At("HEAD"), cancellable = true, require = 0)
    private void goetybossservants$risenUnburnt(CallbackInfoReturnable<Boolean> cir) {
        // The answer is fixed before the method's body runs, so light and time of day are never
        // consulted for a risen mob.
        if (RisenMobs.isRisen((Mob)(Object)this)) {
            RisenMobs.HOOKS.add("isSunBurnTick");
            cir.setReturnValue(false);
        }
    }
}
