// Stand-in for Goety's CircleExplodeParticleOption: only the members this mod calls; particles are not drawn in the stand-in.
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.ParticleOptions;

public class CircleExplodeParticleOption implements ParticleOptions {
    public CircleExplodeParticleOption(float red, float green, float blue, float size, int duration) {
    }
}
