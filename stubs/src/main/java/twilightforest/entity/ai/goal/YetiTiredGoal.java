// Stand-in for Twilight Forest's YetiTiredGoal: only the members this mod calls.
package twilightforest.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.Goal;

import twilightforest.entity.boss.AlphaYeti;

public class YetiTiredGoal extends Goal {
    public YetiTiredGoal(AlphaYeti yeti, int tiredDuration) {
    }
}
