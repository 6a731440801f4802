// Stand-in for Goety's SlamParticleOption: only the members this mod calls; particles are not drawn in the stand-in.
package com.Polarice3.Goety.client.particles;

import com.Polarice3.Goety.utils.ColorUtil;

import net.minecraft.core.particles.ParticleOptions;

public class SlamParticleOption implements ParticleOptions {
    public SlamParticleOption(ColorUtil color, float size, int duration) {
    }
}
