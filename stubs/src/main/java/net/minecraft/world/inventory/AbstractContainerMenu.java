// Stand-in for Minecraft 1.20.1's AbstractContainerMenu: only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public void m_6199_(Container container) {}

    public boolean m_6366_(Player player, int option) { return false; }

    public ItemStack m_7648_(Player player, int index) { return null; }
}
