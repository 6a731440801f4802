// Stand-in for Bosses of Mass Destruction's CooldownAction: only the members this mod calls. Each
// perform counts the cooldown down; when it runs out the action is performed and its result is the next
// cooldown. Stopping starts the initial cooldown again.
package com.cerbon.bosses_of_mass_destruction.entity.ai.action;

public class CooldownAction implements IAction, IActionStop {
    private final IActionWithCooldown action;
    private final int initialCooldown;
    private int cooldown;

    public CooldownAction(IActionWithCooldown action, int initialCooldown) {
        this.action = action;
        this.initialCooldown = initialCooldown;
        this.cooldown = initialCooldown;
    }

    @Override
    public void perform() {
        if (--this.cooldown <= 0) {
            this.cooldown = this.action.perform();
        }
    }

    @Override
    public void stop() {
        this.cooldown = this.initialCooldown;
    }
}
