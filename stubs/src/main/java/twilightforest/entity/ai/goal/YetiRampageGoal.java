// Stand-in for Twilight Forest's YetiRampageGoal: only the members this mod calls.
package twilightforest.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.Goal;

import twilightforest.entity.boss.AlphaYeti;

public class YetiRampageGoal extends Goal {
    public YetiRampageGoal(AlphaYeti yeti, int tantrumChance, int maxTantrumTime) {
    }
}
