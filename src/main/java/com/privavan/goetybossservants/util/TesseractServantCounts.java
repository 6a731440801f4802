/*
 * Counts lich servants stored in esoteric tesseract stacks, for one stack or a player's whole
 * inventory. The per-stack count scans the stack tag for entries whose key contains "Servant" and
 * whose ServantType identifier equals this mod's lich_servant id. The player count sums that over
 * each slot.
 */
package com.privavan.goetybossservants.util;

import com.Polarice3.Goety.common.items.ModItems;
import com.privavan.goetybossservants.GoetyBossServants;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

public final class TesseractServantCounts {
    private static final class_2960 LICH_SERVANT_ID = GoetyBossServants.id("lich_servant");

    private TesseractServantCounts() {
    }

    /**
     * Adds every inventory slot; the main-hand and offhand stacks are among them.
     */
    public static int countLichServants(class_1657 player) {
        int total = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); ++slot) {
            total += countLichServants(player.method_31548().method_5438(slot));
        }
        return total;
    }

    public static int countLichServants(class_1799 stack) {
        // Empty stacks, other items and untagged tesseracts count zero, so most inventory slots
        // add nothing.
        if (stack.method_7960() || stack.method_7909() != ModItems.ESOTERIC_TESSERACT) {
            return 0;
        }
        class_2487 tag = stack.method_7969();
        if (tag == null) {
            return 0;
        }
        int count = 0;
        for (String key : tag.method_10541()) {
            if (!key.contains("Servant")) {
                continue;
            }
            class_2487 servantTag = tag.method_10562(key);
            if (!servantTag.method_10545("ServantType")) {
                continue;
            }
            // An entry under "Servant1" whose ServantType is this mod's lich_servant id adds one;
            // other servant types are skipped.
            class_2960 typeId = new class_2960(servantTag.method_10558("ServantType"));
            if (LICH_SERVANT_ID.equals(typeId)) {
                ++count;
            }
        }
        return count;
    }
}
