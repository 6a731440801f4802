// Stand-in for Minecraft 1.20.1's WrappedGoal: a goal with its priority and whether it runs.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public class WrappedGoal extends Goal {
    private final int priority;
    private final Goal goal;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public int m_26012_() {
        return priority;
    }

    public Goal m_26015_() {
        return goal;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean m_8036_() {
        return goal.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        return goal.m_8045_();
    }

    /**
     * Unlike the game's, start and stop here run even when the goal is already running or stopped.
     */
    @Override
    public void m_8056_() {
        running = true;
        goal.m_8056_();
    }

    @Override
    public void m_8041_() {
        running = false;
        goal.m_8041_();
    }

    @Override
    public void m_8037_() {
        goal.m_8037_();
    }

    @Override
    public EnumSet<Flag> m_7684_() {
        return goal.m_7684_();
    }
}
