// Stand-in for Minecraft 1.20.1's Container: only the members this mod calls.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    default int m_6643_() { return 0; }

    default boolean m_7983_() { return false; }

    default ItemStack m_8020_(int slot) { return null; }

    default ItemStack m_7407_(int slot, int amount) { return null; }

    default ItemStack m_8016_(int slot) { return null; }

    default void m_6836_(int slot, ItemStack stack) {}

    default int m_6893_() { return 0; }

    default void m_6596_() {}

    default boolean m_6542_(Player player) { return false; }
}
