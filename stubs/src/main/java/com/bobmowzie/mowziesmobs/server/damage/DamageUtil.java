// Stand-in for Mowzie's Mobs' DamageUtil: only the members this mod calls.
package com.bobmowzie.mowziesmobs.server.damage;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.apache.commons.lang3.tuple.Pair;

public class DamageUtil {
    /** Whether each of the two hits landed; the stand-in deals no damage. */
    public static Pair<Boolean, Boolean> dealMixedDamage(LivingEntity target, DamageSource primary, float primaryAmount,
                                                         DamageSource secondary, float secondaryAmount) {
        return Pair.of(false, false);
    }
}
