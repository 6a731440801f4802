// Stand-in for Twilight Forest's AlwaysWatchTargetGoal: only the members this mod calls.
package twilightforest.entity.ai.goal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class AlwaysWatchTargetGoal extends Goal {
    public AlwaysWatchTargetGoal(Mob mob) {
    }
}
