// Stand-in for Goety's CameraShake: the shake a player's view feels; the stand-in has no camera.
package com.Polarice3.Goety.common.entities.util;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CameraShake {
    public static void cameraShake(Level level, Vec3 pos, float radius, float magnitude, int duration, int fadeDuration) {
    }
}
