// Stand-in for Minecraft 1.20.1's AnimationState: only the members this mod calls.
package net.minecraft.world.entity;

public class AnimationState {
    public void m_216977_(int arg0) {}

    public void m_216973_() {}

    public boolean m_216984_() { return false; }

    public long m_216981_() { return 0L; }
}
