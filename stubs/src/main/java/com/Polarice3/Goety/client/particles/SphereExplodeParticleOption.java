// Stand-in for Goety's SphereExplodeParticleOption: only the members this mod calls.
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.ParticleOptions;

public class SphereExplodeParticleOption implements ParticleOptions {
    public SphereExplodeParticleOption(float arg0, float arg1, float arg2, float arg3, int arg4) {
    }
}
