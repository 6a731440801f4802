/*
 * Holds the ids of the mods this one checks for, and answers presence queries by asking Forge's
 * ModList. PatchouliMolds, for example, calls meowhem() before registering the Mira multiblock,
 * whose matchers reference the Meowhem-dependent mold class.
 */
package com.privavan.goetybossservants.compat;

import net.minecraftforge.fml.ModList;

/**
 * The ids of the mods this one bridges into, and whether each is loaded.
 */
public final class ModCompat {
    private ModCompat() {
    }

    public static final String MEOWHEM = "meowhem";
    public static final String AQUAMIRAE = "aquamirae";
    public static final String BMD = "bosses_of_mass_destruction";
    public static final String SOULSLIKE = "soulsweapons";
    public static final String KNIGHTQUEST = "knightquest";
    public static final String TWILIGHT = "twilightforest";
    public static final String MOWZIE = "mowziesmobs";
    /**
     * SAINTS_DRAGONS and ASTEMIRLIB have no shortcut method below, so check them with isLoaded.
     */
    public static final String SAINTS_DRAGONS = "saintsdragons";
    public static final String ASTEMIRLIB = "astemirlib";

    /**
     * Asks ModList on every call; nothing is cached here, so each shortcut below costs one lookup.
     */
    public static boolean isLoaded(String modid) {
        return ModList.get().isLoaded(modid);
    }

    public static boolean meowhem() {
        return isLoaded(MEOWHEM);
    }

    public static boolean aquamirae() {
        return isLoaded(AQUAMIRAE);
    }

    public static boolean bmd() {
        return isLoaded(BMD);
    }

    public static boolean soulslike() {
        return isLoaded(SOULSLIKE);
    }

    public static boolean knightquest() {
        return isLoaded(KNIGHTQUEST);
    }

    public static boolean twilight() {
        return isLoaded(TWILIGHT);
    }

    public static boolean mowzie() {
        return isLoaded(MOWZIE);
    }
}
