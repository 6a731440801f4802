/*
 * Intercepts DamageUtil.dealMixedDamage at its head. When the primary source's m_7639_ is a
 * BossServant and the secondary source's m_7639_ is null, the result comes from a second call
 * whose secondary source is built by MowzieCompat.credit from the primary's m_7640_ and m_7639_.
 * In every other case the original body runs unchanged.
 */
package com.privavan.goetybossservants.mixin;

import com.bobmowzie.mowziesmobs.server.damage.DamageUtil;
import com.privavan.goetybossservants.compat.MowzieCompat;
import com.privavan.goetybossservants.entity.servant.BossServant;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.apache.commons.lang3.tuple.Pair;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// When a servant deals mixed damage and the secondary source has no attacker,
// the secondary source is credited with the primary source's entities.
@Mixin(value = DamageUtil.class, remap = false)
public abstract class MowzieMixedDamageMixin {
    @Inject(
            method = "dealMixedDamage",
            at = @At("HEAD"),
            cancellable = true,
            require = 0
    )
    private static void goetybossservants$creditFire(
            LivingEntity target,
            DamageSource primary,
            float primaryAmount,
            DamageSource secondary,
            float secondaryAmount,
            CallbackInfoReturnable<Pair<Boolean, Boolean>> cir
    ) {
        // The inner call passes through this hook again and reaches the original body only once
        // the credited source's m_7639_ is non-null.
        if (primary.m_7639_() instanceof BossServant && secondary.m_7639_() == null) {
            // setReturnValue cancels the outer body, so the returned pair of flags comes wholly
            // from the inner call.
            cir.setReturnValue(DamageUtil.dealMixedDamage(
                    target, primary, primaryAmount,
                    MowzieCompat.credit(secondary, primary.m_7640_(), primary.m_7639_()), secondaryAmount));
        }
    }
}
