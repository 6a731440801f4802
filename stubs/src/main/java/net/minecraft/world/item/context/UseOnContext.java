// Stand-in for Minecraft 1.20.1's UseOnContext: only the members this mod calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class UseOnContext {
    public BlockPos m_8083_() { return null; }
}
