// Stand-in for Soulslike Weaponry's DraugrBossGoal: only the members this mod calls.
package net.soulsweaponry.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.Goal;
import net.soulsweaponry.entity.mobs.DraugrBoss;

public class DraugrBossGoal extends Goal {
    public DraugrBossGoal(DraugrBoss boss) {
    }
}
