// Stand-in for Bosses of Mass Destruction's CooldownAction: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.ai.action;

public class CooldownAction implements IAction, IActionStop {
    public CooldownAction(IActionWithCooldown action, int initialCooldown) {
    }

    @Override
    public void perform() {
    }

    @Override
    public void stop() {
    }
}
