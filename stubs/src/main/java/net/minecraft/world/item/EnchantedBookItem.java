// Stand-in for Minecraft 1.20.1's EnchantedBookItem: only the members this mod calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Item.Properties properties) {
        super(properties);
    }

    /** The book's stored enchantments, as {id, lvl} entries. */
    public static ListTag m_41163_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128437_("StoredEnchantments", 10) : new ListTag();
    }

    /** Stores the enchantment on the book, raising the level of one already there. */
    public static void m_41153_(ItemStack stack, EnchantmentInstance instance) {
        ListTag stored = m_41163_(stack);
        String id = String.valueOf(BuiltInRegistries.f_256876_.getKey(instance.f_44947_));
        for (int i = 0; i < stored.size(); i++) {
            CompoundTag entry = stored.m_128728_(i);
            if (id.equals(entry.m_128461_("id"))) {
                entry.m_128405_("lvl", Math.max(entry.m_128451_("lvl"), instance.f_44948_));
                return;
            }
        }
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", id);
        entry.m_128405_("lvl", instance.f_44948_);
        stored.add(entry);
        stack.m_41784_().m_128365_("StoredEnchantments", stored);
    }
}
