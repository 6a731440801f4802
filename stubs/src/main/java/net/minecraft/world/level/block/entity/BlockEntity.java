// Stand-in for Minecraft 1.20.1's BlockEntity: only the members this mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    public Level m_58904_() { return null; }

    public BlockPos m_58899_() { return null; }

    public BlockState m_58900_() { return null; }

    public BlockEntity(BlockEntityType arg0, BlockPos arg1, BlockState arg2) {
    }
}
