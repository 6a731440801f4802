// Stand-in for Soulslike Weaponry's ReturningKnightGoal: only the members this mod calls.
package net.soulsweaponry.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.Goal;
import net.soulsweaponry.entity.mobs.ReturningKnight;

public class ReturningKnightGoal extends Goal {
    public ReturningKnightGoal(ReturningKnight boss) {
    }
}
