// Stand-in for Minecraft 1.20.1's EnchantmentHelper: only the members this mod calls.
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.Map;
import net.minecraft.nbt.ListTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static void m_44862_(List arg0, EnchantmentInstance arg1) {}

    public static int m_220287_(RandomSource arg0, int arg1, int arg2, ItemStack arg3) { return 0; }

    public Map m_44882_(ListTag arg0) { return null; }
}
