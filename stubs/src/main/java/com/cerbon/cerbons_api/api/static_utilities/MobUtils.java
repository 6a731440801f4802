// Stand-in for Cerbon's API's MobUtils: only the members this mod calls.
package com.cerbon.cerbons_api.api.static_utilities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class MobUtils {
    public static Vec3 eyePos(Entity entity) {
        return entity.m_146892_();
    }

    public static void setPos(Entity entity, Vec3 pos) {
        entity.m_146884_(pos);
    }
}
