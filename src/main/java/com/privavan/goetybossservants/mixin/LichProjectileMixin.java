/*
 * Changes who is credited for damage from LichBolt and LichBomb when the projectile's thrower is a
 * BossServant. The direct hit in onHitEntity and the blast in explode both get their DamageSource
 * from TFDamageTypes.getDamageSource, and each call is redirected to one helper. That helper
 * builds a source naming the servant for servant projectiles and otherwise makes the original call
 * with the same arguments.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.servant.BossServant;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import twilightforest.entity.projectile.LichBolt;
import twilightforest.entity.projectile.LichBomb;
import twilightforest.init.TFDamageTypes;

@Mixin(value = {LichBolt.class, LichBomb.class}, remap = false)
public abstract class LichProjectileMixin {

    @Redirect(method = {"onHitEntity", "m_5790_"},
            at = @At(value = "INVOKE",
                    target = "Ltwilightforest/init/TFDamageTypes;getDamageSource(Lnet/minecraft/world/level/Level;Lnet/minecraft/resources/ResourceKey;[Lnet/minecraft/world/entity/EntityType;)Lnet/minecraft/world/damagesource/DamageSource;"),
            require = 0)
    private DamageSource goetybossservants$thrower(Level level,
                                                   ResourceKey<DamageType> type,
                                                   EntityType<?>[] ignored) {
        // A direct hit passes true, so the projectile itself is recorded as the direct entity.
        return goetybossservants$source(level, type, ignored, true);
    }

    @Redirect(method = "explode",
            at = @At(value = "INVOKE",
                    target = "Ltwilightforest/init/TFDamageTypes;getDamageSource(Lnet/minecraft/world/level/Level;Lnet/minecraft/resources/ResourceKey;[Lnet/minecraft/world/entity/EntityType;)Lnet/minecraft/world/damagesource/DamageSource;"),
            require = 0)
    private DamageSource goetybossservants$blast(Level level,
                                                 ResourceKey<DamageType> type,
                                                 EntityType<?>[] ignored) {
        // The blast passes false, so the source names no direct entity and only the thrower as
        // cause.
        return goetybossservants$source(level, type, ignored, false);
    }

    private DamageSource goetybossservants$source(Level level,
                                                  ResourceKey<DamageType> type,
                                                  EntityType<?>[] ignored,
                                                  boolean direct) {
        Projectile projectile = (Projectile) (Object) this;
        Entity thrower = projectile.m_19749_();
        // Keep the Lich's damage type but credit the servant that threw the projectile
        if (thrower instanceof BossServant) {
            // The damage type is looked up in the level's registry by the same key the projectile
            // asked for, so the type is unchanged. The direct entity is the projectile for a hit
            // and null for a blast, and the causing entity is the servant; the ignored entity type
            // array is not used on this path.
            return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(type),
                    direct ? projectile : null, thrower);
        }
        // Non-servant throwers, including a null thrower, fall through to the unchanged call.
        return TFDamageTypes.getDamageSource(level, type, ignored);
    }
}
