// Stand-in for Twilight Forest's ChargeAttackGoal: only the members this mod calls.
package twilightforest.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class ChargeAttackGoal extends Goal {
    public ChargeAttackGoal(PathfinderMob charger, float speed, boolean canBreak) {
    }
}
