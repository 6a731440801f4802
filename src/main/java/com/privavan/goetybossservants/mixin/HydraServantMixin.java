/*
 * Changes a Hydra's behaviour only when the instance is a HydraServant, so plain Hydras keep their
 * original code paths. At the start of m_8024_ the servant's chase counter is refilled, and that
 * method's nearest-player lookup yields null. Entity lists fetched inside findSecondaryTarget and
 * m_8107_ pass through filters that consult the servant's spares check. Targeting narrows to
 * unspared hostiles, while shoving only skips spared entities.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.twilight.HydraServant;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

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
@Mixin(value = Hydra.class, remap = false)
public abstract class HydraServantMixin {

    @Shadow(remap = false)
    private int numTicksToChaseTarget;

    /**
     * This runs at the head of every m_8024_ call, so for a servant the original body always
     * starts with the counter at 100.
     */
    @Inject(method = "m_8024_", at = @At("HEAD"))
    private void goetybossservants$keepFoe(CallbackInfo ci) {
        if ((Object) this instanceof HydraServant) numTicksToChaseTarget = 100;
    }

    @Redirect(method = "m_8024_", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;m_45930_(Lnet/minecraft/world/entity/Entity;D)Lnet/minecraft/world/entity/player/Player;"))
    private Player goetybossservants$nearestPlayer(Level level, Entity from, double distance) {
        // Non-servants get the real lookup with the same arguments, so their behaviour is
        // unchanged.
        return (Object) this instanceof HydraServant ? null : level.m_45930_(from, distance);
    }

    @Redirect(method = "findSecondaryTarget", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;m_45976_(Ljava/lang/Class;Lnet/minecraft/world/phys/AABB;)Ljava/util/List;"))
    private <T extends Entity> List<T> goetybossservants$sideTargets(Level level, Class<T> filter, AABB box) {
        return goetybossservants$foes(level.m_45976_(filter, box));
    }

    @Redirect(method = "m_8107_", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;m_45933_(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/AABB;)Ljava/util/List;"))
    private List<Entity> goetybossservants$shoved(Level level, Entity except, AABB box) {
        return goetybossservants$shoved(level.m_45933_(except, box));
    }

    /**
     * For a servant, an entry is kept only when it is an Enemy, is a LivingEntity and is not
     * spared. For example, a list of two zombies, one spared by the servant, comes back holding
     * just the other.
     */
    private <T extends Entity> List<T> goetybossservants$foes(List<T> about) {
        if ((Object) this instanceof HydraServant servant) {
            return about.stream()
                    .filter((T entity) -> (Object) entity instanceof Enemy && entity instanceof LivingEntity
                            && !servant.spares(entity))
                    .toList();
        }
        return about;
    }

    /**
     * Unlike the target filter, this one drops only spared entities, so unspared entities that are
     * not Enemy still stay in the list.
     */
    private List<Entity> goetybossservants$shoved(List<Entity> touching) {
        if ((Object) this instanceof HydraServant servant) {
            return touching.stream().filter(entity -> !servant.spares(entity)).toList();
        }
        return touching;
    }
}
