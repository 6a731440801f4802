// Stand-in for Bosses of Mass Destruction's CompositeGoal: only the members this mod calls. It runs
// while any of its goals can, starting, ticking and stopping each of them as a goal selector would.
package com.cerbon.bosses_of_mass_destruction.entity.ai.goals;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.ai.goal.Goal;

public class CompositeGoal extends Goal {
    private final List<Goal> goals;
    private final Set<Goal> running = new HashSet<>();

    public CompositeGoal(Goal... goals) {
        this.goals = List.of(goals);
    }

    @Override
    public boolean m_8036_() {
        return this.goals.stream().anyMatch(Goal::m_8036_);
    }

    @Override
    public boolean m_8045_() {
        return this.goals.stream().anyMatch(goal -> this.running.contains(goal) ? goal.m_8045_() : goal.m_8036_());
    }

    @Override
    public void m_8056_() {
        for (Goal goal : this.goals) {
            if (goal.m_8036_()) {
                this.running.add(goal);
                goal.m_8056_();
            }
        }
    }

    @Override
    public void m_8037_() {
        for (Goal goal : this.goals) {
            if (this.running.contains(goal) && !goal.m_8045_()) {
                this.running.remove(goal);
                goal.m_8041_();
            } else if (!this.running.contains(goal) && goal.m_8036_()) {
                this.running.add(goal);
                goal.m_8056_();
            }
            if (this.running.contains(goal)) {
                goal.m_8037_();
            }
        }
    }

    @Override
    public void m_8041_() {
        for (Goal goal : this.goals) {
            if (this.running.remove(goal)) {
                goal.m_8041_();
            }
        }
    }

    @Override
    public boolean m_183429_() {
        return true;
    }
}
