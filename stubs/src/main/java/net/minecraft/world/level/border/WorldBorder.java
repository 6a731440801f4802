// Stand-in for Minecraft 1.20.1's WorldBorder: only the members this mod calls.
package net.minecraft.world.level.border;

import net.minecraft.world.phys.AABB;

public class WorldBorder {
    /** The game's default border: 29,999,984 blocks each way from the centre. */
    private static final double SIZE = 29999984.0D;

    public boolean m_61935_(AABB box) {
        return box.f_82291_ > -SIZE && box.f_82288_ < SIZE && box.f_82293_ > -SIZE && box.f_82290_ < SIZE;
    }
}
