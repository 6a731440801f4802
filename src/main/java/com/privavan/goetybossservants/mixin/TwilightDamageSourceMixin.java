/*
 * Replaces the damage source that Twilight Forest builds for indirect attacks whenever a
 * BossServant stands behind either entity. goetybossservants$servant unwraps multipart pieces and
 * projectile owners to find that servant. If one is found, the injected method returns its own
 * DamageSource and the original, with its toIgnore list, never runs. A HydraServant may also swap
 * the damage type through ownDamage before the source is built.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.twilight.HydraServant;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.entity.PartEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import twilightforest.init.TFDamageTypes;

@Mixin(value = TFDamageTypes.class, remap = false)
public abstract class TwilightDamageSourceMixin {

    @Inject(method = "getIndirectEntityDamageSource", at = @At("HEAD"), cancellable = true, require = 0)
    private static void goetybossservants$keepServant(Level level, ResourceKey<DamageType> type,
            @Nullable Entity attacker, @Nullable Entity indirectAttacker, EntityType<?>[] toIgnore,
            CallbackInfoReturnable<DamageSource> cir) {
        // The indirect attacker is resolved first, so when both resolve to servants the indirect
        // one becomes the source's causing entity.
        Entity servant = goetybossservants$servant(indirectAttacker);
        if (servant == null)
            servant = goetybossservants$servant(attacker);
        if (servant == null)
            return;
        // Reassigning the parameter changes only the key used below, not the caller's value.
        if (servant instanceof HydraServant)
            type = HydraServant.ownDamage(type);
        // The key is looked up as a holder in the level's damage type registry. The direct entity
        // is the given attacker, or the servant itself when the attacker is null. For example, a
        // null attacker with a servant as indirect attacker makes the servant both the direct and
        // the causing entity.
        cir.setReturnValue(new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_)
                .m_246971_(type), attacker != null ? attacker : servant, servant));
    }

    @Nullable
    private static Entity goetybossservants$servant(@Nullable Entity entity) {
        // A part of a multipart entity is replaced by its parent before the projectile and servant
        // checks.
        if (entity instanceof PartEntity<?> part)
            entity = part.getParent();
        if (entity instanceof Projectile projectile) {
            // For a projectile the owner is taken, and that owner is unwrapped again if it is
            // itself a part.
            entity = projectile.m_19749_();
            if (entity instanceof PartEntity<?> part)
                entity = part.getParent();
        }
        // Anything that does not end as a BossServant, including a projectile with no owner,
        // yields null.
        return entity instanceof BossServant ? entity : null;
    }
}
