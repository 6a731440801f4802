// Stand-in for Twilight Forest's HoverBeamGoal: only the members this mod calls.
package twilightforest.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.Goal;

import twilightforest.entity.boss.SnowQueen;

public class HoverBeamGoal extends Goal {
    private final SnowQueen queen;

    public HoverBeamGoal(SnowQueen queen, int hoverTime, int beamTime) {
        this.queen = queen;
    }

    /** Runs while the queen has a live target; the stand-in goal claims no flags and acts on nothing. */
    @Override
    public boolean m_8036_() {
        return queen.m_5448_() != null && queen.m_5448_().m_6084_();
    }
}
