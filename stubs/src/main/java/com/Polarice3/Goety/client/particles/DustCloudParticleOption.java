// Stand-in for Goety's DustCloudParticleOption: only the members this mod calls.
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.ParticleOptions;

public class DustCloudParticleOption implements ParticleOptions {
    public DustCloudParticleOption(Object arg0, float arg1) {
    }
}
