/*
 * Rewrites the float amount that method_6074 passes to method_6132.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.event.MonstrosityEvents;

import net.minecraft.class_1282;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** Damage taken by a player passes through MonstrosityEvents.onHurt. */
@Mixin(class_1657.class)
public abstract class PlayerHurtMixin {

    /**
     * index = 1 picks the float amount argument of the method_6132 call; the source comes in only
     * to be read, and the returned value replaces the amount.
     */
    @ModifyArg(method = "method_6074", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1657;method_6132(Lnet/minecraft/class_1282;F)F"), index = 1)
    private float goetybossservants$hurt(class_1282 source, float amount) {
        // Whatever onHurt returns becomes the damage amount used from here on.
        return MonstrosityEvents.onHurt((class_1657) (Object) this, source, amount);
    }
}
