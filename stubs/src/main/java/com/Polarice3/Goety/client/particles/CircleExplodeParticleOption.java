// Stand-in for Goety's CircleExplodeParticleOption: only the members this mod calls.
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.ParticleOptions;

public class CircleExplodeParticleOption implements ParticleOptions {
}
