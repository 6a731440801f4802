// Stand-in for Minecraft 1.20.1's EnchantmentMenu: only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class EnchantmentMenu extends AbstractContainerMenu {
    public EnchantmentMenu(int arg0, Inventory arg1, ContainerLevelAccess arg2) {
    }
}
