// Stand-in for Bosses of Mass Destruction's VolleyRageAction: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.lich;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class VolleyRageAction {
    public static List<List<Vec3>> getRageMissileVolleys(LivingEntity entity) {
        return new ArrayList<>();
    }
}
