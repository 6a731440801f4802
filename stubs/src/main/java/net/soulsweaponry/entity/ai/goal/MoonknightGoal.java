// Stand-in for Soulslike Weaponry's MoonknightGoal: only the members this mod calls. Its boss fights as
// vanilla's melee goal does (the goal runs while the boss has a live target).
package net.soulsweaponry.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.soulsweaponry.entity.mobs.Moonknight;

public class MoonknightGoal extends MeleeAttackGoal {
    public MoonknightGoal(Moonknight boss) {
        super(boss, 1.0D, true);
    }
}
