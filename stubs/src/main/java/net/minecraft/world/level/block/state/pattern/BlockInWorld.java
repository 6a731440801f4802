// Stand-in for Minecraft 1.20.1's BlockInWorld: only the members this mod calls.
package net.minecraft.world.level.block.state.pattern;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockInWorld {
    public static Predicate m_61169_(Predicate arg0) { return null; }

    public BlockPos m_61176_() { return null; }

    public BlockState m_61168_() { return null; }

    public BlockInWorld(Level arg0, BlockPos arg1, boolean arg2) {
    }
}
