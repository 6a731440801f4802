// Stand-in for Goety's SlamParticleOption: only the members this mod calls.
package com.Polarice3.Goety.client.particles;

import com.Polarice3.Goety.utils.ColorUtil;
import net.minecraft.core.particles.ParticleOptions;

public class SlamParticleOption implements ParticleOptions {
    public SlamParticleOption(ColorUtil arg0, int arg1, int arg2) {
    }
}
