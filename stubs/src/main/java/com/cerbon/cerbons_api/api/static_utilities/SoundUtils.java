// Stand-in for Cerbon's API's SoundUtils: only the members this mod calls.
package com.cerbon.cerbons_api.api.static_utilities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class SoundUtils {
    public static void playSound(ServerLevel level, Vec3 pos, SoundEvent sound, SoundSource source,
                                 float volume, double range, Player player) {
    }

    public static void playSound(ServerLevel level, Vec3 pos, SoundEvent sound, SoundSource source,
                                 float volume, float pitch, double range, Player player) {
    }

    /**
     * Always 1 in this stub, while the library's version draws a varied pitch from the random
     * source.
     */
    public static float randomPitch(RandomSource random) {
        return 1.0F;
    }
}
