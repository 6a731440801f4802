// Stand-in for Twilight Forest's LichAbsorbMinionsGoal: only the members this mod calls.
package twilightforest.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.Goal;

import twilightforest.entity.boss.Lich;

public class LichAbsorbMinionsGoal extends Goal {
    public LichAbsorbMinionsGoal(Lich lich) {
    }
}
