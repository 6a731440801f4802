/*
 * Stops method_5699 at its head for risen mobs on the server, so they spawn no item entity.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.monstrosity.RisenMobs;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Risen mobs spawn no items on the server. */
@Mixin(class_1297.class)
public abstract class RisenDropsMixin {

    /**
     * Runs before any of method_5699's own code, so nothing it would do happens once cancelled.
     */
    @Inject(method = "method_5699", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$risenDropsNothing(class_1799 stack, float offset, CallbackInfoReturnable<class_1542> cir) {
        class_1297 self = (class_1297) (Object) this;
        // field_9236 is the level's client flag, so only the server side is blocked.
        if (!self.method_37908().field_9236 && RisenMobs.isRisen(self)) {
            // Adds the hook name to RisenMobs.HOOKS for each blocked drop.
            RisenMobs.HOOKS.add("spawnAtLocation");
            // Setting the return value cancels the method, and callers receive null instead of an
            // item entity.
            cir.setReturnValue(null);
        }
    }
}
