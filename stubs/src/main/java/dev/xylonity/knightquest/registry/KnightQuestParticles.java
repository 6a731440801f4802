// Stand-in for Knight Quest's KnightQuestParticles: only the members this mod calls.
package dev.xylonity.knightquest.registry;

import java.util.function.Supplier;

import net.minecraft.core.particles.SimpleParticleType;

public class KnightQuestParticles {
    private static final SimpleParticleType SNOWFLAKE = new SimpleParticleType(false);

    public static final Supplier<SimpleParticleType> SNOWFLAKE_PARTICLE = () -> SNOWFLAKE;
}
