// Stand-in for Minecraft 1.20.1's BlockPlaceContext: only the members this mod calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext {
    public BlockPos m_8083_() { return null; }
}
