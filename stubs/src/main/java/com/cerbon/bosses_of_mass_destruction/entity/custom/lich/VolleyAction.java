// Stand-in for Bosses of Mass Destruction's VolleyAction: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.lich;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class VolleyAction {
    /** One missile, launched from the eyes. */
    public static List<Vec3> getMissileLaunchOffsets(LivingEntity entity) {
        return List.of(Vec3.f_82478_);
    }
}
