/*
 * Makes a mortar for which HydraServant.mortarOf finds a servant treat every entity caught in its
 * detonation as not fire immune. Two redirects cover the named and runtime method names, each with
 * require = 0, and both delegate to one helper.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.twilight.HydraServant;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import twilightforest.entity.boss.HydraMortar;

@Mixin(value = HydraMortar.class, remap = false)
public abstract class HydraMortarMixin {

    @Redirect(method = "detonate",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Entity;fireImmune()Z"),
            require = 0)
    private boolean goetybossservants$blastDev(Entity nearby) {
        return goetybossservants$fireImmune(nearby);
    }

    @Redirect(method = "detonate",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Entity;m_5825_()Z"),
            require = 0)
    private boolean goetybossservants$blast(Entity nearby) {
        return goetybossservants$fireImmune(nearby);
    }

    // A mortar fired by a servant hydra treats no target as fire immune
    private boolean goetybossservants$fireImmune(Entity nearby) {
        // The double cast through Object lets the mixin hand this mortar to mortarOf as an Entity.
        // A null result marks an ordinary mortar, which keeps the normal check.
        return HydraServant.mortarOf((Entity) (Object) this) == null && nearby.m_5825_();
    }
}
