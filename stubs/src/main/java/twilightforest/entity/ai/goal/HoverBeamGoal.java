// Stand-in for Twilight Forest's HoverBeamGoal: only the members this mod calls.
package twilightforest.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.Goal;

import twilightforest.entity.boss.SnowQueen;

public class HoverBeamGoal extends Goal {
    public HoverBeamGoal(SnowQueen queen, int hoverTime, int beamTime) {
    }
}
