/*
 * Changes the captain boss's behaviour when the instance is a servant or is in a last stand.
 * Inside rage, servants skip the ship-breaker event and the packet sent to the player. In the tick
 * method, rage is not called while LastStands reports an active stand, and a servant drops spared
 * entities from the nearby list it collects. For CaptainCorneliaServant, its own weapon choice
 * replaces equip.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.CaptainCorneliaServant;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStands;

import dev.obscuria.aquamirae.common.entity.CaptainCorneliaBoss;
import dev.obscuria.aquamirae.server.event.ShipbreakerEvent;
import dev.obscuria.fragmentum.api.network.FragmentumNetworking;
import dev.obscuria.fragmentum.api.network.PacketPayload;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CaptainCorneliaBoss.class, remap = false)
public abstract class CaptainCorneliaMixin {

    @Redirect(method = "rage",
            at = @At(value = "INVOKE",
                    target = "Ldev/obscuria/aquamirae/server/event/ShipbreakerEvent;trigger(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/phys/Vec3;)Ldev/obscuria/aquamirae/server/event/ShipbreakerEvent;"))
    private ShipbreakerEvent goetybossservants$noShipbreaker(ServerLevel level, Vec3 pos) {
        // For a servant no ship-breaker event is triggered, and rage receives null in place of the
        // event.
        return this instanceof BossServant ? null : ShipbreakerEvent.trigger(level, pos);
    }

    @Redirect(method = "rage",
            at = @At(value = "INVOKE",
                    target = "Ldev/obscuria/fragmentum/api/network/FragmentumNetworking;sendTo(Lnet/minecraft/server/level/ServerPlayer;Ldev/obscuria/fragmentum/api/network/PacketPayload;)V"))
    private void goetybossservants$noEncounter(FragmentumNetworking networking,
                                               ServerPlayer player,
                                               PacketPayload payload) {
        // The payload is dropped only for servants; any other captain still sends it to the
        // player.
        if (!(this instanceof BossServant)) networking.sendTo(player, payload);
    }

    /**
     * Both the named and the runtime method names are listed. With require = 1 and allow = 1,
     * loading fails unless exactly one call to rage is redirected across them.
     */
    @Redirect(method = {"baseTick", "m_6075_"},
            at = @At(value = "INVOKE",
                    target = "Ldev/obscuria/aquamirae/common/entity/CaptainCorneliaBoss;rage()V"),
            require = 1, allow = 1)
    private void goetybossservants$noRageInLastStand(CaptainCorneliaBoss boss) {
        if (!LastStands.active(boss)) boss.rage();
    }

    @Redirect(method = {"baseTick", "m_6075_"},
            at = @At(value = "INVOKE",
                    target = "Ljava/util/stream/Stream;toList()Ljava/util/List;"),
            require = 1, allow = 1)
    private List<LivingEntity> goetybossservants$spareAllies(Stream<LivingEntity> nearby) {
        // For a servant, the stream is filtered through BossServant.sparedByAreaAttacks before it
        // is collected, so spared entities never reach the list the tick works on. Any other
        // captain gets the list collected unchanged.
        if (this instanceof BossServant servant) {
            return nearby.filter(entity -> !BossServant.sparedByAreaAttacks(servant, entity)).toList();
        }
        return nearby.toList();
    }

    @Inject(method = "equip", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$chosenWeapon(@Coerce Object loadout, CallbackInfo ci) {
        // Cancelling at the head means the original equip never runs for CaptainCorneliaServant.
        // The loadout argument, taken as Object through @Coerce, is ignored for it.
        if ((Object) this instanceof CaptainCorneliaServant servant) {
            servant.equipChosenWeapon();
            ci.cancel();
        }
    }
}
