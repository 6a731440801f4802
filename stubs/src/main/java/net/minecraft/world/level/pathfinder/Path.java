// Stand-in for Minecraft 1.20.1's Path: a straight path to one target.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public class Path {
    private final BlockPos target;

    public Path(BlockPos target) {
        this.target = target;
    }

    public BlockPos m_77406_() {
        return target;
    }

    /** Whether the path reaches its target; a straight path does. */
    public boolean m_77403_() {
        return true;
    }
}
