// Stand-in for Twilight Forest's YetiTiredGoal: only the members this mod calls.
package twilightforest.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.Goal;

import twilightforest.entity.boss.AlphaYeti;

public class YetiTiredGoal extends Goal {
    private final AlphaYeti yeti;

    public YetiTiredGoal(AlphaYeti yeti, int tiredDuration) {
        this.yeti = yeti;
    }

    /** Runs while the yeti has a live target; the stand-in goal claims no flags and acts on nothing. */
    @Override
    public boolean m_8036_() {
        return yeti.m_5448_() != null && yeti.m_5448_().m_6084_();
    }
}
