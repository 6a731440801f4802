// Stand-in for Bosses of Mass Destruction's Spikes: only the members this mod calls. A rift opens in the
// block at the given spot; riftTime ticks later, unless cancelled first, its spike hurts every other
// living entity standing in that block for the caster's attack damage, as the caster's attack.
package com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom;

import com.cerbon.cerbons_api.api.general.event.EventScheduler;
import com.cerbon.cerbons_api.api.general.event.TimedEvent;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Spikes {
    private final LivingEntity entity;
    private final ServerLevel level;
    private final int riftTime;
    private final EventScheduler eventScheduler;
    private final Supplier<Boolean> shouldCancel;

    public Spikes(LivingEntity entity, ServerLevel level, ParticleOptions indicatorParticle, int riftTime,
                  EventScheduler eventScheduler, Supplier<Boolean> shouldCancel) {
        this.entity = entity;
        this.level = level;
        this.riftTime = riftTime;
        this.eventScheduler = eventScheduler;
        this.shouldCancel = shouldCancel;
    }

    /** The rift's block, whose spike comes up riftTime ticks later. */
    public List<BlockPos> tryPlaceRift(Vec3 pos) {
        BlockPos rift = BlockPos.m_274446_(pos);
        AABB space = new AABB(rift.m_123341_(), rift.m_123342_(), rift.m_123343_(),
                rift.m_123341_() + 1, rift.m_123342_() + 1, rift.m_123343_() + 1);
        this.eventScheduler.addEvent(new TimedEvent(() -> {
            for (LivingEntity hit : this.level.m_6443_(LivingEntity.class, space, other -> other != this.entity)) {
                hit.m_6469_(this.level.m_269111_().m_269333_(this.entity),
                        (float) this.entity.m_21133_(Attributes.f_22281_));
            }
        }, this.riftTime, 1, this.shouldCancel));
        return List.of(rift);
    }
}
