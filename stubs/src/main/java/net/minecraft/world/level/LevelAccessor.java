// Stand-in for Minecraft 1.20.1's LevelAccessor: only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.storage.LevelData;

public interface LevelAccessor extends LevelReader, EntityGetter {
    ChunkSource m_7726_();

    default MinecraftServer m_7654_() { return null; }

    default DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    default void m_46796_(int arg0, BlockPos arg1, int arg2) {}

    /**
     * Gives null here, unlike the game, whose levels report their difficulty.
     */
    default Difficulty m_46791_() { return null; }

    default void m_6289_(BlockPos arg0, Block arg1) {}

    default LevelData m_6106_() {
        return new LevelData() {
        };
    }
}
