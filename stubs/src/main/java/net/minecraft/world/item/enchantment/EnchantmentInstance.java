// Stand-in for Minecraft 1.20.1's EnchantmentInstance: only the members this mod calls.
package net.minecraft.world.item.enchantment;

public class EnchantmentInstance {
    public EnchantmentInstance(Enchantment arg0, int arg1) {
    }
}
