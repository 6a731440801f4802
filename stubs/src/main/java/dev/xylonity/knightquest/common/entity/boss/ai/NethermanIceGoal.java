// Stand-in for Knight Quest's NethermanIceGoal: only the members this mod calls.
package dev.xylonity.knightquest.common.entity.boss.ai;

import dev.xylonity.knightquest.common.entity.boss.NethermanEntity;

import net.minecraft.world.entity.ai.goal.Goal;

public class NethermanIceGoal extends Goal {
    private final NethermanEntity netherman;
    private int chargeTime;

    public NethermanIceGoal(NethermanEntity netherman) {
        this.netherman = netherman;
    }

    /** Plain: usable while the Netherman has a live target. */
    @Override
    public boolean m_8036_() {
        return netherman.m_5448_() != null && netherman.m_5448_().m_6084_();
    }
}
