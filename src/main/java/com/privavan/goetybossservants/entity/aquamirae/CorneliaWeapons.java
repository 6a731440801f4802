package com.privavan.goetybossservants.entity.aquamirae;

import com.privavan.goetybossservants.compat.AquamiraeShim;

import net.minecraft.class_1280;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_5134;

/**
 * Weapon helpers for Captain Cornelia: shatter stacks, damage estimates and dual wielding.
 */
public final class CorneliaWeapons {
    /** Most shatter stacks tracked on one target. */
    public static final int SHATTER_MAX_STACKS = 10;
    /** Fraction of the original max health removed per stack. */
    private static final float SHATTER_REDUCTION = 0.05F;
    private static final int STACKS_PER_HIT = 2;
    private static final int TICKS_PER_HIT = 1200;

    private CorneliaWeapons() {
    }

    /** Current shatter stacks on the target, capped at the maximum. */
    public static int shatterStacks(class_1309 target) {
        class_1293 effect = target.method_6112(AquamiraeShim.healthShatter());
        // The amplifier is stacks minus one, so amplifier 3 is 4 stacks. The result is capped at
        // 10.
        return effect == null ? 0 : Math.min(SHATTER_MAX_STACKS, effect.method_5578() + 1);
    }

    /** Adds one hit's stacks and sets the effect's duration by the hits needed to reach them. */
    public static void applyShatter(class_1309 target, int stacksBefore) {
        int stacks = Math.min(SHATTER_MAX_STACKS, stacksBefore + STACKS_PER_HIT);
        // hits needed to reach `stacks`
        int hits = (stacks + STACKS_PER_HIT - 1) / STACKS_PER_HIT;
        // removed first so the new amplifier and duration replace the old effect outright
        target.method_6016(AquamiraeShim.healthShatter());
        target.method_6092(new class_1293(AquamiraeShim.healthShatter(),
                hits * TICKS_PER_HIT, stacks - 1));
    }

    /** Undoes the effect's own shrinking math to recover the target's max health before shatter. */
    public static float originalMaxHealth(class_1309 target) {
        // Stacks are capped at 10, so the divisor is at least 0.5 and never zero. 10 stacks on max
        // 20 gives 40.
        return target.method_6063() / (1.0F - SHATTER_REDUCTION * shatterStacks(target));
    }

    /**
     * Estimated hit: her base attack damage plus the weapon's additive attack modifiers,
     * reduced by the target's armor and toughness.
     */
    public static float weaponDamage(class_1309 cornelia, class_1792 weapon, class_1309 target) {
        double damage = cornelia.method_26826(class_5134.field_23721);
        // Only additive modifiers from a fresh stack are counted. Multiplied modifiers and
        // enchantments are left out of the estimate.
        for (class_1322 modifier : new class_1799(weapon)
                .method_7926(class_1304.field_6173).get(class_5134.field_23721)) {
            if (modifier.method_6182() == class_1322.class_1323.field_6328) {
                damage += modifier.method_6186();
            }
        }
        return class_1280.method_5496((float) damage, target.method_6096(),
                (float) target.method_26825(class_5134.field_23725));
    }

    /** Whether poison can be applied to the target. */
    public static boolean canBePoisoned(class_1309 target) {
        // The 80-tick poison instance is only a test of acceptance and is never applied.
        return target.method_6049(new class_1293(class_1294.field_5899, 80, 2));
    }

    /** The saber, shatterblade and terrible blade are held in both hands. */
    public static boolean dualWielded(class_1792 item) {
        return item == AquamiraeShim.item("remnant_saber")
                || item == AquamiraeShim.item("shatterblade")
                || item == AquamiraeShim.item("terrible_blade");
    }
}
