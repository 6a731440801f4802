/*
 * Takes over hurt for Wroughtnaut instances that are WroughtnautServant. The servant's armorDamage
 * reduces the incoming amount, and only the remainder goes to the superclass hurt, bypassing the
 * Wroughtnaut's own hurt body.
 */
package com.privavan.goetybossservants.mixin;

import com.bobmowzie.mowziesmobs.server.entity.MowzieEntity;
import com.bobmowzie.mowziesmobs.server.entity.MowzieLLibraryEntity;
import com.bobmowzie.mowziesmobs.server.entity.wroughtnaut.EntityWroughtnaut;
import com.privavan.goetybossservants.entity.mowzie.WroughtnautServant;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EntityWroughtnaut.class, remap = false)
public abstract class WroughtnautHurtMixin extends MowzieLLibraryEntity {

    /**
     * Mixin classes are never instantiated. The constructor is needed only because the extended
     * superclass has no no-argument constructor, and the raw cast passes the type straight
     * through.
     */
    protected WroughtnautHurtMixin(EntityType<? extends MowzieEntity> type, Level level) {
        super((EntityType) type, level);
    }

    @Inject(method = { "hurt", "m_6469_" }, at = @At("HEAD"), cancellable = true, require = 0)
    private void goetybossservants$servantArmor(DamageSource source, float amount,
            CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof WroughtnautServant servant) {
            float through = servant.armorDamage(source, amount);
            // A zero or negative remainder returns false without calling super. For example, if
            // armorDamage turns a 10-point hit into 3, super receives 3. If it returns 0, the hit
            // reports false.
            cir.setReturnValue(through > 0 && super.m_6469_(source, through));
        }
    }
}
