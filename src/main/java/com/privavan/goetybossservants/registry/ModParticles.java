/*
 * Registers one simple particle type, gold_coin, through a deferred register in the mod's
 * namespace.
 */
package com.privavan.goetybossservants.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(
            ForgeRegistries.PARTICLE_TYPES, "goetybossservants");

    /**
     * The false argument is the override-limiter flag, so these particles obey the client's normal
     * particle distance limit.
     */
    public static final RegistryObject<SimpleParticleType> GOLD_COIN = PARTICLES.register("gold_coin",
            () -> new SimpleParticleType(false));
}
