// Stand-in for Bosses of Mass Destruction's CompositeGoal: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.ai.goals;

import net.minecraft.world.entity.ai.goal.Goal;

public class CompositeGoal extends Goal {
    public CompositeGoal(Goal... goals) {
    }
}
