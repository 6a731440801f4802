package com.privavan.goetybossservants;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Flags for the optional mods this add-on integrates with. Each flag is computed once from the
 * loader; entries that list several mods require every one of them (e.g. Knight Quest needs its
 * library too).
 */
public final class Compat {

    /**
     * Static finals are evaluated once at class init, so a mod loaded later is never seen;
     * Aquamirae also needs obscure_api or the flag stays false.
     */
    public static final boolean AQUAMIRAE = loaded("aquamirae") && loaded("obscure_api");
    public static final boolean BOSSES_OF_MASS_DESTRUCTION = loaded("bosses_of_mass_destruction");
    public static final boolean SOULSLIKE_WEAPONRY = loaded("soulsweapons");
    public static final boolean KNIGHT_QUEST = loaded("knightquest") && loaded("knightlib");

    private Compat() {
    }

    /**
     * Asks the Fabric loader by mod id; the id must match the other mod's declared id exactly.
     */
    private static boolean loaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }
}
