/*
 * Picks a mob's step height from its entity height (thresholds 6 and 2.5 give 2, 1.25 or 1) and
 * applies it.
 */
package com.privavan.goetybossservants.util;

import net.minecraft.class_1308;

public final class BossServantLocomotion {
    private BossServantLocomotion() {
    }

    public static void applyStepHeight(class_1308 mob, float stepHeight) {
        mob.method_49477(stepHeight);
    }

    public static float stepHeightForEntityHeight(float entityHeight) {
        if (entityHeight >= 6.0F) {
            return 2.0F;
        }
        // A 3.0-tall entity falls here and gets 1.25.
        if (entityHeight >= 2.5F) {
            return 1.25F;
        }
        return 1.0F;
    }
}
