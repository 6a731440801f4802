/*
 * Applies monstrosity and gold effects to combat: modifyDamage scales a hit by factors taken from
 * the attacker's and the victim's state, afterHit can set the victim on fire, and lootingBonus
 * adds looting for victims carrying ENRICHED. Every factor and amount is read from ServantConfig
 * at call time, so config changes apply to the next hit.
 */
package com.privavan.goetybossservants.effect;

import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;
import com.privavan.goetybossservants.registry.ModEffects;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class MonstrosityAttackEffects {
    private MonstrosityAttackEffects() {
    }

    public static float modifyDamage(LivingEntity victim, DamageSource source, float amount) {
        // Zero or negative damage is returned unchanged.
        if (amount <= 0.0F) return amount;
        Entity cause = source.m_7639_();
        // Attacker-side bonuses need a living cause that is not the victim.
        if (cause instanceof LivingEntity attacker && attacker != victim) {
            // Welded monstrosities deal bonus damage.
            if (attacker instanceof MaterialMonstrosity monstrosity && monstrosity.isWelded()) {
                // Factors multiply: with a weld bonus of 0.5 and a Golden Grace bonus of 0.2, 10
                // damage becomes 10 × 1.5 × 1.2 = 18.
                amount *= 1.0F + ServantConfig.IronWeldDamageBonus.get().floatValue();
            }
            // Golden Grace raises the attacker's damage.
            if (attacker.m_21023_(ModEffects.GOLDEN_GRACE.get())) {
                amount *= 1.0F + ServantConfig.GoldGraceDamageBonus.get().floatValue();
            }
        }
        // Golden Grace reduces damage taken.
        if (victim.m_21023_(ModEffects.GOLDEN_GRACE.get())) {
            // Victim factors apply after the attacker's: with 18 incoming, a reduction of 0.25 and
            // a vulnerability of 0.5 give 18 × 0.75 × 1.5 = 20.25.
            amount *= 1.0F - ServantConfig.GoldGraceReduction.get().floatValue();
        }
        // Curse of Vulnerability raises damage taken.
        if (victim.m_21023_(ModEffects.CURSE_OF_VULNERABILITY.get())) {
            amount *= 1.0F + ServantConfig.LapisVulnerability.get().floatValue();
        }
        return amount;
    }

    public static void afterHit(LivingEntity victim, DamageSource source, float amount) {
        // Welded monstrosities set damaged, non-fire-immune targets alight.
        if (amount > 0.0F
                && source.m_7639_() instanceof MaterialMonstrosity monstrosity && monstrosity != victim
                && monstrosity.isWelded() && !victim.m_5825_()) {
            // Victims for which m_5825_ is true are skipped; the fire duration is the
            // IronWeldFireSeconds value as given.
            victim.m_20254_(ServantConfig.IronWeldFireSeconds.get());
        }
    }

    /**
     * A flat bonus that ignores the effect's amplifier; 0 when ENRICHED is absent.
     */
    public static int lootingBonus(LivingEntity victim) {
        return victim.m_21023_(ModEffects.ENRICHED.get()) ? ServantConfig.GoldEnrichedLooting.get() : 0;
    }
}
