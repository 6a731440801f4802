// Stand-in for Soulslike Weaponry's NightShadeGoal: only the members this mod calls. Its boss fights as
// vanilla's melee goal does (the goal runs while the boss has a live target).
package net.soulsweaponry.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.soulsweaponry.entity.mobs.NightShade;

public class NightShadeGoal extends MeleeAttackGoal {
    public NightShadeGoal(NightShade boss) {
        super(boss, 1.0D, true);
    }
}
