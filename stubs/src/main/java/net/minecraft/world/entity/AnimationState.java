// Stand-in for Minecraft 1.20.1's AnimationState: only the members this mod calls.
package net.minecraft.world.entity;

/** Whether an animation plays, and since which tick. */
public class AnimationState {
    private long startTick = Long.MAX_VALUE;

    public void m_216977_(int tick) {
        this.startTick = tick;
    }

    public void m_216973_() {
        this.startTick = Long.MAX_VALUE;
    }

    public boolean m_216984_() {
        return startTick != Long.MAX_VALUE;
    }

    /** Milliseconds the animation has played; the stand-in keeps no clock, so 0 from its start. */
    public long m_216981_() {
        return 0L;
    }
}
