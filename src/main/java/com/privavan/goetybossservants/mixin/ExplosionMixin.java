/*
 * Adjusts one explosion pass in method_8348 according to the living entity that method_8347
 * returns. The entity lookup is redirected to drop the entities that a risen mob, a last-stand
 * form or an attacking servant spares. At TAIL, the collected block positions are cleared for
 * those sources unless ServantEvents.breaksBlocks() allows breaking. Also at TAIL, a risen creeper
 * that is also the explosion's direct source triggers SculkBurst.onDeath.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.monstrosity.RisenMobs;
import com.privavan.goetybossservants.entity.monstrosity.SculkBurst;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStandForm;
import com.privavan.goetybossservants.event.ServantEvents;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1548;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Explosion carve-outs:
 * <ul>
 *   <li>explosions caused by risen mobs, last-stand forms or servants leave out the entities
 *       they spare;</li>
 *   <li>those explosions keep blocks unless {@link ServantEvents#breaksBlocks()} allows it;</li>
 *   <li>a risen creeper's own explosion bursts into sculk.</li>
 * </ul>
 */
@Mixin(class_1927.class)
public abstract class ExplosionMixin {

    @Shadow
    public abstract class_1309 method_8347();

    @Redirect(
            method = "method_8348",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1937;method_8335(Lnet/minecraft/class_1297;Lnet/minecraft/class_238;)Ljava/util/List;"
            )
    )
    private List<class_1297> goetybossservants$spareFriendlies(class_1937 level, class_1297 except, class_238 box) {
        // The original lookup still runs; its list is then filtered in place with removeIf, so it
        // has to be mutable.
        List<class_1297> found = level.method_8335(except, box);
        // The checks go in order: risen mob, then last-stand form, then servant. The first one
        // that matches decides the result, and the later ones are not tried.
        if (method_8347() instanceof class_1308 risen && RisenMobs.isRisen(risen)) {
            found.removeIf(entity -> ServantEvents.sparedByRisenExplosion(risen, entity));
            return found;
        }
        if (method_8347() instanceof LastStandForm form) {
            // Among class_1309 entities, only the one whose id equals lastStandKiller() is kept;
            // entities that are not class_1309 stay. If lastStandKiller() is null, every
            // class_1309 is removed, given non-null ids.
            found.removeIf(entity -> entity instanceof class_1309
                    && !entity.method_5667().equals(form.lastStandKiller()));
            return found;
        }
        // attackingServant returns null when no servant is behind the source, and the list then
        // comes back unfiltered.
        BossServant servant = ServantEvents.attackingServant(method_8347());
        if (servant != null) {
            found.removeIf(entity -> ServantEvents.sparedByExplosion(servant, entity));
        }
        return found;
    }

    @Inject(method = "method_8348", at = @At("TAIL"))
    private void goetybossservants$keepBlocks(CallbackInfo ci) {
        // When breaksBlocks() is true, every block is kept, whatever the source.
        if (ServantEvents.breaksBlocks()) return;
        // Four sources count: an attacking servant, a risen mob, a last-stand form, or a direct
        // source (method_46406) that RisenMobs.isRisenShot accepts.
        if (ServantEvents.attackingServant(method_8347()) != null || RisenMobs.isRisen(method_8347())
                || method_8347() instanceof LastStandForm
                || RisenMobs.isRisenShot(((class_1927) (Object) this).method_46406())) {
            // Emptying the shadowed position list at TAIL leaves no blocks for anything that reads
            // the list after this pass.
            this.field_9188.clear();
        }
    }

    @Shadow
    @Final
    private ObjectArrayList<class_2338> field_9188;

    /** A risen creeper that is the direct source of its own explosion bursts into sculk. */
    @Inject(method = "method_8348", at = @At("TAIL"))
    private void goetybossservants$risenCreeperBursts(CallbackInfo ci) {
        Object source = method_8347();
        // Requiring method_46406 to be the creeper itself means an explosion only credited to the
        // creeper does not burst.
        if (source instanceof class_1548 creeper && RisenMobs.isRisen(creeper)
                && ((class_1927) (Object) this).method_46406() == creeper) {
            SculkBurst.onDeath(creeper);
        }
    }
}
