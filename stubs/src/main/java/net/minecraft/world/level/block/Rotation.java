// Stand-in for Minecraft 1.20.1's Rotation: only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE,
    CLOCKWISE_90,
    CLOCKWISE_180,
    COUNTERCLOCKWISE_90;

    /** Turns a rotation index out of count steps by this rotation's quarter turns. */
    public int m_55949_(int rotation, int count) {
        int quarters = ordinal();
        return quarters == 0 ? rotation : Math.floorMod(rotation + count * quarters / 4, count);
    }

    public Direction m_55954_(Direction arg0) { return null; }
}
