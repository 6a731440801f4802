// Stand-in for Minecraft 1.20.1's Slot: only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public boolean m_6657_() { return false; }

    public void m_269060_(ItemStack arg0) {}

    public void m_6654_() {}

    public void m_142406_(Player arg0, ItemStack arg1) {}

    public Slot(Container arg0, int arg1, int arg2, int arg3) {
    }

    public boolean m_5857_(ItemStack stack) { return false; }

    public int m_6641_() { return 0; }
}
