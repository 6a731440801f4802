/*
 * Adds a server-side veto to TargetingConditions.test. When any risen mob is loaded,
 * RisenMobs.blocksTargeting is asked about each attacker and target pair, and a true answer forces
 * the test to fail.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.monstrosity.RisenMobs;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TargetingConditions.class, remap = false)
public abstract class TargetingConditionsMixin {

    @Inject(method = { "test", "m_26885_" }, at = @At("HEAD"), cancellable = true, require = 0)
    private void goetybossservants$risen(@Nullable LivingEntity attacker, LivingEntity target,
            CallbackInfoReturnable<Boolean> cir) {
        // A null attacker, a client level or no risen mobs loaded returns early, so the original
        // test result stands.
        if (attacker == null || attacker.m_9236_().f_46443_ || !RisenMobs.anyLoaded())
            return;
        if (RisenMobs.blocksTargeting(attacker, target))
            cir.setReturnValue(false);
    }
}
