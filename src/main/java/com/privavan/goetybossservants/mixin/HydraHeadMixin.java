/*
 * Adjusts the hydra head attacks when the head belongs to a HydraServant. At the head of
 * executeAttacks, a servant in an active last stand skips every head attack. Otherwise, the entity
 * list the jaws collect is filtered through the servant's spares, and the fire immunity check in
 * the attacks is replaced. Each call site has two redirects, one per method name, both with
 * require = 0, so either may go unmatched without failing the load.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.twilight.HydraServant;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import twilightforest.entity.boss.Hydra;
import twilightforest.entity.boss.HydraHeadContainer;

@Mixin(value = HydraHeadContainer.class, remap = false)
public abstract class HydraHeadMixin {

    /**
     * The Hydra this head container belongs to; every decision here depends on whether it is a
     * HydraServant.
     */
    @Shadow @Final private Hydra hydra;

    // The jaw snap grabs whatever is overlapping it; drop what the servant spares from that list
    @Redirect(method = "executeAttacks",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;getEntities(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/AABB;)Ljava/util/List;"),
            require = 0)
    private List<Entity> goetybossservants$biteDev(Level level, Entity except, AABB box) {
        // Either redirect fetches the overlapping entities itself and passes them to
        // goetybossservants$bitten for filtering.
        return goetybossservants$bitten(level.m_45933_(except, box));
    }

    // Same thing under the unmapped runtime (production) name
    @Redirect(method = "executeAttacks",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;m_45933_(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/AABB;)Ljava/util/List;"),
            require = 0)
    private List<Entity> goetybossservants$bite(Level level, Entity except, AABB box) {
        return goetybossservants$bitten(level.m_45933_(except, box));
    }

    @Inject(method = "executeAttacks", at = @At("HEAD"), cancellable = true, require = 0)
    private void goetybossservants$standing(CallbackInfo ci) {
        // Only servant hydras are stopped. Thanks to the && short-circuit, LastStands is never
        // consulted for ordinary hydras.
        if (hydra instanceof HydraServant && LastStands.active(hydra)) ci.cancel();
    }

    @Redirect(method = "executeAttacks",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Entity;fireImmune()Z"),
            require = 0)
    private boolean goetybossservants$breathDev(Entity target) {
        return goetybossservants$fireImmune(target);
    }

    @Redirect(method = "executeAttacks",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Entity;m_5825_()Z"),
            require = 0)
    private boolean goetybossservants$breath(Entity target) {
        return goetybossservants$fireImmune(target);
    }

    // A servant hydra's breath treats no target as fire immune; other hydras use the normal check
    private boolean goetybossservants$fireImmune(Entity target) {
        // The instanceof test comes first, so for a servant the target's own check is never called
        // and the result is always false.
        return !(hydra instanceof HydraServant) && target.m_5825_();
    }

    /**
     * Filtering through a stream builds a new list and leaves the level's list as it was.
     * Non-servant hydras get the original list back unchanged.
     */
    private List<Entity> goetybossservants$bitten(List<Entity> inJaws) {
        if (hydra instanceof HydraServant servant) {
            return inJaws.stream().filter(entity -> !servant.spares(entity)).toList();
        }
        return inJaws;
    }
}
