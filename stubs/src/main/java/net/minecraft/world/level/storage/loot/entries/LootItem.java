// Stand-in for Minecraft 1.20.1's LootItem: only the members this mod calls.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class LootItem extends LootPoolSingletonContainer {
    private final Item item;

    private LootItem(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public static LootPoolSingletonContainer.Builder<?> m_79579_(ItemLike item) {
        return new Builder(item.m_5456_());
    }

    private static class Builder extends LootPoolSingletonContainer.Builder<Builder> {
        private final Item item;

        Builder(Item item) {
            this.item = item;
        }

        @Override
        public LootPoolEntryContainer build() {
            // The entry keeps only its item, unlike the game's, which also carries weight,
            // quality, conditions and functions.
            return new LootItem(item);
        }
    }
}
