/*
 * Adds two cancellable HEAD hooks to class_1308. One screens every call to method_5980 through
 * servant logging, ServantEvents and LastStands. The other stops method_29243 from running for
 * mobs that LastStands keeps in place.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.event.ServantEvents;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1308.class)
public abstract class MobMixin {
    // One gate for every target change: servants log the request, and disallowed targets are refused.
    @Inject(method = "method_5980", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$checkTarget(class_1309 target, CallbackInfo ci) {
        // Logging comes before the allow checks, so refused requests are logged as well.
        if (this instanceof BossServant servant) {
            BossServant.logTargetRequest(servant, target);
        }
        // Either check refusing is enough; the cancel then skips the original method body, so the
        // requested target is never applied there.
        if (!ServantEvents.allowTarget((class_1308) (Object) this, target)
                || LastStands.refusesTarget((class_1308) (Object) this, target)) {
            ci.cancel();
        }
    }

    // A mob in a last stand does not convert into another entity type.
    @Inject(method = "method_29243", at = @At("HEAD"), cancellable = true)
    private <T extends class_1308> void goetybossservants$standConversion(class_1299<T> type, boolean transferLoot,
                                                                         CallbackInfoReturnable<T> cir) {
        if (LastStands.staysPut((class_1308) (Object) this)) {
            // Null is returned in place of the converted mob, so callers of method_29243 must
            // handle a null result.
            cir.setReturnValue(null);
        }
    }
}
