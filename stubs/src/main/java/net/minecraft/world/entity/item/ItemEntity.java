// Stand-in for Minecraft 1.20.1's ItemEntity: only the members this mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public void m_32064_() {}

    public ItemEntity(Level arg0, double arg1, double arg2, double arg3, ItemStack arg4) {
    }
}
