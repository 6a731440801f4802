// Stand-in for Minecraft 1.20.1's PathNavigation: only the members this mod calls.
package net.minecraft.world.entity.ai.navigation;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.pathfinder.Path;

public abstract class PathNavigation {
    public boolean m_26571_() { return false; }

    public Path m_6570_(Set arg0, int arg1) { return null; }

    public void m_7008_(boolean arg0) {}

    public BlockPos m_26567_() { return null; }

    public boolean m_26519_(double arg0, double arg1, double arg2, double arg3) { return false; }
}
