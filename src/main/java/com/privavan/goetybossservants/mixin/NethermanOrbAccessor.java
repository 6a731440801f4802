/*
 * Gives setters for two private fields of NethermanProjectileChargeEntity, used by casting a
 * charge entity to this interface.
 */
package com.privavan.goetybossservants.mixin;

import dev.xylonity.knightquest.common.entity.boss.NethermanProjectileChargeEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * remap = false keeps the field names exactly as written.
 */
@Mixin(value = NethermanProjectileChargeEntity.class, remap = false)
public interface NethermanOrbAccessor {

    @Accessor("shouldGoDown")
    void goetybossservants$setShouldGoDown(boolean shouldGoDown);

    @Accessor("explosionTimer")
    void goetybossservants$setExplosionTimer(int ticks);

}
