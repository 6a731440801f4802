/*
 * Adds a per-tick update flag to MoonknightGoal that is true only when the goal's boss is a
 * HarbingerServant. Both the named and the runtime method names are defined, so the override of
 * the goal's method holds under either name.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.soulslike.HarbingerServant;

import net.soulsweaponry.entity.ai.goal.MoonknightGoal;
import net.soulsweaponry.entity.mobs.Moonknight;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = MoonknightGoal.class, remap = false)
public abstract class MoonknightGoalMixin {

    @Shadow @Final private Moonknight boss;

    public boolean requiresUpdateEveryTick() {
        return boss instanceof HarbingerServant;
    }

    public boolean m_183429_() {
        return boss instanceof HarbingerServant;
    }
}
