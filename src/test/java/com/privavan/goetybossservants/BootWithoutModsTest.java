/*
 * Starts the host with no optional mod and checks that only the always-on entries exist: the
 * declared set still matches the registries, the entity types are exactly twenty in a fixed order,
 * the compat items stay out of the tabs and the compat mixins are skipped.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.ModHost;
import java.util.List;
import java.util.Set;
import net.minecraft.world.entity.EntityType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The start with no optional mod loaded (a JVM of its own: the host starts once per JVM). */
class BootWithoutModsTest {
    private static ModHost host;

    @BeforeAll
    static void start() throws Exception {
        host = ModHost.start(Set.of());
    }

    @Test
    void onlyTheAlwaysOnEntriesAreRegistered() throws Exception {
        // Entries left out are null here, and registeredAsDeclared skips them rather than failing.
        BootChecks.registeredAsDeclared(host);
        // The list is compared in order, so a change in registration order fails this test as well
        // as a missing or extra type.
        assertEquals(List.of("copper_monstrosity", "iron_monstrosity", "gold_monstrosity", "lapis_monstrosity",
                        "diamond_monstrosity", "netherite_monstrosity", "sculk_monstrosity", "monstrosity_iron_golem",
                        "diamond_spike", "netherite_rift", "monstrosity_bolt", "lightning_rod_stake", "electric_ring",
                        "netherite_meteor", "ground_upheaval", "rune_ring", "sculk_zombie", "sculk_mire", "sculk_tentacle",
                        "sculk_glob"),
                BootChecks.modEntityTypes(host).stream().map(type -> EntityType.m_20613_(type).m_135815_()).toList());
    }

    @Test
    void everyEntityTypeHasAttributesAndARenderer() {
        BootChecks.entityTypesComplete(host);
    }

    @Test
    void creativeTabsLeaveOutTheCompatItems() {
        assertEquals("warden_core", BootChecks.tabItems(host, "minecraft:ingredients"));
        // replaceAll strips the trailing comma of the seventh copy.
        assertEquals("material_monstrosity_head,".repeat(7).replaceAll(",$", ""),
                BootChecks.tabItems(host, "minecraft:functional_blocks"));
    }

    @Test
    void compatMixinsAreSkippedWithoutTheirMods() {
        BootChecks.assertApplied(host, "HydraServantMixin", false);
        BootChecks.assertApplied(host, "NethermanAccessor", false);
        BootChecks.assertApplied(host, "MiraMonstrosityAccessor", false);
        // ItemStackMixin needs no optional mod, so it must still apply.
        BootChecks.assertApplied(host, "ItemStackMixin", true);
    }
}
