// Stand-in for Twilight Forest's AttemptToGoHomeGoal: only the members this mod calls.
package twilightforest.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.Goal;

public class AttemptToGoHomeGoal extends Goal {
}
