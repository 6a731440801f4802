/*
 * Applies to four Netherman spell goals and replaces the teleport call inside each goal's
 * teleportToRandomLocationAroundTarget. For a NethermanServant, the destination goes to
 * servant.spellTeleport with only x and z, so the goal's y is not passed on. Any other Netherman
 * gets the original m_20984_ call with all four values. The two redirects share one body so the
 * call is caught under either randomTeleport or m_20984_, and require = 0 lets a redirect that
 * matches nothing be skipped without failing.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.knightquest.NethermanServant;

import dev.xylonity.knightquest.common.entity.boss.NethermanEntity;
import dev.xylonity.knightquest.common.entity.boss.ai.NethermanClonesGoal;
import dev.xylonity.knightquest.common.entity.boss.ai.NethermanDarknessGoal;
import dev.xylonity.knightquest.common.entity.boss.ai.NethermanFlameGoal;
import dev.xylonity.knightquest.common.entity.boss.ai.NethermanIceGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

// A servant's spell goals teleport through the servant's own spellTeleport.
@Mixin(value = {
        NethermanFlameGoal.class,
        NethermanIceGoal.class,
        NethermanDarknessGoal.class,
        NethermanClonesGoal.class
}, remap = false)
public abstract class NethermanSpellTeleportMixin {
    @Redirect(
            method = "teleportToRandomLocationAroundTarget",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/xylonity/knightquest/common/entity/boss/NethermanEntity;randomTeleport(DDDZ)Z"
            ),
            require = 0
    )
    private boolean goetybossservants$spellTeleportDev(NethermanEntity netherman, double x, double y, double z, boolean broadcast) {
        return goetybossservants$spellTeleport(netherman, x, y, z, broadcast);
    }

    @Redirect(
            method = "teleportToRandomLocationAroundTarget",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/xylonity/knightquest/common/entity/boss/NethermanEntity;m_20984_(DDDZ)Z"
            ),
            require = 0
    )
    private boolean goetybossservants$spellTeleportSrg(NethermanEntity netherman, double x, double y, double z, boolean broadcast) {
        return goetybossservants$spellTeleport(netherman, x, y, z, broadcast);
    }

    private static boolean goetybossservants$spellTeleport(NethermanEntity netherman, double x, double y, double z, boolean broadcast) {
        // The boolean handed back stands in for the teleport's own result, so the goal reacts to
        // the servant's answer exactly as it would to the original call's.
        return netherman instanceof NethermanServant servant
                ? servant.spellTeleport(x, z, broadcast)
                : netherman.m_20984_(x, y, z, broadcast);
    }
}
