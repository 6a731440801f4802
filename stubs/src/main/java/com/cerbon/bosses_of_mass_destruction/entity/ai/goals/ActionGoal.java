// Stand-in for Bosses of Mass Destruction's ActionGoal: only the members this mod calls. It runs while
// its start (then continue) condition holds, performing the start action once, the tick action each tick
// and the end action when it stops.
package com.cerbon.bosses_of_mass_destruction.entity.ai.goals;

import com.cerbon.bosses_of_mass_destruction.entity.ai.action.IAction;
import com.cerbon.bosses_of_mass_destruction.entity.ai.action.IActionStop;

import java.util.function.Supplier;

import net.minecraft.world.entity.ai.goal.Goal;

public class ActionGoal extends Goal {
    private final Supplier<Boolean> canStartAction;
    private final Supplier<Boolean> canContinueAction;
    private final IAction tickAction;
    private final IAction startAction;
    private final IActionStop endAction;

    /** A null continue condition is the start condition; null actions do nothing. */
    public ActionGoal(Supplier<Boolean> canStartAction, Supplier<Boolean> canContinueAction, IAction tickAction,
                      IAction startAction, IActionStop endAction) {
        this.canStartAction = canStartAction;
        this.canContinueAction = canContinueAction != null ? canContinueAction : canStartAction;
        this.tickAction = tickAction;
        this.startAction = startAction;
        this.endAction = endAction;
    }

    @Override
    public boolean m_8036_() {
        return this.canStartAction.get();
    }

    @Override
    public boolean m_8045_() {
        return this.canContinueAction.get();
    }

    @Override
    public void m_8056_() {
        if (this.startAction != null) {
            this.startAction.perform();
        }
    }

    @Override
    public void m_8037_() {
        if (this.tickAction != null) {
            this.tickAction.perform();
        }
    }

    @Override
    public void m_8041_() {
        if (this.endAction != null) {
            this.endAction.stop();
        }
    }

    @Override
    public boolean m_183429_() {
        return true;
    }
}
