/*
 * After each tick of ReturningKnightGoal, a ReturningKnightServant whose attack cooldown has run
 * out has its chosen randomAttack checked. Attacks 2 and 3 count as waiting while their own
 * cooldowns or conditions hold. A waiting pick is replaced in the same tick.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.soulslike.ReturningKnightServant;

import net.soulsweaponry.entity.ai.goal.ReturningKnightGoal;
import net.soulsweaponry.entity.mobs.ReturningKnight;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ReturningKnightGoal.class, remap = false)
public abstract class ReturningKnightGoalMixin {
    @Shadow
    @Final
    private ReturningKnight boss;

    @Shadow
    private int attackCooldown;

    @Shadow
    private int specialCooldown;

    @Shadow
    private int summonCooldown;

    @Shadow
    int randomAttack;

    @Inject(method = {"tick", "m_8037_"}, at = @At("TAIL"), require = 0)
    private void goetybossservants$pickAgain(CallbackInfo callbackInfo) {
        // A cooldown of zero or more counts as still running, so nothing is checked until
        // attackCooldown is negative.
        if (!(boss instanceof ReturningKnightServant servant) || attackCooldown >= 0) {
            return;
        }

        boolean waiting = switch (randomAttack) {
            case 2 -> !boss.getRupture() && specialCooldown >= 0;
            // Example: randomAttack 3 with summonCooldown 40, or with healers alive, or with the
            // servant's minions full, counts as waiting unless getSummon is already true.
            case 3 -> !boss.getSummon()
                    && (summonCooldown >= 0 || specialCooldown >= 0 || boss.hasHealersAlive() || servant.minionsFull());
            default -> false;
        };

        // Reroll an attack that can't be used yet.
        if (waiting) {
            // A new pick can be checked again only on a later tick, once this hook runs again.
            randomAttack = boss.m_217043_().m_188503_(6);
        }
    }
}
