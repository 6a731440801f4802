// Stand-in for Bosses of Mass Destruction's IActionWithCooldown: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.ai.action;

public interface IActionWithCooldown {
    int perform();
}
