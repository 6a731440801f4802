// Stand-in for Goety's CircleExplodeParticleOption: only the members this mod calls.
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.ParticleOptions;

public class CircleExplodeParticleOption implements ParticleOptions {
    public CircleExplodeParticleOption(float arg0, float arg1, float arg2, float arg3, int arg4) {
    }
}
