// Stand-in for Goety's ModEntityType: only the members this mod calls.
package com.Polarice3.Goety.common.entities;

import com.Polarice3.Goety.common.entities.ally.illager.raider.ModRavager;
import com.Polarice3.Goety.common.entities.neutral.AbstractVine;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntityType {
    /**
     * Both vine types make plain AbstractVine entities here, while Goety gives each vine type its
     * own subclass.
     */
    public static final RegistryObject<EntityType<AbstractVine>> QUICK_GROWING_VINE = register("quick_growing_vine", AbstractVine::new, 0.6F, 2.0F);
    public static final RegistryObject<EntityType<AbstractVine>> POISON_QUILL_VINE = register("poison_quill_vine", AbstractVine::new, 0.6F, 2.0F);
    public static final RegistryObject<EntityType<ModRavager>> MOD_RAVAGER = register("mod_ravager", ModRavager::new, 1.95F, 2.2F);

    /** Goety's own entity types are in the registry as soon as the class is loaded. */
    private static <T extends Entity> RegistryObject<EntityType<T>> register(String name, EntityType.EntityFactory<T> factory, float width, float height) {
        ResourceLocation id = new ResourceLocation("goety", name);
        ForgeRegistries.ENTITY_TYPES.register(id, EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20699_(width, height).m_20712_(id.toString()));
        return RegistryObject.create(id, ForgeRegistries.ENTITY_TYPES);
    }
}
