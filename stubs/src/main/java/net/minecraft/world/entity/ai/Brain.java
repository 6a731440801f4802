// Stand-in for Minecraft 1.20.1's Brain: only the members this mod calls.
package net.minecraft.world.entity.ai;

import java.util.Map;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public class Brain<E extends LivingEntity> {
    public void m_21936_(MemoryModuleType arg0) {}

    public Map m_147339_() { return null; }

    public boolean m_21876_(MemoryModuleType arg0, MemoryStatus arg1) { return false; }
}
