/*
 * Blocks the taming component's hold and stun for risen dragons at three entry points.
 * tryEnterHoldStateFromDamage answers false, and enterHoldState and enterStun are cancelled before
 * their bodies run.
 */
package com.privavan.goetybossservants.mixin;

import com.leon.saintsdragons.server.entity.base.DragonEntity;
import com.leon.saintsdragons.server.entity.component.DragonTamingStunComponent;
import com.privavan.goetybossservants.entity.monstrosity.RisenMobs;

import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// A risen dragon never enters the taming component's hold or stun state.
@Mixin(value = DragonTamingStunComponent.class, remap = false)
public abstract class SaintsDragonStunMixin {
    @Shadow
    @Final
    protected DragonEntity dragon;

    @Inject(method = "tryEnterHoldStateFromDamage", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$risenNoHold(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // The answer is fixed before the method's own checks run, whatever the damage source or
        // amount.
        if (RisenMobs.isRisen(dragon)) {
            cir.setReturnValue(false);
        }
    }

    /**
     * One handler serves both methods, so both must return void, and it takes only CallbackInfo,
     * leaving out their parameters.
     */
    @Inject(method = {"enterHoldState", "enterStun"}, at = @At("HEAD"), cancellable = true)
    private void goetybossservants$risenNoStun(CallbackInfo ci) {
        if (RisenMobs.isRisen(dragon)) {
            ci.cancel();
        }
    }
}
