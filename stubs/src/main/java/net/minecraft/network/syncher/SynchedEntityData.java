// Stand-in for Minecraft 1.20.1's SynchedEntityData: keeps each defined value of an entity.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** A new id for the class, after those of its superclasses. */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> type, EntityDataSerializer<T> serializer) {
        // No upper bound on the id here, where Minecraft throws once it passes 254.
        synchronized (ID_COUNTS) {
            int id = nextId(type);
            ID_COUNTS.put(type, id + 1);
            return serializer.createAccessor(id);
        }
    }

    private static int nextId(Class<?> type) {
        if (ID_COUNTS.containsKey(type)) {
            return ID_COUNTS.get(type);
        }
        Class<?> parent = type.getSuperclass();
        return parent == null || !Entity.class.isAssignableFrom(parent) ? 0 : nextId(parent);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.putIfAbsent(key.getId(), value) != null) {
            throw new IllegalArgumentException("Duplicate id value for " + key.getId() + "!");
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.getId())) {
            throw new IllegalArgumentException("Unknown data id: " + key.getId());
        }
        return (T) values.get(key.getId());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!values.containsKey(key.getId())) {
            throw new IllegalArgumentException("Unknown data id: " + key.getId());
        }
        // Nothing is marked dirty for sending; the stub only stores the value and tells the
        // entity.
        if (!Objects.equals(values.put(key.getId(), value), value)) {
            entity.m_7350_(key);
        }
    }

}
