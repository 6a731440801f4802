/*
 * Adjusts NightShadeGoal when its boss is a FrenziedShadeServant. After reset, attackCooldown is
 * replaced by a configured value scaled by reset's modifier, and both names of
 * requiresUpdateEveryTick answer true. For any other boss, both answer false.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.soulslike.FrenziedShadeServant;

import net.soulsweaponry.entity.ai.goal.NightShadeGoal;
import net.soulsweaponry.entity.mobs.NightShade;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = NightShadeGoal.class, remap = false)
public abstract class NightShadeGoalMixin {
    @Shadow
    @Final
    private NightShade boss;

    @Shadow
    private int attackCooldown;

    @Inject(method = "reset", at = @At("TAIL"))
    private void goetybossservants$frenziedCooldown(float cooldownModifier, CallbackInfo callbackInfo) {
        // Bosses that are not the frenzied servant keep the cooldown reset computed.
        if (boss instanceof FrenziedShadeServant) {
            // Example: config 15 and cooldownModifier 0.5 give floor(7.5) = 7, overwriting
            // whatever reset set.
            attackCooldown = (int) Math.floor(ServantConfig.OldChampionShadeAttackCooldown.get() * cooldownModifier);
        }
    }

    public boolean requiresUpdateEveryTick() {

        return boss instanceof FrenziedShadeServant;
    }

    // Production name of requiresUpdateEveryTick.
    public boolean m_183429_() {
        return boss instanceof FrenziedShadeServant;
    }
}
