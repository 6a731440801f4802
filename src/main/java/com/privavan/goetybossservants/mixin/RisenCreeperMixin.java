/*
 * Cancels Creeper.spawnLingeringCloud, under either of its names, before its body runs whenever
 * the creeper is risen; other creepers are unaffected.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.monstrosity.RisenMobs;

import net.minecraft.world.entity.monster.Creeper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// A risen creeper leaves no lingering cloud.
@Mixin(value = Creeper.class, remap = false)
public abstract class RisenCreeperMixin {

    @Inject(method = { "spawnLingeringCloud", "m_32316_" }, at = @At("HEAD"), cancellable = true, require = 0)
    private void goetybossservants$risenNoCloud(CallbackInfo ci) {
        // The cast through Object reaches the creeper instance this mixin is merged into.
        if (RisenMobs.isRisen((Creeper)(Object)this)) {
            ci.cancel();
        }
    }

}
