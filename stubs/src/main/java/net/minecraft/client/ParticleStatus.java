// Stand-in for Minecraft 1.20.1's ParticleStatus: only the members this mod calls.
package net.minecraft.client;

public enum ParticleStatus {
    ALL,
    DECREASED
}
