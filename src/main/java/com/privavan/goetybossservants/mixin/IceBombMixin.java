/*
 * Stops ice bombs whose thrower is a BossServant from changing terrain while the BossesBreakBlocks
 * option is off. Other ice bombs, or any bomb while the option is on, run doTerrainEffects
 * normally.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.BossServant;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import twilightforest.entity.projectile.IceBomb;

@Mixin(value = IceBomb.class, remap = false)
public abstract class IceBombMixin {

    @Inject(method = "doTerrainEffects", at = @At("HEAD"), cancellable = true, require = 0)
    private void goetybossservants$keepTerrain(CallbackInfo ci) {
        // Cancelling at the head skips the whole terrain effect; require = 0 lets loading go on if
        // the method is not found.
        if (((IceBomb) (Object) this).m_19749_() instanceof BossServant
                && !ServantConfig.BossesBreakBlocks.get()) {
            ci.cancel();
        }
    }
}
