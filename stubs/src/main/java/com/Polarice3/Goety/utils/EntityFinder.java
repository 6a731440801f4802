// Stand-in for Goety's EntityFinder: only the members this mod calls.
package com.Polarice3.Goety.utils;

import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EntityFinder {
    /** The living entity with the UUID in the level, or null (always on a client). */
    public static LivingEntity getLivingEntityByUuiD(Level level, UUID uuid) {
        return level instanceof ServerLevel server && server.m_8791_(uuid) instanceof LivingEntity living ? living : null;
    }
}
