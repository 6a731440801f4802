// Stand-in for Mowzie's Mobs' ParticleHandler: only the members this mod calls.
package com.bobmowzie.mowziesmobs.client.particle;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;

public class ParticleHandler {
    public static final Supplier<ParticleType<ParticleCloud.CloudData>> CLOUD = () -> new ParticleType<>(false) {
    };
}
