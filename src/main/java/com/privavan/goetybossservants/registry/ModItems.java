/*
 * Registers boss soul items and keeps a list of them. registerSoul creates a BossSoulItem,
 * registers it in class_7923.field_41178 under GoetyBossServants.id(name), and appends it to SOULS
 * in call order. souls() hands out a snapshot of that list, and addToCreativeTab puts every listed
 * soul into the class_7706.field_41062 group.
 */
package com.privavan.goetybossservants.registry;

import com.privavan.goetybossservants.GoetyBossServants;
import com.privavan.goetybossservants.item.BossSoulItem;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/** Items. */
public final class ModItems {

    public static class_1792 CAPTAIN_CORNELIA_SOUL;
    public static class_1792 VOID_BLOSSOM_SOUL;
    public static class_1792 NIGHT_LICH_SOUL;
    public static class_1792 OLD_CHAMPION_SOUL;
    public static class_1792 RETURNING_KNIGHT_SOUL;
    public static class_1792 NETHERMAN_SOUL;

    public static class_1792 MINOSHROOM_SOUL;
    public static class_1792 ALPHA_YETI_SOUL;
    public static class_1792 NAGA_SOUL;
    public static class_1792 SNOW_QUEEN_SOUL;
    public static class_1792 TWILIGHT_LICH_SOUL;
    public static class_1792 HYDRA_SOUL;

    /**
     * Its order is registration order, and creative entries are added in this same order.
     */
    private static final List<class_1792> SOULS = new ArrayList<>();

    private ModItems() {}

    public static class_1792 registerSoul(String name) {
        class_1792 soul = class_2378.method_10230(class_7923.field_41178, GoetyBossServants.id(name), new BossSoulItem());

        SOULS.add(soul);

        return soul;
    }

    /** A copy of every registered soul. */
    public static List<class_1792> souls() {
        // List.copyOf gives an unmodifiable snapshot, so callers cannot change SOULS, and souls
        // registered later do not appear in an earlier copy.
        return List.copyOf(SOULS);
    }

    public static void addToCreativeTab() {
        // SOULS is read when the event fires, not when this method runs, so souls registered after
        // this call but before the event still appear.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> SOULS.forEach(entries::method_45421));
    }
}
