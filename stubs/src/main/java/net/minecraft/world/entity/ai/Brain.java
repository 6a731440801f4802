// Stand-in for Minecraft 1.20.1's Brain: a mob's memories; the stand-in runs no behaviours.
package net.minecraft.world.entity.ai;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Optional<?>> memories = new HashMap<>();

    /** The memory types the brain has; an empty map for a mob that runs on goals. */
    public Map<MemoryModuleType<?>, Optional<?>> m_147339_() {
        return Collections.unmodifiableMap(memories);
    }

    public <U> void m_21879_(MemoryModuleType<U> type, U value) {
        memories.put(type, Optional.ofNullable(value));
    }

    public <U> void m_21936_(MemoryModuleType<U> type) {
        if (memories.containsKey(type)) {
            memories.put(type, Optional.empty());
        }
    }

    public boolean m_21874_(MemoryModuleType<?> type) {
        return memories.getOrDefault(type, Optional.empty()).isPresent();
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) {
        return (Optional<U>) memories.getOrDefault(type, Optional.empty());
    }

    /** Whether the memory is in the state; the only state the mod asks is REGISTERED. */
    public boolean m_21876_(MemoryModuleType<?> type, MemoryStatus status) {
        return memories.containsKey(type);
    }
}
