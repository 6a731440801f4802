// Stand-in for Minecraft 1.20.1's BlockTags: only the members this mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13075_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("portals"));
}
