// Stand-in for Mowzie's Mobs' EntityHandler: only the members this mod calls.
package com.bobmowzie.mowziesmobs.server.entity;

import com.bobmowzie.mowziesmobs.server.entity.wroughtnaut.EntityWroughtnaut;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EntityHandler {
    public static final RegistryObject<EntityType<EntityWroughtnaut>> WROUGHTNAUT =
            register("ferrous_wroughtnaut", EntityWroughtnaut::new, 2.5F, 4.0F);

    /** Mowzie's Mobs' entity types are in the registry as soon as the class is loaded. */
    private static <T extends Entity> RegistryObject<EntityType<T>> register(String name,
            EntityType.EntityFactory<T> factory, float width, float height) {
        ResourceLocation id = new ResourceLocation("mowziesmobs", name);
        ForgeRegistries.ENTITY_TYPES.register(id,
                EntityType.Builder.m_20704_(factory, MobCategory.MONSTER).m_20699_(width, height).m_20712_(id.toString()));
        return RegistryObject.create(id, ForgeRegistries.ENTITY_TYPES);
    }
}
