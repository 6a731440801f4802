// Stand-in for Minecraft 1.20.1's BlockPattern: only the members this mod calls.
package net.minecraft.world.level.block.state.pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public class BlockPattern {
    public static class BlockPatternMatch {
        public BlockInWorld m_61229_(int arg0, int arg1, int arg2) { return null; }
    }

    public BlockPattern.BlockPatternMatch m_61184_(LevelReader arg0, BlockPos arg1) { return null; }

    public int m_61203_() { return 0; }

    public int m_61202_() { return 0; }
}
