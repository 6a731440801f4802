// Stand-in for Goety's BlockFinder: only the members this mod calls.
package com.Polarice3.Goety.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public class BlockFinder {
    /** The height of the first solid ground at or below the entity. */
    public static double moveDownToGround(Entity entity) {
        BlockPos pos = entity.m_20183_();
        int floor = entity.m_9236_().m_141937_();
        while (pos.m_123342_() > floor && entity.m_9236_().m_8055_(pos.m_7495_()).m_60795_()) {
            pos = pos.m_7495_();
        }
        return pos.m_123342_();
    }
}
