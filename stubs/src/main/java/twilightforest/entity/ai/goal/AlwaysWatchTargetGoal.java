// Stand-in for Twilight Forest's AlwaysWatchTargetGoal: only the members this mod calls.
package twilightforest.entity.ai.goal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class AlwaysWatchTargetGoal extends Goal {
    private final Mob mob;

    public AlwaysWatchTargetGoal(Mob mob) {
        this.mob = mob;
    }

    /** Runs while the mob has a live target; the stand-in goal claims no flags and acts on nothing. */
    @Override
    public boolean m_8036_() {
        return mob.m_5448_() != null && mob.m_5448_().m_6084_();
    }
}
