// Stand-in for Bosses of Mass Destruction's BMDParticles: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.particle;

import java.util.function.Supplier;

import net.minecraft.core.particles.SimpleParticleType;

/** Each entry holds one particle type of its own; nothing is registered. */
public class BMDParticles {
    public static final Supplier<SimpleParticleType> SOUL_FLAME = particle();
    public static final Supplier<SimpleParticleType> MAGIC_CIRCLE = particle();
    public static final Supplier<SimpleParticleType> VOID_BLOSSOM_SPIKE_INDICATOR = particle();
    public static final Supplier<SimpleParticleType> VOID_BLOSSOM_SPIKE_WAVE_INDICATOR = particle();

    private static Supplier<SimpleParticleType> particle() {
        SimpleParticleType type = new SimpleParticleType(false);
        return () -> type;
    }
}
