// Stand-in for Soulslike Weaponry's DraugrBossGoal: only the members this mod calls. Its boss fights as
// vanilla's melee goal does (the goal runs while the boss has a live target).
package net.soulsweaponry.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.soulsweaponry.entity.mobs.DraugrBoss;

public class DraugrBossGoal extends MeleeAttackGoal {
    public DraugrBossGoal(DraugrBoss boss) {
        super(boss, 1.0D, true);
    }
}
