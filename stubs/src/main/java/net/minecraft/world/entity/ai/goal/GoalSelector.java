// Stand-in for Minecraft 1.20.1's GoalSelector: the goals of a mob, by priority. The stand-in does not run them.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void m_25363_(Goal goal) {
        availableGoals.removeIf(wrapped -> wrapped.m_26015_() == goal);
    }

    public void m_262460_(Predicate<Goal> filter) {
        availableGoals.removeIf(wrapped -> filter.test(wrapped.m_26015_()));
    }

    public Set<WrappedGoal> m_148105_() {
        return availableGoals;
    }
}
