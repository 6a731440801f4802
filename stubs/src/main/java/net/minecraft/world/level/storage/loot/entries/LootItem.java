// Stand-in for Minecraft 1.20.1's LootItem: only the members this mod calls.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.level.ItemLike;

public class LootItem {
    public static LootPoolSingletonContainer.Builder m_79579_(ItemLike arg0) { return null; }
}
