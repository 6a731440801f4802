// Stand-in for Minecraft 1.20.1's MobEffects: only the members this mod calls.
package net.minecraft.world.effect;

public class MobEffects {
    public static MobEffect f_19620_;

    public static MobEffect f_19597_;

    public static MobEffect f_216964_;

    public static MobEffect f_19610_;

    public static MobEffect f_19614_;
}
