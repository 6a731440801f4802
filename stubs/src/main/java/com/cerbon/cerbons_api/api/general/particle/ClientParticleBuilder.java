// Stand-in for Cerbon's API's ClientParticleBuilder: only the members this mod calls.
package com.cerbon.cerbons_api.api.general.particle;

import java.util.function.Function;

import net.minecraft.world.phys.Vec3;

/** Spawns nothing: particles are not drawn here. */
public class ClientParticleBuilder {
    public ClientParticleBuilder color(Function<Float, Vec3> color) {
        return this;
    }

    public ClientParticleBuilder scale(Function<Float, Float> scale) {
        return this;
    }

    public ClientParticleBuilder age(int min, int max) {
        return this;
    }

    public ClientParticleBuilder colorVariation(double variation) {
        return this;
    }

    public void build(Vec3 pos, Vec3 velocity) {
    }
}
