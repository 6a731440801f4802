// Stand-in for Goety's DustCloudParticleOption: only the members this mod calls; particles are not drawn in the stand-in.
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.ParticleOptions;
import org.joml.Vector3f;

public class DustCloudParticleOption implements ParticleOptions {
    public DustCloudParticleOption(Vector3f color, float scale) {
    }
}
