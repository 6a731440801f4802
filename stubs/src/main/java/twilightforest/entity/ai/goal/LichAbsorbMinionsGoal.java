// Stand-in for Twilight Forest's LichAbsorbMinionsGoal: only the members this mod calls.
package twilightforest.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.Goal;

import twilightforest.entity.boss.Lich;

public class LichAbsorbMinionsGoal extends Goal {
    private final Lich lich;

    public LichAbsorbMinionsGoal(Lich lich) {
        this.lich = lich;
    }

    /** Runs while the lich has a live target; the stand-in goal claims no flags and acts on nothing. */
    @Override
    public boolean m_8036_() {
        return lich.m_5448_() != null && lich.m_5448_().m_6084_();
    }
}
