// Stand-in for Knight Quest's NethermanDarknessGoal: only the members this mod calls.
package dev.xylonity.knightquest.common.entity.boss.ai;

import dev.xylonity.knightquest.common.entity.boss.NethermanEntity;

import net.minecraft.world.entity.ai.goal.Goal;

public class NethermanDarknessGoal extends Goal {
    private final NethermanEntity netherman;
    private int chargeTime;

    public NethermanDarknessGoal(NethermanEntity netherman) {
        this.netherman = netherman;
    }
}
