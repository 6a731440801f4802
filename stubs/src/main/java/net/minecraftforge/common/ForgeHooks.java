// Stand-in for Forge 1.20.1's ForgeHooks: the attributes each living entity type is created with.
package net.minecraftforge.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public class ForgeHooks {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> ATTRIBUTES = new HashMap<>();

    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> getAttributesView() {
        return Collections.unmodifiableMap(ATTRIBUTES);
    }

    /** Called by the host with what EntityAttributeCreationEvent collected. */
    public static void modifyAttributes(Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes) {
        ATTRIBUTES.putAll(attributes);
    }
}
