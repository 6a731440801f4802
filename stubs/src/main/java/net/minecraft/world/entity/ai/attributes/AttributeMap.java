// Stand-in for Minecraft 1.20.1's AttributeMap: the attribute instances of one entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.getBaseValues().forEach((attribute, value) -> {
            AttributeInstance instance = new AttributeInstance(attribute);
            instance.m_22100_(value);
            instances.put(attribute, instance);
        });
    }

    /** The instance, or null when the entity has no such attribute. */
    public AttributeInstance m_22146_(Attribute attribute) {
        return instances.get(attribute);
    }
}
