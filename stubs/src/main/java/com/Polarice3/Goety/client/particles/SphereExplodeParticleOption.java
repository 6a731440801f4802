// Stand-in for Goety's SphereExplodeParticleOption: only the members this mod calls; particles are not drawn in the stand-in.
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.ParticleOptions;

public class SphereExplodeParticleOption implements ParticleOptions {
    public SphereExplodeParticleOption(float red, float green, float blue, float size, int duration) {
    }
}
