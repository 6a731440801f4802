// Stand-in for Minecraft 1.20.1's WorldBorder: only the members this mod calls.
package net.minecraft.world.level.border;

import net.minecraft.world.phys.AABB;

public class WorldBorder {
    public boolean m_61935_(AABB arg0) { return false; }
}
