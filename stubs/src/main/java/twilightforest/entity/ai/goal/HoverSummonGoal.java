// Stand-in for Twilight Forest's HoverSummonGoal: only the members this mod calls.
package twilightforest.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.Goal;

import twilightforest.entity.boss.SnowQueen;

public class HoverSummonGoal extends Goal {
    public HoverSummonGoal(SnowQueen queen) {
    }
}
