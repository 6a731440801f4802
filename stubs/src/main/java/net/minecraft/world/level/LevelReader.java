// Stand-in for Minecraft 1.20.1's LevelReader: only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockGetter {
    /**
     * Fixed at the overworld's bottom here; the game takes it from the level's dimension type.
     */
    default int m_141937_() {
        return -64;
    }

    RegistryAccess m_9598_();

    default boolean m_46861_(BlockPos arg0) { return false; }

    default boolean m_5776_() { return false; }

    default boolean m_46855_(AABB arg0) { return false; }

    default boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    default <T> HolderLookup<T> m_246945_(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<T> registry = m_9598_().m_175515_(key);
        return registry::m_203636_;
    }

    default int m_6924_(Heightmap.Types arg0, int arg1, int arg2) { return 0; }

    default BlockPos m_5452_(Heightmap.Types arg0, BlockPos arg1) { return null; }

    default int m_151558_() {
        return 320;
    }
}
