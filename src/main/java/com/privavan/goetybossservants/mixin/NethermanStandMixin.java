/*
 * Redirects every health read in NethermanEntity's tick, under both getHealth and m_21223_, to
 * goetybossservants$formHealth. That helper returns m_21233_ while LastStands.active holds and
 * m_21223_ otherwise.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.servant.LastStands;

import dev.xylonity.knightquest.common.entity.boss.NethermanEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

// While a last stand is active, the health checks in tick read max health
// instead of current health.
@Mixin(value = NethermanEntity.class, remap = false)
public abstract class NethermanStandMixin {
    @Redirect(
            method = { "tick", "m_8119_" },
            at = @At(value = "INVOKE", target = "Ldev/xylonity/knightquest/common/entity/boss/NethermanEntity;getHealth()F"),
            require = 0
    )
    private float goetybossservants$formHealthDev(NethermanEntity netherman) { return goetybossservants$formHealth(netherman); }

    @Redirect(
            method = { "tick", "m_8119_" },
            at = @At(value = "INVOKE", target = "Ldev/xylonity/knightquest/common/entity/boss/NethermanEntity;m_21223_()F"),
            require = 0
    )
    private float goetybossservants$formHealthSrg(NethermanEntity netherman) { return goetybossservants$formHealth(netherman); }

    @Unique
    private static float goetybossservants$formHealth(NethermanEntity netherman) {
        // Example: with max 300, current 60 and a stand active, every comparison in tick sees 300,
        // as if at full health; once the stand ends it sees 60 again.
        return LastStands.active(netherman) ? netherman.m_21233_() : netherman.m_21223_();
    }
}
