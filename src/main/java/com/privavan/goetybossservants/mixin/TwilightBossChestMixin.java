/*
 * Skips Twilight Forest's entityDropsIntoContainer at its head whenever the dying entity is a
 * BossServant.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.servant.BossServant;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import twilightforest.loot.TFLootTables;

@Mixin(value = TFLootTables.class, remap = false)
public abstract class TwilightBossChestMixin {

    @Inject(method = "entityDropsIntoContainer", at = @At("HEAD"), cancellable = true, require = 0)
    private static void goetybossservants$noChest(LivingEntity entity, DamageSource source, BlockState block,
            BlockPos placement, CallbackInfo ci) {
        // Every other entity reaches the original method. For a servant its whole body is skipped,
        // so nothing it would place or fill happens on this call.
        if (entity instanceof BossServant)
            ci.cancel();
    }
}
