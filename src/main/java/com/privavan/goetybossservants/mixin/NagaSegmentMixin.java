package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.twilight.NagaServant;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import twilightforest.entity.boss.NagaSegment;

// Tail segments are their own hitboxes, so they follow the naga servant's own
// rules about whom the body may hit.
@Mixin(value = NagaSegment.class, remap = false)
public abstract class NagaSegmentMixin {
    /**
     * Cancelling at HEAD drops the whole collision with this entity, not just its damage.
     */
    @Inject(method = "collideWithEntity", at = @At("HEAD"), cancellable = true, require = 0)
    private void goetybossservants$onlyFoes(Entity entity, CallbackInfo ci) {
        // A null parent or one that is not a NagaServant fails the instanceof, so normal segments
        // collide as before.
        if (((NagaSegment) (Object) this).getParent() instanceof NagaServant naga && !naga.bodyHits(entity)) {
            ci.cancel();
        }
    }
}
