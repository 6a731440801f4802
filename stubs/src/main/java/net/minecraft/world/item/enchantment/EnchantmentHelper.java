// Stand-in for Minecraft 1.20.1's EnchantmentHelper: only the members this mod calls.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /** Removes from the list every enchantment that cannot go on an item together with the given one. */
    public static void m_44862_(List<EnchantmentInstance> instances, EnchantmentInstance chosen) {
        instances.removeIf(instance -> !chosen.f_44947_.isCompatibleWith(instance.f_44947_));
    }

    /** The level cost of a table row (0 to 2) with that many bookshelves; 0 for an item that takes no enchantment. */
    public static int m_220287_(RandomSource random, int slot, int bookshelves, ItemStack stack) {
        if (stack.getEnchantmentValue() <= 0) {
            return 0;
        }
        bookshelves = Math.min(bookshelves, 15);
        int roll = random.m_188503_(8) + 1 + (bookshelves >> 1) + random.m_188503_(bookshelves + 1);
        if (slot == 0) {
            return Math.max(roll / 3, 1);
        }
        return slot == 1 ? roll * 2 / 3 + 1 : Math.max(roll, bookshelves * 2);
    }

    /** The enchantments of a saved list of {id, lvl} entries, skipping unknown ids. */
    public static Map<Enchantment, Integer> m_44882_(ListTag list) {
        Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
        for (Tag tag : list) {
            CompoundTag entry = (CompoundTag) tag;
            ResourceLocation id = ResourceLocation.m_135820_(entry.m_128461_("id"));
            if (id != null) {
                BuiltInRegistries.f_256876_.m_6612_(id).ifPresent(e -> enchantments.put(e, entry.m_128451_("lvl")));
            }
        }
        return enchantments;
    }
}
