package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.servant.BossServant;

import dev.xylonity.knightquest.common.entity.boss.NethermanEntity;
import dev.xylonity.knightquest.common.entity.boss.ai.NethermanDarknessGoal;

import net.minecraft.class_1293;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(NethermanDarknessGoal.class)
public abstract class NethermanDarknessGoalMixin {
    @Shadow
    @Final
    private NethermanEntity netherman;

    // A servant netherman only gives darkness to its own target.
    @Redirect(method = "method_6268", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1657;method_6092(Lnet/minecraft/class_1293;)Z"))
    private boolean goetybossservants$darknessOnTargetOnly(class_1657 player,
                                                           class_1293 effect) {
        // A servant gives nothing to players other than its current target, and gives nothing at
        // all when it has no target. Other nethermen behave as before.
        if (netherman instanceof BossServant && player != netherman.method_5968()) {
            return false;
        }
        return player.method_6092(effect);
    }
}
