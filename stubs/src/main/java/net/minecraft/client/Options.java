// Stand-in for Minecraft 1.20.1's Options: only the members this mod calls.
package net.minecraft.client;

public class Options {
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);

    public OptionInstance<ParticleStatus> m_231929_() { return particles; }
}
