// Stand-in for Minecraft 1.20.1's Goal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public EnumSet<Flag> m_7684_() {
        return flags;
    }

    public boolean m_8036_() { return false; }

    /** Whether the running goal goes on; as canUse unless overridden. */
    public boolean m_8045_() { return m_8036_(); }

    public void m_8056_() {}

    public void m_8041_() {}

    public enum Flag {
        MOVE,
        LOOK,
        TARGET;
    }

    public void m_7021_(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public boolean m_183429_() { return false; }


    public void m_8037_() {}


}
