/*
 * Cancels the Snow Queen's shield collision handling at its start when the queen is a
 * SnowQueenServant and the collided entity is a living one that the servant's strikes check does
 * not accept.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.twilight.SnowQueenServant;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import twilightforest.entity.boss.SnowQueen;

@Mixin(value = SnowQueen.class, remap = false)
public abstract class SnowQueenShieldMixin {

    @Inject(method = { "applyShieldCollision" }, at = @At("HEAD"), cancellable = true, require = 0)
    private void goetybossservants$onlyFoes(Entity shield, Entity collided, CallbackInfo ci) {
        // Non-living collisions and ordinary Snow Queens fall through to the original method.
        // require = 0 keeps the mixin from failing when the target method cannot be matched.
        if ((Object) this instanceof SnowQueenServant queen
                && (collided instanceof LivingEntity && !queen.strikes(collided))) {
            ci.cancel();
        }
    }
}
