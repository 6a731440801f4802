/*
 * Wraps the experience-orb spawn call in NethermanEntity's method_6108, so the real spawn happens
 * only for entities that are not BossServant.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.servant.BossServant;

import dev.xylonity.knightquest.common.entity.boss.NethermanEntity;

import net.minecraft.class_1303;
import net.minecraft.class_243;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** A servant's death drops no experience. */
@Mixin(NethermanEntity.class)
public abstract class NethermanMixin {

    /**
     * Each matching class_1303.method_31493 call in method_6108 is replaced by this method, which
     * gets the same level, position and amount.
     */
    @Redirect(method = "method_6108", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1303;method_31493(Lnet/minecraft/class_3218;Lnet/minecraft/class_243;I)V"))
    private void goetybossservants$noDeathExperience(class_3218 level, class_243 pos, int amount) {
        // At runtime this is the NethermanEntity itself, so the instanceof test checks the real
        // entity; non-servants get the original call unchanged.
        if (!(this instanceof BossServant)) {
            class_1303.method_31493(level, pos, amount);
        }
    }
}
