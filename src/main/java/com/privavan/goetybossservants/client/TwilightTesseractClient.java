package com.privavan.goetybossservants.client;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.items.magic.EsotericTesseract;
import com.mojang.logging.LogUtils;
import com.privavan.goetybossservants.compat.TwilightTesseract;
import com.privavan.goetybossservants.entity.servant.BossServant;

import io.github.fabricators_of_create.porting_lib.entity.PartEntity;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3966;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Client handling of attacks and uses aimed at a part of a boss servant: they
 * are sent to the server as clicks on the servant itself, and a tesseract hit
 * asks the server to store the servant.
 */
public final class TwilightTesseractClient {

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final class_2960 FIRST =
            new class_2960("goetybossservants", "tesseract_first");

    private TwilightTesseractClient() {}

    public static void register() {
        // FIRST is ordered before the default phase, so these handlers see part clicks before
        // listeners registered without a phase.
        AttackEntityCallback.EVENT.addPhaseOrdering(FIRST, Event.DEFAULT_PHASE);
        AttackEntityCallback.EVENT.register(FIRST, TwilightTesseractClient::onAttack);

        UseEntityCallback.EVENT.addPhaseOrdering(FIRST, Event.DEFAULT_PHASE);
        UseEntityCallback.EVENT.register(FIRST, TwilightTesseractClient::onUse);
    }

    /**
     * Hitting a servant's part: the owner's wand sends a click on the servant,
     * a tesseract asks the server to store the servant, anything else passes.
     */
    public static class_1269 onAttack(class_1657 player, class_1937 level, class_1268 hand, class_1297 target, @Nullable class_3966 hit) {
        // Only client-side clicks on a part of a boss servant are handled; everything else passes
        // on unchanged.
        if (!level.field_9236 || !(target instanceof PartEntity<?> part) || !(part.getParent() instanceof BossServant)) {
            return class_1269.field_5811;
        }
        // Only the owner holding a wand in the main hand gets a click sent. It always goes as a
        // main-hand attack, whatever hand the event names.
        if (player.method_6047().method_7909() instanceof IWand && player.method_5667().equals(((BossServant) part.getParent()).getOwnerId())) {
            sendClick(part.getParent(), true, class_1268.field_5808);
            player.method_6104(class_1268.field_5808);
            return class_1269.field_5814;
        }
        if (!(player.method_6047().method_7909() instanceof EsotericTesseract)) {
            return class_1269.field_5811;
        }

        class_1297 servant = part.getParent();
        class_2540 buf = PacketByteBufs.create();
        // The servant's id is sent, not the part's, since the server stores the servant.
        buf.method_10804(servant.method_5628());
        ClientPlayNetworking.send(TwilightTesseract.STORE, buf);
        LOGGER.info("[Goety Boss Servants] Tesseract on {} #{} (struck its part #{}): asking the server to store it",
                class_1299.method_5890(servant.method_5864()), servant.method_5628(), target.method_5628());
        player.method_6104(class_1268.field_5808);
        return class_1269.field_5814;
    }

    public static class_1269 onUse(class_1657 player, class_1937 level, class_1268 hand, class_1297 target, @Nullable class_3966 hit) {
        if (!level.field_9236 || !(target instanceof PartEntity<?> part) || !(part.getParent() instanceof BossServant)) {
            return class_1269.field_5811;
        }
        // Only the use without a hit position is sent on as a click on the servant
        if (hit != null) {
            return class_1269.field_5811;
        }
        // The use is forwarded with the hand named by the event.
        sendClick(part.getParent(), false, hand);
        player.method_6104(hand);
        return class_1269.field_5814;
    }

    /** Sends the server a click on the servant, as an attack or a use, with the hand used. */
    private static void sendClick(class_1297 servant, boolean hit, class_1268 hand) {
        // Written as id, hit flag, hand; the server's reader for CLICK must take them in this
        // order.
        class_2540 buf = PacketByteBufs.create();
        buf.method_10804(servant.method_5628());
        buf.writeBoolean(hit);
        buf.method_10817(hand);
        ClientPlayNetworking.send(TwilightTesseract.CLICK, buf);
    }
}
