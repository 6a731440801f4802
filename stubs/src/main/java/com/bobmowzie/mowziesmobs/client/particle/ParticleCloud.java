// Stand-in for Mowzie's Mobs' ParticleCloud: only the members this mod calls.
package com.bobmowzie.mowziesmobs.client.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class ParticleCloud {
    public enum EnumCloudBehavior {
        GROW
    }

    public static class CloudData implements ParticleOptions {
        public CloudData(ParticleType<CloudData> type, float r, float g, float b, float scale, int duration,
                         EnumCloudBehavior behavior, float airDrag) {
        }
    }
}
