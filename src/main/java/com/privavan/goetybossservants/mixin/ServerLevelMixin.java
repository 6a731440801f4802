package com.privavan.goetybossservants.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.privavan.goetybossservants.entity.GildedStatues;
import com.privavan.goetybossservants.event.ServantEvents;

import net.minecraft.class_1297;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks entity ticking and spawning on the server level for servants and
 * {@link GildedStatues}.
 */
@Mixin(class_3218.class)
public abstract class ServerLevelMixin {

    /** Keep track of the running entity. */
    @Inject(method = "method_18762", at = @At("HEAD"))
    private void goetybossservants$startTicking(class_1297 entity, CallbackInfo ci) {
        // Runs at HEAD, before the wrapped tick below, so the tracked entity is set while statues
        // decide and while the entity ticks.
        ServantEvents.startTicking(entity);
    }

    /** Clear the tracker once the entity has ticked. */
    @Inject(method = "method_18762", at = @At(value = "RETURN"))
    private void goetybossservants$stopTicking(class_1297 entity, CallbackInfo ci) {
        // Pairs with startTicking. It runs on each normal return, so the tracker never outlives
        // the entity's tick.
        ServantEvents.stopTicking();
    }

    /** Let gilded statues decide whether the entity ticks. */
    @WrapOperation(method = "method_18762", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_5773()V"))
    private void goetybossservants$statueTick(class_1297 inner, Operation<Void> original) {
        // The entity's own tick runs only if GildedStatues.tick calls the supplied runnable.
        GildedStatues.tick(inner, () -> original.call(inner));
    }

    /** Let gilded statues decide whether the passenger ticks. */
    @WrapOperation(method = "method_18763", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_5842()V"))
    private void goetybossservants$statueRideTick(class_1297 passenger, Operation<Void> original) {
        // Passengers go through the same statue check as entities ticked directly.
        GildedStatues.tick(passenger, () -> original.call(passenger));
    }

    /** Cancel spawns that the servant events reject. */
    @Inject(method = "method_8649", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$filterSpawn(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        // A rejected spawn returns false before the level does anything with the entity. Allowed
        // spawns continue unchanged.
        if (!ServantEvents.allowSpawn(entity)) {
            cir.setReturnValue(false);
        }
    }
}
