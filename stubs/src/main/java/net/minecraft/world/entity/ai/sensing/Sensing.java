// Stand-in for Minecraft 1.20.1's Sensing: only the members this mod calls.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;

public class Sensing {
    public boolean m_148306_(Entity arg0) { return false; }
}
