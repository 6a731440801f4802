/*
 * Logs three points in the altar block entity's life: on the server, what activate returned and
 * which recipe the altar then holds; the recipe and its settings once startRitual finishes; and,
 * as stopRitual is entered, the ritual state plus a short chain of caller frames. The shadowed
 * fields and getCurrentRitualRecipe read the altar's own state. Every handler only writes to the
 * log and never cancels the call or changes its result.
 */
package com.privavan.goetybossservants.mixin;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.privavan.goetybossservants.GoetyBossServants;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Diagnostic mixin. Logs key {@link DarkAltarBlockEntity} entry points so we can see what calls
 * {@code stopRitual}.
 */
@Mixin(value = DarkAltarBlockEntity.class, remap = false)
public abstract class DarkAltarDebugMixin {
    /**
     * These mirror the altar's own fields, so logStop reports the values held at the moment
     * stopRitual is entered.
     */
    @Shadow(remap = false) public int currentTime;
    @Shadow(remap = false) public int structureTime;
    @Shadow(remap = false) public class_1657 castingPlayer;

    @Shadow(remap = false)
    public abstract RitualRecipe getCurrentRitualRecipe();

    /**
     * Injecting at RETURN means cir.getReturnValue() holds activate's result, and the recipe
     * lookup sees any ritual that activate has just started.
     */
    @Inject(method = "activate", at = @At("RETURN"), remap = false)
    private void goetybossservants$logActivate(class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_2350 face, CallbackInfoReturnable<Boolean> cir) {
        // The flag is set on the client-side world, so returning here means each interaction is
        // logged once, from the server.
        if (world.field_9236) return;
        class_1799 held = player.method_5998(hand);
        RitualRecipe recipe = this.getCurrentRitualRecipe();
        GoetyBossServants.LOGGER.info("[AltarDebug] activate at {} with {} -> returned {}, current recipe now: {}",
                pos.method_23854(), held.method_7909(), cir.getReturnValue(), recipe == null ? "none" : recipe.method_8114());
    }

    /**
     * TAIL runs after startRitual's body; the recipe logged is the argument passed in, not a value
     * read back from the altar.
     */
    @Inject(method = "startRitual", at = @At("TAIL"), remap = false)
    private void goetybossservants$logStart(class_1657 player, class_1799 activationItem, RitualRecipe ritualRecipe, CallbackInfo ci) {
        GoetyBossServants.LOGGER.info("[AltarDebug] startRitual {} (duration {}, soulCost {}, craftType {})",
                ritualRecipe.method_8114(), ritualRecipe.getDuration(), ritualRecipe.getSoulCost(), ritualRecipe.getCraftType());
    }

    @Inject(method = "stopRitual", at = @At("HEAD"), remap = false)
    private void goetybossservants$logStop(boolean finished, CallbackInfo ci) {
        RitualRecipe recipe = this.getCurrentRitualRecipe();
        // With no current recipe there is no running ritual to report, so the stop is not logged.
        if (recipe == null) return;
        // Collect a few caller frames to see which code stopped the ritual.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        StringBuilder callers = new StringBuilder();
        // Frame 0 is getStackTrace and frame 1 is this handler, so logging starts at frame 2,
        // which is stopRitual itself. Math.min caps this at five frames and keeps a short stack in
        // bounds; a four-frame stack logs only frames 2 and 3.
        for (int i = 2; i < Math.min(stack.length, 7); i++) {
            callers.append(stack[i].getMethodName()).append('@').append(stack[i].getLineNumber()).append(" <- ");
        }
        // A null castingPlayer is logged as the text "null" rather than being dereferenced.
        GoetyBossServants.LOGGER.info("[AltarDebug] stopRitual finished={} recipe={} currentTime={} structureTime={} castingPlayer={} callers: {}",
                finished, recipe.method_8114(), this.currentTime, this.structureTime,
                this.castingPlayer == null ? "null" : this.castingPlayer.method_5477().getString(), callers);
    }
}
