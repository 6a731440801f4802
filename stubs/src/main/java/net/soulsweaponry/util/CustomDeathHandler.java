// Stand-in for Soulslike Weaponry's CustomDeathHandler: only the members this mod calls.
package net.soulsweaponry.util;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** No sound, no particles. */
public class CustomDeathHandler {
    public static void deathExplosionEvent(Level level, Vec3 pos, SoundEvent sound, ParticleOptions... particles) {
    }
}
