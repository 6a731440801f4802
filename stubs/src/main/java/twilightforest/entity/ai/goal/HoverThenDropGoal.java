// Stand-in for Twilight Forest's HoverThenDropGoal: only the members this mod calls.
package twilightforest.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.Goal;

import twilightforest.entity.boss.SnowQueen;

public class HoverThenDropGoal extends Goal {
    public HoverThenDropGoal(SnowQueen queen, int hoverTime, int dropTime) {
    }
}
