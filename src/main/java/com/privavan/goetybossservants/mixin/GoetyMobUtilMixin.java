/*
 * Makes MobUtil's ally and targeting checks treat entities that RisenMobs puts on the same side as
 * allies. Both injections run at the head and override the result only when RisenMobs.anyLoaded()
 * is true and sameSide holds. Because anyLoaded is checked first, sameSide is not evaluated when
 * anyLoaded is false; otherwise the original check runs.
 */
package com.privavan.goetybossservants.mixin;

import com.Polarice3.Goety.utils.MobUtil;
import com.privavan.goetybossservants.entity.monstrosity.RisenMobs;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MobUtil.class, remap = false)
public abstract class GoetyMobUtilMixin {

    @Inject(method = "areAllies", at = @At("HEAD"), cancellable = true)
    private static void goetybossservants$risenAllies(Entity entityA, Entity entityB,
                                                       CallbackInfoReturnable<Boolean> cir) {
        if (RisenMobs.anyLoaded() && RisenMobs.sameSide(entityA, entityB)) {
            // Forcing true ends areAllies early for same-side pairs.
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "isOwnedTargetable", at = @At("HEAD"), cancellable = true)
    private static void goetybossservants$risenTargetable(Entity entity, LivingEntity target,
                                                          CallbackInfoReturnable<Boolean> cir) {
        if (RisenMobs.anyLoaded() && RisenMobs.sameSide(entity, target)) {
            // The same rule from the other direction: a same-side target is reported as not
            // targetable before isOwnedTargetable's own logic runs.
            cir.setReturnValue(false);
        }
    }
}
