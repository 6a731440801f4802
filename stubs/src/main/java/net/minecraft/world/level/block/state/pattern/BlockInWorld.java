// Stand-in for Minecraft 1.20.1's BlockInWorld: only the members this mod calls.
package net.minecraft.world.level.block.state.pattern;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

/** A position in a level whose block state is read once, when first asked. */
public class BlockInWorld {
    private final LevelReader level;
    private final BlockPos pos;
    private BlockState state;

    public BlockInWorld(LevelReader level, BlockPos pos, boolean loadChunks) {
        this.level = level;
        this.pos = pos;
    }

    public BlockState m_61168_() {
        if (state == null) {
            state = level.m_8055_(pos);
        }
        return state;
    }

    public BlockPos m_61176_() {
        return pos;
    }

    public static Predicate<BlockInWorld> m_61169_(Predicate<BlockState> state) {
        return block -> block != null && state.test(block.m_61168_());
    }
}
