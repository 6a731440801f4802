// Stand-in for Minecraft 1.20.1's MemoryModuleType: only the members this mod calls.
package net.minecraft.world.entity.ai.memory;

public class MemoryModuleType<U> {
}
