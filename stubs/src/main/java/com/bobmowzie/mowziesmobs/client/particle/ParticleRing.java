// Stand-in for Mowzie's Mobs' ParticleRing: only the members this mod calls.
package com.bobmowzie.mowziesmobs.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public class ParticleRing {
    public enum EnumRingBehavior {
        GROW
    }

    public static class RingData implements ParticleOptions {
        public RingData(float yaw, float pitch, int duration, float r, float g, float b, float opacity, float scale,
                        boolean facesCamera, EnumRingBehavior behavior) {
        }
    }
}
