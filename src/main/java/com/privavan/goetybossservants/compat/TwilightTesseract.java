package com.privavan.goetybossservants.compat;

import cn.sh1rocu.goety.api.extension.ILeftClickEntity;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.items.magic.EsotericTesseract;
import com.mojang.logging.LogUtils;
import com.privavan.goetybossservants.entity.servant.BossServant;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.slf4j.Logger;

/**
 * Server side handlers for the packets that store a boss servant in a Tesseract
 * and that click a boss servant.
 */
public final class TwilightTesseract {

    public static final class_2960 STORE = new class_2960("goetybossservants", "tesseract_servant");

    // Reach, in blocks, beyond the servant's width.
    private static final double NEAR = 20.0;

    private TwilightTesseract() {}

    public static void register() {
        ServerPlayNetworking.registerGlobalReceiver(STORE, (server, player, handler, buf, sender) -> {
            int id = buf.method_10816();
            // The id is read on the networking thread, but the lookup and click are queued onto
            // the server thread.
            server.execute(() -> store(player, id));
        });

        ServerPlayNetworking.registerGlobalReceiver(CLICK, (server, player, handler, buf, sender) -> {
            int id = buf.method_10816();
            boolean left = buf.readBoolean();
            class_1268 hand = buf.method_10818(class_1268.class);
            // The id, click type and hand are read here, and the click itself runs later on the
            // server thread.
            server.execute(() -> click(player, id, left, hand));
        });
    }

    // Client request to left- or right-click a boss servant.
    public static final class_2960 CLICK = new class_2960("goetybossservants", "part_click");

    /**
     * Do the click if it's near enough to a boss servant.
     */
    public static boolean click(class_3222 player, int id, boolean left, class_1268 hand) {
        class_1297 target = player.method_51469().method_8469(id);
        // An unknown id gives null and fails the type checks. The comparison is negated, so
        // exactly NEAR plus the width still passes: a servant 1.5 wide is reachable out to 21.5
        // blocks.
        if (target instanceof class_1308 servant && target instanceof BossServant && !(Math.sqrt(servant.method_5858(player)) > NEAR + servant.method_17681())) {
            if (!left) {
                // Right-click: interact with the servant.
                return player.method_7287(servant, hand).method_23665();
            }
            // Left-click: hand it to the wand they're holding.
            class_1799 stack = player.method_6047();
            // Only an item that is both a wand and a left-click handler receives the servant. Any
            // other item returns false.
            return stack.method_7909() instanceof IWand && stack.method_7909() instanceof ILeftClickEntity wand && wand.onLeftClickEntity(stack, player, servant);
        }
        return false;
    }

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Stores a boss servant in the Esoteric Tesseract in the player's main hand.
     * The request comes from the client, so only true boss servants may be taken,
     * and only from close enough to hit them.
     */
    public static boolean store(class_3222 player, int id) {
        class_1297 entity = player.method_51469().method_8469(id);
        class_1799 stack = player.method_6047();

        // The id comes from the client, so it may name nothing in this level, another entity type,
        // or be sent while the hand holds no Tesseract.
        if (!(entity instanceof class_1308 servant) || !(entity instanceof BossServant) || !(stack.method_7909() instanceof EsotericTesseract tesseract)) {
            LOGGER.warn("[Goety Boss Servants] {} asked to store servant #{} in a Tesseract: {}",
                player.method_7334().getName(),
                id,
                entity == null ? "no such entity here"
                    : !(entity instanceof BossServant) ? "not a boss servant (" + class_1299.method_5890(entity.method_5864()) + ")"
                    : "no Tesseract in hand");
            return false;
        }

        // This is the same reach rule as click. With width 1.5, a distance of 21.5 passes and 21.6
        // is refused.
        double distance = Math.sqrt(servant.method_5858(player));
        if (distance > NEAR + servant.method_17681()) {
            LOGGER.warn("[Goety Boss Servants] {} asked to store {} #{} in a Tesseract from too far off ({} blocks)",
                player.method_7334().getName(),
                class_1299.method_5890(servant.method_5864()),
                id,
                String.format("%.1f", distance));
            return false;
        }

        // onLeftClickEntity is Goety's pickup; the servant counts as stored once
        // it has been removed.
        if (tesseract.onLeftClickEntity(stack, player, servant)) {
            // The result is whether the servant was actually removed, not just what the pickup
            // returned.
            return servant.method_31481();
        }

        // Logs whether the servant is alive, whether its owner is this player, and whether it may
        // change dimensions.
        LOGGER.warn("[Goety Boss Servants] {} #{} struck with a Tesseract by {} but not stored: alive {}, theirs {}, may change dimensions {}",
            class_1299.method_5890(servant.method_5864()),
            id,
            player.method_7334().getName(),
            servant.method_5805(),
            ((BossServant) servant).method_35057() == player,
            servant.method_5822());
        return false;
    }
}
