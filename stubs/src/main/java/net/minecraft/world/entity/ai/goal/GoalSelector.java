// Stand-in for Minecraft 1.20.1's GoalSelector: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.Set;
import java.util.function.Predicate;

public class GoalSelector {
    public Set m_148105_() { return null; }

    public void m_25352_(int arg0, Goal arg1) {}

    public void m_262460_(Predicate arg0) {}
}
