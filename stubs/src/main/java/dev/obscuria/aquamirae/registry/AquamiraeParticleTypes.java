// Stand-in for Aquamirae's AquamiraeParticleTypes: only the members this mod calls.
package dev.obscuria.aquamirae.registry;

import java.util.function.Supplier;

import net.minecraft.core.particles.SimpleParticleType;

public class AquamiraeParticleTypes {
    private static final SimpleParticleType GHOST_TYPE = new SimpleParticleType(false);

    public static final Supplier<SimpleParticleType> GHOST = () -> GHOST_TYPE;
}
