// Stand-in for Minecraft 1.20.1's GoalSelector: the goals of a mob, by priority, run each tick as the game runs them.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void m_25363_(Goal goal) {
        m_262460_(other -> other == goal);
    }

    public void m_262460_(Predicate<Goal> filter) {
        availableGoals.stream().filter(wrapped -> filter.test(wrapped.m_26015_()) && wrapped.isRunning()).forEach(WrappedGoal::m_8041_);
        availableGoals.removeIf(wrapped -> filter.test(wrapped.m_26015_()));
    }

    public Set<WrappedGoal> m_148105_() {
        return availableGoals;
    }

    /**
     * One tick: running goals that can't go on stop; a goal that can be used starts when its flags are
     * free or held by a goal of lower priority (which stops); then every running goal ticks.
     */
    public void tick() {
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            if (wrapped.isRunning() && !wrapped.m_8045_()) {
                wrapped.m_8041_();
            }
        }
        lockedFlags.values().removeIf(wrapped -> !wrapped.isRunning());
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            if (!wrapped.isRunning() && availableGoals.contains(wrapped) && flagsFree(wrapped) && wrapped.m_8036_()) {
                for (Goal.Flag flag : wrapped.m_7684_()) {
                    WrappedGoal old = lockedFlags.put(flag, wrapped);
                    if (old != null && old.isRunning()) {
                        old.m_8041_();
                    }
                }
                wrapped.m_8056_();
            }
        }
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            if (wrapped.isRunning()) {
                wrapped.m_8037_();
            }
        }
    }

    private boolean flagsFree(WrappedGoal wrapped) {
        for (Goal.Flag flag : wrapped.m_7684_()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && holder.isRunning() && holder.m_26012_() <= wrapped.m_26012_()) {
                return false;
            }
        }
        return true;
    }
}
