// Stand-in for Bosses of Mass Destruction's Spikes: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom;

import com.cerbon.cerbons_api.api.general.event.EventScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class Spikes {
    public Spikes(LivingEntity entity, ServerLevel level, ParticleOptions indicatorParticle, int riftTime,
                  EventScheduler eventScheduler, Supplier<Boolean> shouldCancel) {
    }

    /** Places no rift. */
    public List<BlockPos> tryPlaceRift(Vec3 pos) {
        return new ArrayList<>();
    }
}
