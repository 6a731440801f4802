// Stand-in for Bosses of Mass Destruction's ActionGoal: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.ai.goals;

import com.cerbon.bosses_of_mass_destruction.entity.ai.action.IAction;
import com.cerbon.bosses_of_mass_destruction.entity.ai.action.IActionStop;

import java.util.function.Supplier;

import net.minecraft.world.entity.ai.goal.Goal;

public class ActionGoal extends Goal {
    public ActionGoal(Supplier<Boolean> canStartAction, Supplier<Boolean> canContinueAction, IAction tickAction,
                      IAction startAction, IActionStop endAction) {
    }
}
