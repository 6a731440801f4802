// Stand-in for Knight Quest's NethermanIceGoal: only the members this mod calls.
package dev.xylonity.knightquest.common.entity.boss.ai;

import dev.xylonity.knightquest.common.entity.boss.NethermanEntity;

import net.minecraft.world.entity.ai.goal.Goal;

public class NethermanIceGoal extends Goal {
    private int chargeTime;

    public NethermanIceGoal(NethermanEntity netherman) {
    }
}
