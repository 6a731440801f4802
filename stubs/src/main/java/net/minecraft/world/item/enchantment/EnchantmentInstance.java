// Stand-in for Minecraft 1.20.1's EnchantmentInstance: only the members this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.util.random.WeightedEntry;

public class EnchantmentInstance implements WeightedEntry {
    public final Enchantment f_44947_;
    public final int f_44948_;
    public EnchantmentInstance(Enchantment enchantment, int level) {
        this.f_44947_ = enchantment;
        this.f_44948_ = level;
    }

    @Override
    public int getWeight() {
        return f_44947_.getRarity().getWeight();
    }
}
