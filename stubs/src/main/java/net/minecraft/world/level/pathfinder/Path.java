// Stand-in for Minecraft 1.20.1's Path: only the members this mod calls.
package net.minecraft.world.level.pathfinder;

public class Path {
    public boolean m_77403_() { return false; }
}
