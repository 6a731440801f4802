/*
 * Redirects the sendTo call in rage for the Object-payload signature under fragmentum.network. The
 * call is forwarded through AquamiraeShim only when the boss is not a BossServant.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.compat.AquamiraeShim;
import com.privavan.goetybossservants.entity.servant.BossServant;

import dev.obscuria.aquamirae.common.entity.CaptainCorneliaBoss;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * {@code rage()} sends a fragmentum packet to players; a servant Cornelia skips it.
 */
@Mixin(CaptainCorneliaBoss.class)
public abstract class CorneliaEncounterMixin {

    /**
     * The handler takes only (player, payload), with no receiver, which fits a static target call.
     */
    @Redirect(
            method = "rage",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/obscuria/fragmentum/network/FragmentumNetworking;sendTo(Lnet/minecraft/class_3222;Ljava/lang/Object;)V"
            )
    )
    private void goetybossservants$noEncounter(class_3222 player, Object payload) {
        // A servant Cornelia returns without sending, so only non-servant bosses deliver the
        // packet.
        if (!((Object) this instanceof BossServant)) {
            AquamiraeShim.sendTo(player, payload);
        }
    }
}
