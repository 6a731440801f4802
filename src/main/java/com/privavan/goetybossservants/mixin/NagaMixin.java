/*
 * Makes Naga.setSegmentsPerHealth read full health for a naga servant during an active last stand.
 * Its health read is redirected under both of that call's names to one shared helper.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.twilight.NagaServant;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import twilightforest.entity.boss.Naga;

@Mixin(value = Naga.class, remap = false)
public abstract class NagaMixin {
    @Redirect(
            method = "setSegmentsPerHealth",
            at = @At(value = "INVOKE", target = "Ltwilightforest/entity/boss/Naga;getHealth()F"),
            require = 0
    )
    private float goetybossservants$segmentHealthDev(Naga naga) {
        return goetybossservants$segmentHealth(naga);
    }

    @Redirect(
            method = "setSegmentsPerHealth",
            at = @At(value = "INVOKE", target = "Ltwilightforest/entity/boss/Naga;m_21223_()F"),
            require = 0
    )
    private float goetybossservants$segmentHealthSrg(Naga naga) {
        return goetybossservants$segmentHealth(naga);
    }

    private static float goetybossservants$segmentHealth(Naga naga) {
        // Example: with max 200, current 50 and a stand active, the method sees 200 as if unhurt.
        // Any other naga, or a servant with no active stand, sees 50.
        return naga instanceof NagaServant && LastStands.active(naga) ? naga.m_21233_() : naga.m_21223_();
    }
}
