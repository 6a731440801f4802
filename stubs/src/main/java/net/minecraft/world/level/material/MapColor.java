// Stand-in for Minecraft 1.20.1's MapColor: only the members this mod calls.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283772_ = new MapColor();
}
