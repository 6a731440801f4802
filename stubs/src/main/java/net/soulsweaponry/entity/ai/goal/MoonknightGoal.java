// Stand-in for Soulslike Weaponry's MoonknightGoal: only the members this mod calls.
package net.soulsweaponry.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.Goal;

public class MoonknightGoal extends Goal {
}
