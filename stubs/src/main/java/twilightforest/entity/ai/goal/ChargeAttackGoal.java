// Stand-in for Twilight Forest's ChargeAttackGoal: only the members this mod calls.
package twilightforest.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class ChargeAttackGoal extends Goal {
    private final PathfinderMob charger;

    public ChargeAttackGoal(PathfinderMob charger, float speed, boolean canBreak) {
        this.charger = charger;
    }

    /** Runs while the charger has a live target; the stand-in goal claims no flags and acts on nothing. */
    @Override
    public boolean m_8036_() {
        return charger.m_5448_() != null && charger.m_5448_().m_6084_();
    }
}
