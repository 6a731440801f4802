/*
 * Redirects the packet send inside CaptainCorneliaBoss.rage so that a boss that is also a
 * BossServant sends nothing. Any other Cornelia still sends, through AquamiraeShim. This variant
 * matches the sendTo signature that takes a PacketPayload under fragmentum.api.network.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.compat.AquamiraeShim;
import com.privavan.goetybossservants.entity.servant.BossServant;

import dev.obscuria.aquamirae.common.entity.CaptainCorneliaBoss;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Same as {@link CorneliaEncounterMixin}, for the {@code fragmentum.api.network} form of
 * {@code FragmentumNetworking.sendTo}; the call goes through the shim.
 */
@Mixin(CaptainCorneliaBoss.class)
public abstract class CorneliaEncounter5Mixin {

    @Redirect(
            method = "rage",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/obscuria/fragmentum/api/network/FragmentumNetworking;sendTo(Lnet/minecraft/class_3222;Ldev/obscuria/fragmentum/api/network/PacketPayload;)V"
            )
    )
    private void goetybossservants$noEncounter(@Coerce Object networking, class_3222 player, @Coerce Object payload) {
        // The check runs against the runtime boss instance; the cast through Object is what lets
        // the mixin class test itself against BossServant.
        if (!((Object) this instanceof BossServant)) {
            AquamiraeShim.sendTo(player, payload);
        }
    }
}
