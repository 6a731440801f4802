// Stand-in for Soulslike Weaponry's ParticleRegistry: only the members this mod calls.
package net.soulsweaponry.registry;

import java.util.function.Supplier;

import net.minecraft.core.particles.SimpleParticleType;

/** Each entry holds one particle type of its own; nothing is registered. */
public class ParticleRegistry {
    public static final Supplier<SimpleParticleType> BLACK_FLAME = particle();
    public static final Supplier<SimpleParticleType> NIGHTFALL_PARTICLE = particle();

    private static Supplier<SimpleParticleType> particle() {
        SimpleParticleType type = new SimpleParticleType(false);
        return () -> type;
    }
}
