/*
 * Three looks for the monstrosity servant, each with a string id for saving and a display name,
 * with lookups from id or ordinal that fall back to MIRA.
 */
package com.privavan.goetybossservants.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public enum MiraVariant {
    MIRA("mira"),
    OBSIDIAN("obsidian"),
    WARDEN("warden");

    private final String id;

    MiraVariant(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * OBSIDIAN and WARDEN use fixed literal text; MIRA uses a translation key.
     */
    public Component getTypeName() {
        MutableComponent component = switch (this) {
            case OBSIDIAN -> Component.m_237113_("Obsidian Monstrosity");
            case WARDEN -> Component.m_237113_("Warden Monstrosity");
            default -> Component.m_237115_("entity.goetybossservants.mira_monstrosity");
        };
        return component;
    }

    /**
     * Unknown or null ids return MIRA.
     */
    public static MiraVariant byId(String id) {
        for (MiraVariant variant : values()) {
            if (variant.id.equals(id))
                return variant;
        }
        return MIRA;
    }

    public static MiraVariant byOrdinal(int index) {
        MiraVariant[] values = values();
        return index >= 0 && index < values.length ? values[index] : MIRA;
    }
}
