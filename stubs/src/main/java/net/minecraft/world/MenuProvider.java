// Stand-in for Minecraft 1.20.1's MenuProvider: only the members this mod calls.
package net.minecraft.world;

public interface MenuProvider {
}
