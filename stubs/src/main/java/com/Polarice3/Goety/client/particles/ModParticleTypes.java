// Stand-in for Goety's ModParticleTypes: only the members this mod calls.
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticleTypes {
    public static final RegistryObject<SimpleParticleType> HEAL_EFFECT = register("heal_effect");

    /** Goety's own particles are in the registry as soon as the class is loaded. */
    private static RegistryObject<SimpleParticleType> register(String name) {
        ResourceLocation id = new ResourceLocation("goety", name);
        ForgeRegistries.PARTICLE_TYPES.register(id, new SimpleParticleType(false));
        return RegistryObject.create(id, ForgeRegistries.PARTICLE_TYPES);
    }
}
