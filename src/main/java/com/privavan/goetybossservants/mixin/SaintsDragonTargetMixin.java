/*
 * Intercepts the start of canTarget on the dragon base class and two dragon subclasses. A risen
 * dragon on the server refuses any living target that RisenMobs.mayAttack rejects. In every other
 * case the original method decides.
 */
package com.privavan.goetybossservants.mixin;

import com.leon.saintsdragons.server.entity.base.DragonEntity;
import com.leon.saintsdragons.server.entity.dragons.raevyx.Raevyx;
import com.leon.saintsdragons.server.entity.dragons.stegonaut.Stegonaut;
import com.privavan.goetybossservants.entity.monstrosity.RisenMobs;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = { DragonEntity.class, Raevyx.class, Stegonaut.class }, remap = false)
public abstract class SaintsDragonTargetMixin {

    @Inject(method = "canTarget", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$risenTarget(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // The pattern bindings need the instance to be a Mob and the candidate to be a
        // LivingEntity. The level's client-side flag is tested before isRisen and mayAttack, so
        // only the server applies the veto.
        if ((Object) this instanceof Mob dragon && entity instanceof LivingEntity target
                && (!dragon.m_9236_().f_46443_ && RisenMobs.isRisen(dragon) && !RisenMobs.mayAttack(dragon, target))) {
            cir.setReturnValue(false);
        }
    }
}
