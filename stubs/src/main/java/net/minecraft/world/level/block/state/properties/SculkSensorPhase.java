// Stand-in for Minecraft 1.20.1's SculkSensorPhase: only the members this mod calls.
package net.minecraft.world.level.block.state.properties;

public enum SculkSensorPhase {
    INACTIVE,
    ACTIVE;
}
