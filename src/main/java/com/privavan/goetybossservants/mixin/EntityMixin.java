package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStands;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Entity-wide vetoes:
 * <ul>
 *   <li>a {@link LastStands last-stand} body that stays put answers {@code false} here;</li>
 *   <li>servants don't use nether portals, and can't change dimension while touching blocks.</li>
 * </ul>
 */
@Mixin(class_1297.class)
public abstract class EntityMixin {

    /**
     * Set at HEAD of method_5852 for a servant and cleared at its RETURN. There is one slot per
     * thread, shared by all entities handled on that thread.
     */
    @Unique
    private static final ThreadLocal<class_1297> goetybossservants$touching = new ThreadLocal<>();

    @Inject(method = "method_5822", at = @At("RETURN"), cancellable = true)
    private void goetybossservants$standStaysPut(CallbackInfoReturnable<Boolean> cir) {
        // Only a true result is turned to false; a false result is never raised to true.
        if (cir.getReturnValueZ() && LastStands.staysPut((class_1297) (Object) this)) {
            cir.setReturnValue(false);
        }
    }

    /** Remembers the servant whose block contacts are being handled. */
    @Inject(method = "method_5852", at = @At("HEAD"))
    private void goetybossservants$touchingBlocks(CallbackInfo ci) {
        Object self = this;
        if (self instanceof BossServant) goetybossservants$touching.set((class_1297) self);
    }

    @Inject(method = "method_5852", at = @At("RETURN"))
    private void goetybossservants$doneTouchingBlocks(CallbackInfo ci) {
        // Clears only when the same entity finishes, so another entity's method_5852 returning
        // cannot wipe the marker.
        if (goetybossservants$touching.get() == ((class_1297) (Object) this)) goetybossservants$touching.remove();
    }

    @Inject(method = "method_5731", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$noPortalBlocks(class_3218 target, CallbackInfoReturnable<class_1297> cir) {
        // Returning null at HEAD cancels method_5731 for a servant still inside method_5852, so
        // block contacts cannot change its dimension.
        if (goetybossservants$touching.get() == ((class_1297) (Object) this)) cir.setReturnValue(null);
    }

    @Inject(method = "method_5717", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$noNetherPortal(class_2338 pos, CallbackInfo ci) {
        if ((Object) this instanceof BossServant) ci.cancel();
    }

}
