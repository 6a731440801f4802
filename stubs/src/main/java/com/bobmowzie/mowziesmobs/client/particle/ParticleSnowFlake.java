// Stand-in for Mowzie's Mobs' ParticleSnowFlake: only the members this mod calls.
package com.bobmowzie.mowziesmobs.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public class ParticleSnowFlake {
    public static class SnowflakeData implements ParticleOptions {
        public SnowflakeData(int duration, boolean swirls) {
        }
    }
}
