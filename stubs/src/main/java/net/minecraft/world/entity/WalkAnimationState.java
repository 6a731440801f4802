// Stand-in for Minecraft 1.20.1's WalkAnimationState: only the members this mod calls.
package net.minecraft.world.entity;

public class WalkAnimationState {
    public float m_267711_(float arg0) { return 0.0F; }

    public float m_267731_() { return 0.0F; }

    public float m_267756_() { return 0.0F; }

    public void m_267771_(float arg0) {}

    public void m_267566_(float arg0, float arg1) {}
}
