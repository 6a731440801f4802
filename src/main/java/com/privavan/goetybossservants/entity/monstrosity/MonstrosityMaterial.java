/*
 * Defines the fixed set of monstrosity variants, each carrying default health, damage and armor
 * plus two color ints. Each variant's block list feeds fillBlock and isFill. byId turns a stored
 * id string back into a variant and falls back to COPPER for unknown ids. entityName is used to
 * build the key string for typeName.
 */
package com.privavan.goetybossservants.entity.monstrosity;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public enum MonstrosityMaterial {
    COPPER("copper", 450.0D, 16.0D, 10.0D, 0xB4684D, 0x4FA58A),
    IRON("iron", 650.0D, 22.0D, 20.0D, 0xD8D8D8, 0x5AA8FF),
    GOLD("gold", 380.0D, 14.0D, 8.0D, 0xF5D33A, 0xFFAA1A),
    LAPIS("lapis", 420.0D, 14.0D, 8.0D, 0x2A4FA8, 0xB45CFF),
    DIAMOND("diamond", 800.0D, 26.0D, 25.0D, 0x6FE8DA, 0xCFFFFF),
    NETHERITE("netherite", 1000.0D, 30.0D, 50.0D, 0x3B3335, 0xFF5A14),
    SCULK("sculk", 900.0D, 28.0D, 30.0D, 0x0B2A33, 0x19E6E6);

    private final String id;
    public final double defaultHealth;
    public final double defaultDamage;
    public final double defaultArmor;
    public final int eggColor;
    public final int accentColor;

    MonstrosityMaterial(String id, double defaultHealth, double defaultDamage, double defaultArmor, int eggColor, int accentColor) {
        this.id = id;
        this.defaultHealth = defaultHealth;
        this.defaultDamage = defaultDamage;
        this.defaultArmor = defaultArmor;
        this.eggColor = eggColor;
        this.accentColor = accentColor;
    }

    public String getId() { return id; }
    /**
     * Only NETHERITE is drawn 20% larger; every other variant keeps scale 1.0.
     */
    public float scale() { return this == NETHERITE ? 1.2F : 1.0F; }
    public String entityName() { return id + "_monstrosity"; }
    public Component typeName() { return Component.m_237115_("entity.goetybossservants." + entityName()); }

    /**
     * A new immutable list is built on each call. COPPER lists eight blocks and every other
     * variant lists one, so no list is ever empty.
     */
    public List<Block> fillBlocks() {
        return switch (this) {
            case COPPER -> List.of(Blocks.f_152504_, Blocks.f_152503_, Blocks.f_152502_, Blocks.f_152501_,
                    Blocks.f_152571_, Blocks.f_152573_, Blocks.f_152572_, Blocks.f_152574_);
            case IRON -> List.of(Blocks.f_50075_);
            case GOLD -> List.of(Blocks.f_50074_);
            case LAPIS -> List.of(Blocks.f_50060_);
            case DIAMOND -> List.of(Blocks.f_50090_);
            case NETHERITE -> List.of(Blocks.f_50721_);
            case SCULK -> List.of(Blocks.f_220855_);
        };
    }

    /**
     * Safe to index 0 because every list is non-empty; for COPPER this is the first of its eight
     * blocks.
     */
    public Block fillBlock() { return fillBlocks().get(0); }
    /**
     * True when the state matches any listed block; the list is rebuilt on every check.
     */
    public boolean isFill(BlockState state) { return fillBlocks().stream().anyMatch(state::m_60713_); }

    /**
     * Matching is exact and case-sensitive; a null id matches nothing, because equals(null) is
     * false.
     */
    public static MonstrosityMaterial byId(String id) {
        for (MonstrosityMaterial material : values()) {
            if (material.id.equals(id)) return material;
        }
        // Unknown or null ids quietly become COPPER rather than failing.
        return COPPER;
    }
}
