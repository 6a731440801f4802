// Stand-in for Knight Quest's NethermanAttackGoal: only the members this mod calls.
package dev.xylonity.knightquest.common.entity.boss.ai;

import dev.xylonity.knightquest.common.entity.boss.NethermanEntity;

import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

/** The Netherman's melee attack: it does what vanilla's melee goal does. */
public class NethermanAttackGoal extends MeleeAttackGoal {
    public NethermanAttackGoal(NethermanEntity netherman, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(netherman, speedModifier, followingTargetEvenIfNotSeen);
    }
}
