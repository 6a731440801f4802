/*
 * Starts the host with every optional mod the host lists, then runs the BootChecks assertions
 * against that single start: all declared entries present and registered, every entity type
 * complete, the exact item order of four creative tabs, and every mixin in the config applied.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import host.ModHost;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The start with every optional mod loaded (a JVM of its own: the host starts once per JVM). */
class BootWithAllModsTest {
    /**
     * Each of the seven copies ends in a comma, so HEADS can be put in front of further names
     * directly.
     */
    private static final String HEADS = "material_monstrosity_head,".repeat(7);
    private static final String EGGS = "copper_monstrosity_spawn_egg,iron_monstrosity_spawn_egg,gold_monstrosity_spawn_egg,"
            + "lapis_monstrosity_spawn_egg,diamond_monstrosity_spawn_egg,netherite_monstrosity_spawn_egg,sculk_monstrosity_spawn_egg";
    private static final String SOULS = "captain_cornelia_soul,void_blossom_soul,night_lich_soul,old_champion_soul,"
            + "returning_knight_soul,netherman_soul,minoshroom_soul,hydra_soul,twilight_lich_soul,snow_queen_soul,naga_soul,"
            + "alpha_yeti_soul,ferrous_wroughtnaut_soul,frostmaw_soul,mowzie_naga_soul,umvuthi_soul";

    private static ModHost host;

    @BeforeAll
    static void start() throws Exception {
        host = ModHost.start(ModHost.optionalMods());
    }

    @Test
    void everyDeclaredEntryIsRegisteredUnderItsId() throws Exception {
        // With all optional mods loaded no entry may be left out; the field name is the failure
        // message.
        BootChecks.declared().forEach((field, entry) -> assertNotNull(entry, field));
        BootChecks.registeredAsDeclared(host);
    }

    @Test
    void everyEntityTypeHasAttributesAndARenderer() {
        BootChecks.entityTypesComplete(host);
    }

    @Test
    void creativeTabsHoldTheModsItems() {
        // substring drops HEADS' final comma, giving mira_monstrosity_head followed by seven
        // material_monstrosity_head entries.
        assertEquals("mira_monstrosity_head," + HEADS.substring(0, HEADS.length() - 1),
                BootChecks.tabItems(host, "minecraft:functional_blocks"));
        assertEquals(EGGS, BootChecks.tabItems(host, "minecraft:spawn_eggs"));
        assertEquals("warden_core," + SOULS, BootChecks.tabItems(host, "minecraft:ingredients"));
        // The mod's own tab, in order: warden_core, seven material heads, three mira heads, the
        // sixteen souls, then the seven eggs, with a comma added between souls and eggs.
        assertEquals("warden_core," + HEADS + "mira_monstrosity_head,".repeat(3) + SOULS + "," + EGGS,
                BootChecks.tabItems(host, "goetybossservants:goetybossservants"));
    }

    @Test
    void compatMixinsApplyWhenTheirModsAreLoaded() {
        BootChecks.assertApplied(host, "HydraServantMixin", true);
        BootChecks.assertApplied(host, "NethermanAccessor", true);
        BootChecks.assertApplied(host, "MiraMonstrosityAccessor", true);
        // Beyond the three named mixins, every mixin in the config must have applied.
        host.mixins.forEach((mixin, applies) -> assertEquals(true, applies, mixin));
    }
}
