// Stand-in for Minecraft 1.20.1's Enchantment: only the members this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** An enchantment of the stand-in game: it goes on any item that can be enchanted. */
public class Enchantment {
    private final Rarity rarity;
    private final int maxLevel;
    private final boolean treasure;

    public Enchantment(Rarity rarity, int maxLevel, boolean treasure) {
        this.rarity = rarity;
        this.maxLevel = maxLevel;
        this.treasure = treasure;
    }

    public Rarity getRarity() {
        return rarity;
    }

    public int m_6586_() {
        return maxLevel;
    }

    public boolean m_6589_() {
        return treasure;
    }

    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return stack.m_41792_();
    }

    public boolean isAllowedOnBooks() {
        return true;
    }

    /** Whether the two may be on one item; an enchantment does not combine with itself. */
    public boolean isCompatibleWith(Enchantment other) {
        return this != other;
    }

    public Component m_44700_(int level) {
        return Component.m_237113_(BuiltInRegistries.f_256876_.getKey(this) + " " + level);
    }

    public enum Rarity {
        COMMON(10),
        UNCOMMON(5),
        RARE(2),
        VERY_RARE(1);

        private final int weight;

        Rarity(int weight) {
            this.weight = weight;
        }

        public int getWeight() {
            return weight;
        }
    }
}
