// Stand-in for Knight Quest's NethermanAttackGoal: only the members this mod calls.
package dev.xylonity.knightquest.common.entity.boss.ai;

import dev.xylonity.knightquest.common.entity.boss.NethermanEntity;

import net.minecraft.world.entity.ai.goal.Goal;

public class NethermanAttackGoal extends Goal {
    public NethermanAttackGoal(NethermanEntity netherman, double speedModifier, boolean followingTargetEvenIfNotSeen) {
    }
}
