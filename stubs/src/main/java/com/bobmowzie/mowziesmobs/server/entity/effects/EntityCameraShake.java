// Stand-in for Mowzie's Mobs' EntityCameraShake: only the members this mod calls.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntityCameraShake {
    public static void cameraShake(Level level, Vec3 at, float radius, float magnitude, int duration, int fadeDuration) {
    }
}
