// Stand-in for Forge 1.20.1's Tags: only the members this mod calls.
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class Tags {
    public static class Items {
        public static final TagKey<Item> STORAGE_BLOCKS_REDSTONE = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("forge", "storage_blocks/redstone"));
    }
}
