// Stand-in for Minecraft 1.20.1's Mirror: only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE,
    LEFT_RIGHT,
    FRONT_BACK;

    /** Mirrors a rotation index out of count steps. */
    public int m_54843_(int rotation, int count) {
        int half = count / 2;
        int mirrored = rotation > half ? rotation - count : rotation;
        return switch (this) {
            case FRONT_BACK -> Math.floorMod(half - mirrored, count);
            case LEFT_RIGHT -> Math.floorMod(-mirrored, count);
            default -> rotation;
        };
    }

    public Rotation m_54846_(Direction arg0) { return null; }
}
