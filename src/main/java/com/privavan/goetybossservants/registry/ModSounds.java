/*
 * Registers the sound events used by the Void Blossom and lich servants in the game's sound
 * registry. Each static field runs register as it is initialised, so every sound is registered
 * once, when the class is first loaded. The public register() method is there only to force that
 * load. The paths become ids under the mod's namespace through GoetyBossServants.id.
 */
package com.privavan.goetybossservants.registry;

import com.privavan.goetybossservants.GoetyBossServants;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * The private constructor means the class is never instantiated and only its static fields are
 * used.
 */
public final class ModSounds {
    public static final class_3414 VOID_BLOSSOM_SPIKE = register("entity.void_blossom_servant.spike");
    public static final class_3414 VOID_BLOSSOM_BURROW = register("entity.void_blossom_servant.burrow");
    public static final class_3414 VOID_BLOSSOM_FALL = register("entity.void_blossom_servant.fall");
    public static final class_3414 SPIKE_WAVE_INDICATOR = register("entity.void_blossom_servant.spike_wave_indicator");
    public static final class_3414 SPORE_PREPARE = register("entity.void_blossom_servant.spore_prepare");
    public static final class_3414 SPORE_IMPACT = register("entity.void_blossom_servant.spore_impact");
    public static final class_3414 PETAL_BLADE = register("entity.void_blossom_servant.petal_blade");

    /**
     * Lich servant sounds follow the same entity.<name>.<sound> path pattern as the Void Blossom
     * ones above.
     */
    public static final class_3414 LICH_HURT = register("entity.lich_servant.hurt");
    public static final class_3414 LICH_DEATH = register("entity.lich_servant.death");
    public static final class_3414 LICH_TELEPORT = register("entity.lich_servant.teleport");
    public static final class_3414 LICH_COMET_PREPARE = register("entity.lich_servant.comet_prepare");
    public static final class_3414 LICH_COMET_SHOOT = register("entity.lich_servant.comet_shoot");
    public static final class_3414 LICH_BLUE_FIREBALL_LAND = register("entity.lich_servant.blue_fireball_land");
    public static final class_3414 LICH_MISSILE_PREPARE = register("entity.lich_servant.missile_prepare");
    public static final class_3414 LICH_MISSILE_SHOOT = register("entity.lich_servant.missile_shoot");
    public static final class_3414 LICH_TELEPORT_PREPARE = register("entity.lich_servant.teleport_prepare");
    public static final class_3414 LICH_MINION_RUNE = register("entity.lich_servant.minion_rune");
    public static final class_3414 LICH_MINION_SUMMON = register("entity.lich_servant.minion_summon");
    public static final class_3414 LICH_RAGE_PREPARE = register("entity.lich_servant.rage_prepare");

    private ModSounds() {
    }

    /**
     * The same id is used both as the registry key and for the event created by method_47908. The
     * registry call returns that registered event, so each field holds the same object the
     * registry stores.
     */
    private static class_3414 register(String path) {
        class_2960 id = GoetyBossServants.id(path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    public static void register() {
        // Calling this loads the class, which registers the sounds above.
    }
}
