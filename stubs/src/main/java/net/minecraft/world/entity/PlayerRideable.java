// Stand-in for Minecraft 1.20.1's PlayerRideable: only the members this mod calls.
package net.minecraft.world.entity;

public interface PlayerRideable {
}
