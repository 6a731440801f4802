// Stand-in for Goety's ServerParticleUtil: only the members this mod calls; particles are not drawn in the stand-in.
package com.Polarice3.Goety.utils;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class ServerParticleUtil {
    public static void addParticlesAroundSelf(ServerLevel level, ParticleOptions particle, Entity entity) {
    }

    public static void addAuraParticles(ServerLevel level, ParticleOptions particle, Entity entity, float radius) {
    }

    public static void circularParticles(ServerLevel level, ParticleOptions particle, double x, double y, double z,
            double dx, double dy, double dz, float radius) {
    }
}
