// Stand-in for Goety's SphereExplodeParticleOption: only the members this mod calls.
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.ParticleOptions;

public class SphereExplodeParticleOption implements ParticleOptions {
}
