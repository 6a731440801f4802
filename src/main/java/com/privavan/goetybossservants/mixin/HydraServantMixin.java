package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.twilight.HydraServant;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import twilightforest.entity.boss.Hydra;

/**
 * A servant Hydra keeps chasing its target, ignores the nearest player, picks
 * secondary targets only among hostile living entities it does not spare, and
 * shoves only what it does not spare.
 */
@Mixin(Hydra.class)
public abstract class HydraServantMixin {

    @Shadow(remap = false)
    private int numTicksToChaseTarget;

    @Inject(method = "method_5958", at = @At("HEAD"))
    private void goetybossservants$keepFoe(CallbackInfo ci) {
        // Set at the start of every tick, so for a servant the counter is 100 whenever the tick
        // begins, whatever happened to it before.
        if ((Object) this instanceof HydraServant) numTicksToChaseTarget = 100;
    }

    @Redirect(method = "method_5958", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1937;method_18460(Lnet/minecraft/class_1297;D)Lnet/minecraft/class_1657;"))
    private class_1657 goetybossservants$nearestPlayer(class_1937 level, class_1297 from, double distance) {
        // Returning null means the servant finds no nearby player through this lookup and never
        // picks one up this way.
        return (Object) this instanceof HydraServant ? null : level.method_18460(from, distance);
    }

    @Redirect(method = "findSecondaryTarget", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1937;method_18467(Ljava/lang/Class;Lnet/minecraft/class_238;)Ljava/util/List;"))
    private <T extends class_1297> List<T> goetybossservants$sideTargets(class_1937 level, Class<T> filter, class_238 box) {
        // Secondary targets come only from the filtered list; other Hydras get the lookup result
        // unchanged.
        return goetybossservants$foes(level.method_18467(filter, box));
    }

    @Redirect(method = "method_6007", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1937;method_8335(Lnet/minecraft/class_1297;Lnet/minecraft/class_238;)Ljava/util/List;"))
    private List<class_1297> goetybossservants$shoved(class_1937 level, class_1297 except, class_238 box) {
        // Only entities the servant does not spare are passed on to be shoved.
        return goetybossservants$shoved(level.method_8335(except, box));
    }

    private <T extends class_1297> List<T> goetybossservants$foes(List<T> about) {
        if ((Object) this instanceof HydraServant servant) {
            // An entity must pass all three tests; a spared hostile is dropped just like a
            // non-hostile or non-living one.
            return about.stream()
                    .filter((T entity) -> (Object) entity instanceof class_1569 && entity instanceof class_1309
                            && !servant.spares(entity))
                    .toList();
        }
        // Non-servant Hydras get the original list, so their behaviour is unchanged.
        return about;
    }

    private List<class_1297> goetybossservants$shoved(List<class_1297> touching) {
        if ((Object) this instanceof HydraServant servant) {
            return touching.stream().filter(entity -> !servant.spares(entity)).toList();
        }
        return touching;
    }
}
