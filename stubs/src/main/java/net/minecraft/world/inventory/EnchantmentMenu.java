// Stand-in for Minecraft 1.20.1's EnchantmentMenu: only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class EnchantmentMenu extends AbstractContainerMenu {
    public EnchantmentMenu(int arg0, Inventory arg1, ContainerLevelAccess arg2) {
    }

    public int m_39492_() { return 0; }

    public void m_6877_(Player player) {}

    public boolean m_6875_(Player player) { return false; }
}
