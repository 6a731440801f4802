// Stand-in for Minecraft 1.20.1's EnchantedBookItem: only the members this mod calls.
package net.minecraft.world.item;

import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Item.Properties properties) {
        super(properties);
    }

    public static void m_41153_(ItemStack arg0, EnchantmentInstance arg1) {}

    public static ListTag m_41163_(ItemStack arg0) { return null; }
}
