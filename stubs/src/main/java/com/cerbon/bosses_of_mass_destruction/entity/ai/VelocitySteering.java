// Stand-in for Bosses of Mass Destruction's VelocitySteering: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.ai;

import com.cerbon.bosses_of_mass_destruction.entity.util.EntityAdapter;

import net.minecraft.world.phys.Vec3;

public class VelocitySteering {
    public VelocitySteering(EntityAdapter entity, double maxVelocity, double mass) {
    }

    /** No steering: the velocity change is zero. */
    public Vec3 accelerateTo(Vec3 target) {
        return Vec3.f_82478_;
    }
}
