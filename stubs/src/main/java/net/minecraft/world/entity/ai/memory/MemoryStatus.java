// Stand-in for Minecraft 1.20.1's MemoryStatus: only the members this mod calls.
package net.minecraft.world.entity.ai.memory;

public enum MemoryStatus {
    REGISTERED;
}
