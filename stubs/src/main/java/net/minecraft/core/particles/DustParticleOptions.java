// Stand-in for Minecraft 1.20.1's DustParticleOptions: only the members this mod calls.
package net.minecraft.core.particles;

public class DustParticleOptions implements ParticleOptions {
    public DustParticleOptions(Object arg0, float arg1) {
    }
}
