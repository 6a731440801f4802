// Stand-in for Minecraft 1.20.1's Particle: only the members this mod calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    protected boolean f_107218_;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_107231_;
    protected float f_107204_;
    protected float f_172258_;

    /**
     * Ignores x, y and z, while the game's Particle places itself at them.
     */
    protected Particle(ClientLevel level, double x, double y, double z) {}

    public void m_5989_() {}

    protected int m_6355_(float partialTick) { return 0; }

    public abstract ParticleRenderType m_7556_();
}
