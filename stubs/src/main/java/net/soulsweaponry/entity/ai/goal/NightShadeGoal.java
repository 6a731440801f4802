// Stand-in for Soulslike Weaponry's NightShadeGoal: only the members this mod calls.
package net.soulsweaponry.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.Goal;

public class NightShadeGoal extends Goal {
}
