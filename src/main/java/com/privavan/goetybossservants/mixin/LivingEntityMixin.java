/*
 * Hooks into class_1309 so the mod's servant, minion, risen-mob, last-stand and monstrosity code
 * can react to its saving, loading, death, effects, drops, ticking, knockback, damage and jumping.
 * The one piece of per-entity state added here is the decay-source UUID, which the save and load
 * hooks write to and read from the entity's compound. Most HEAD hooks ask a helper class and
 * cancel the original method when it says so. The ModifyArg hooks instead pass an argument through
 * a helper and use its result. The effect hooks share the shadowed effect map and keep risen mobs'
 * sculk effects in place.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.effect.MonstrosityAttackEffects;
import com.privavan.goetybossservants.entity.monstrosity.DecayedBy;
import com.privavan.goetybossservants.entity.monstrosity.RisenMobs;
import com.privavan.goetybossservants.entity.monstrosity.SculkBurst;
import com.privavan.goetybossservants.entity.monstrosity.SculkDecay;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.servant.ServantMinions;
import com.privavan.goetybossservants.event.MonstrosityEvents;
import com.privavan.goetybossservants.event.ServantEvents;
import com.privavan.goetybossservants.registry.ModEffects;

import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2487;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin implements DecayedBy.Holder {

    /**
     * The entity's map from effect type to active instance; keepRisenTime walks it and deletes
     * entries through the iterator instead of through the original clearing code.
     */
    @Shadow
    @Final
    private Map<class_1291, class_1293> field_6280;

    /**
     * Save and load both use this one key, so changing it on one side only would lose the decay
     * source on every reload.
     */
    @Unique
    private static final String goetybossservants$DECAYED_BY = "goetybossservants:SculkDecayedBy";

    // The entity whose sculk decay is on this one.
    @Unique
    @Nullable
    private UUID goetybossservants$decayedBy;

    /**
     * keepRisenTime calls this for each instance it drops, and because it is the real method, the
     * syncRemoved hook at its TAIL also fires for each one.
     */
    @Shadow
    protected abstract void method_6129(class_1293 effect);

    /**
     * The getter and setter implement DecayedBy.Holder, so other code can read and set the field
     * through the interface; null means no decay source.
     */
    @Override
    @Nullable
    public UUID goetybossservants$getDecayedBy() {
        return goetybossservants$decayedBy;
    }

    @Override
    public void goetybossservants$setDecayedBy(@Nullable UUID decayedBy) {
        goetybossservants$decayedBy = decayedBy;
    }

    // Save the decay source so it survives a reload.
    @Inject(method = "method_5652", at = @At("TAIL"))
    private void goetybossservants$saveDecayedBy(class_2487 compound, CallbackInfo ci) {
        // Nothing is written while the field is null, and the load hook turns the missing key back
        // into null, so both states survive a round trip.
        if (goetybossservants$decayedBy != null) {
            compound.method_25927(goetybossservants$DECAYED_BY, goetybossservants$decayedBy);
        }
    }

    @Inject(method = "method_5749", at = @At("TAIL"))
    private void goetybossservants$loadDecayedBy(class_2487 compound, CallbackInfo ci) {
        // The presence check comes first, and a missing key sets the field to null rather than
        // keeping whatever it held before the load.
        goetybossservants$decayedBy = compound.method_25928(goetybossservants$DECAYED_BY)
                ? compound.method_25926(goetybossservants$DECAYED_BY) : null;
    }

    // Runs when the death flag is set: sculk decay and sculk burst react to the death.
    @Inject(method = "method_6078", at = @At(value = "FIELD",
            target = "Lnet/minecraft/class_1309;field_6272:Z", opcode = Opcodes.PUTFIELD))
    private void goetybossservants$sculkRise(class_1282 source, CallbackInfo ci) {
        // Both handlers run at the point the flag field is assigned, with SculkDecay always before
        // SculkBurst, so any ordering between them depends on this pair of calls.
        SculkDecay.onDeath((class_1309) (Object) this);
        SculkBurst.onDeath((class_1309) (Object) this);
    }

    // Blocked servants take no effects; the sculk risen effects are only given server-side by RisenMobs.
    @Inject(method = "method_37222", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$spareEffects(class_1293 instance, @Nullable class_1297 source,
                                                CallbackInfoReturnable<Boolean> cir) {
        var self = (class_1309) (Object) this;
        boolean sculkEffect = instance.method_5579() == ModEffects.SCULK_RISEN
                || instance.method_5579() == ModEffects.SCULK_RISING;
        // && binds tighter than ||, so this reads: blocked servant, or a sculk effect applied
        // where field_9236 is false outside RisenMobs.giving(). A sculk effect given with
        // field_9236 true therefore passes, and setting false skips the rest of the method.
        if (ServantEvents.blocksEffect(self)
                || sculkEffect && !self.method_37908().field_9236 && !RisenMobs.giving()) {
            cir.setReturnValue(false);
        }
    }

    // Minions and risen mobs drop no loot.
    @Inject(method = "method_16080", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$noMinionLoot(class_1282 source, CallbackInfo ci) {
        // Cancelling here returns before the TAIL hook below and the looting ModifyArg further
        // down, so both only ever run for entities that are neither minions nor risen.
        if (ServantMinions.isMinion((class_1309) (Object) this)
                || RisenMobs.isRisen((class_1309) (Object) this)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_16080", at = @At("TAIL"))
    private void goetybossservants$afterCorpseDrops(class_1282 source, CallbackInfo ci) {
        RisenMobs.afterCorpseDrops((class_1309) (Object) this);
    }

    // Minions and risen mobs drop no experience.
    @Inject(method = "method_23883", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$noMinionExperience(CallbackInfo ci) {
        if (ServantMinions.isMinion((class_1309) (Object) this)
                || RisenMobs.isRisen((class_1309) (Object) this)) {
            ci.cancel();
        }
    }

    // Server-side ticking for minions and risen mobs, plus the servant's last stand and targeting.
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void goetybossservants$minionTick(CallbackInfo ci) {
        // The two ticks are separate checks, so a mob that is both a minion and risen gets both in
        // turn, minion first, and only where field_9236 is false.
        if ((Object) this instanceof class_1308 mob && !mob.method_37908().field_9236
                && ServantMinions.isMinion(mob)) {
            ServantMinions.tick(mob);
        }
        if ((Object) this instanceof class_1308 mob && !mob.method_37908().field_9236
                && RisenMobs.isRisen(mob)) {
            RisenMobs.tick(mob);
        }
        // This check has no side test, so the last stand, owner-fight following and targeting log
        // run on both sides, always in that order.
        if (this instanceof BossServant servant) {
            LastStands.tick(servant);
            BossServant.followOwnersFight(servant);
            BossServant.logTargetingStatus(servant);
        }
    }

    // Last stands can cancel knockback.
    @Inject(method = "method_6005", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$standKnockback(double strength, double x, double z, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole method, so no part of the knockback strength or
        // direction is applied.
        if (LastStands.sparesKnockback((class_1309) (Object) this)) {
            ci.cancel();
        }
    }

    // Adjusts the damage amount before armor is applied.
    @ModifyArg(method = "method_6074", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1309;method_6132(Lnet/minecraft/class_1282;F)F"),
            index = 1)
    private float goetybossservants$hurt(class_1282 source, float base) {
        // Index 1 replaces the float passed on to method_6132 with whatever onHurt returns, so
        // returning base unchanged keeps the original damage.
        return MonstrosityEvents.onHurt((class_1309) (Object) this, source, base);
    }

    // Adds the monstrosity looting bonus to the victim's drops.
    @ModifyArg(method = "method_16080", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1309;method_6099(Lnet/minecraft/class_1282;IZ)V"), index = 1)
    private int goetybossservants$enrichedLooting(int lootingLevel) {
        // The bonus is added to the level passed to method_6099; for example, level 2 with a bonus
        // of 1 passes 3.
        return lootingLevel + MonstrosityAttackEffects.lootingBonus((class_1309) (Object) this);
    }

    // Sculk decay is applied right before the damage is actually dealt.
    @Inject(method = "method_5643", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1309;method_6074(Lnet/minecraft/class_1282;F)V"))
    private void goetybossservants$sculkDecay(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // The call sits just before method_6074 is invoked, so SculkDecay.onHit always runs before
        // onHurt adjusts the amount inside that method.
        SculkDecay.onHit((class_1309) (Object) this, source, amount);
    }

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void goetybossservants$gildedTick(CallbackInfo ci) {
        // This runs for every class_1309 on both sides without any filtering, so tickGilded must
        // do its own checks.
        MonstrosityEvents.tickGilded((class_1309) (Object) this);
    }

    // Gilded entities cannot jump.
    @Inject(method = "method_6043", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$gildedJump(CallbackInfo ci) {
        if (MonstrosityEvents.isGilded(this)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_6020", at = @At("TAIL"))
    private void goetybossservants$syncAdded(class_1293 instance, @Nullable class_1297 source, CallbackInfo ci) {
        // The add path and the update path below both forward the instance to syncShown, so either
        // kind of change reaches the same sync code.
        MonstrosityEvents.syncShown((class_1309) (Object) this, instance);
    }

    @Inject(method = "method_6009", at = @At("TAIL"))
    private void goetybossservants$syncUpdated(class_1293 instance, boolean forced,
                                               @Nullable class_1297 source, CallbackInfo ci) {
        MonstrosityEvents.syncShown((class_1309) (Object) this, instance);
    }

    // Risen mobs cannot lose their sculk effects.
    @Inject(method = "method_6016", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$keepRisen(class_1291 effect, CallbackInfoReturnable<Boolean> cir) {
        // Only the two sculk types are held back on risen mobs, and false is returned as the
        // result; removal of any other effect proceeds normally.
        if ((effect == ModEffects.SCULK_RISEN || effect == ModEffects.SCULK_RISING)
                && RisenMobs.isRisen((class_1309) (Object) this)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "method_6129", at = @At("TAIL"))
    private void goetybossservants$syncRemoved(class_1293 instance, CallbackInfo ci) {
        // Only a SCULK_RISEN removal on a risen mob skips the sync; a SCULK_RISING removal, or any
        // removal on a mob that isn't risen, is still synced.
        if (instance.method_5579() != ModEffects.SCULK_RISEN
                || !RisenMobs.isRisen((class_1309) (Object) this)) {
            MonstrosityEvents.syncShownRemoved((class_1309) (Object) this, instance.method_5579());
        }
    }

    @Inject(method = "method_6012", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$keepRisenTime(CallbackInfoReturnable<Boolean> cir) {
        var self = (class_1309) (Object) this;
        // Where field_9236 is true, or the mob isn't risen, the original method runs unchanged.
        if (self.method_37908().field_9236 || !RisenMobs.isRisen(self)) {
            return;
        }
        // Clearing all effects on a risen mob keeps its sculk effects and removes the rest.
        boolean rolledBack = false;
        // Removing through the iterator lets entries leave the map while it is being walked;
        // removing from the map directly in the loop would break the iteration.
        var effects = this.field_6280.values().iterator();
        while (effects.hasNext()) {
            var effect = effects.next();
            if (effect.method_5579() != ModEffects.SCULK_RISEN && effect.method_5579() != ModEffects.SCULK_RISING) {
                this.method_6129(effect);
                effects.remove();
                rolledBack = true;
            }
        }
        // The result is true only if something was removed. For example, a mob holding SCULK_RISEN
        // and one other effect loses the other and returns true, while one holding only sculk
        // effects returns false.
        cir.setReturnValue(rolledBack);
    }
}
