// Stand-in for Bosses of Mass Destruction's CometAction: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.lich;

import net.minecraft.world.phys.Vec3;

public class CometAction {
    public static Vec3 getCometLaunchOffset() {
        return Vec3.f_82478_;
    }
}
