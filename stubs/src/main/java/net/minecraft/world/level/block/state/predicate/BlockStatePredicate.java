// Stand-in for Minecraft 1.20.1's BlockStatePredicate: only the members this mod calls.
package net.minecraft.world.level.block.state.predicate;

import net.minecraft.world.level.block.Block;

public class BlockStatePredicate {
    public static BlockStatePredicate m_61287_(Block arg0) { return null; }
}
