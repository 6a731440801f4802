/*
 * Keeps risen dragons awake through four hooks on DragonSleepComponent. wantsToSleep and
 * canSleepInCurrentEnvironment answer false, and startSleepEnter is cancelled, so sleep cannot
 * start through these methods. tick then wakes, on the server, a risen dragon found asleep or
 * part-way into sleep.
 */
package com.privavan.goetybossservants.mixin;

import com.leon.saintsdragons.server.entity.base.DragonEntity;
import com.leon.saintsdragons.server.entity.component.DragonSleepComponent;
import com.privavan.goetybossservants.entity.monstrosity.RisenMobs;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// A risen dragon never sleeps.
@Mixin(value = DragonSleepComponent.class, remap = false)
public abstract class SaintsDragonSleepMixin {
    @Shadow
    @Final
    private DragonEntity dragon;

    @Shadow
    public abstract boolean isSleeping();

    @Shadow
    public abstract boolean isSleepTransitioning();

    @Shadow
    public abstract void wakeUpImmediately();

    /**
     * Answers before the original body runs, so none of the component's own sleep conditions are
     * checked for a risen dragon.
     */
    @Inject(method = "wantsToSleep", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$risenNeverSleepy(CallbackInfoReturnable<Boolean> cir) {
        if (RisenMobs.isRisen(dragon)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "canSleepInCurrentEnvironment", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$risenCannotSleep(CallbackInfoReturnable<Boolean> cir) {
        if (RisenMobs.isRisen(dragon)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "startSleepEnter", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$risenNeverFallsAsleep(CallbackInfo ci) {
        if (RisenMobs.isRisen(dragon)) {
            ci.cancel();
        }
    }

    // A risen dragon that got asleep anyway is woken on the next server tick.
    @Inject(method = "tick", at = @At("HEAD"))
    private void goetybossservants$risenWakes(CallbackInfo ci) {
        // Checking isSleepTransitioning as well wakes a dragon part-way into sleep, not only one
        // fully asleep. Client levels are skipped.
        if (!dragon.m_9236_().f_46443_ && RisenMobs.isRisen(dragon) && (isSleeping() || isSleepTransitioning())) {
            wakeUpImmediately();
        }
    }
}
