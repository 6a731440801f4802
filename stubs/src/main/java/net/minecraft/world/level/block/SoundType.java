// Stand-in for Minecraft 1.20.1's SoundType: only the members this mod calls.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_222472_ = new SoundType();
}
