package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.client.GildedBuffers;
import com.privavan.goetybossservants.client.RisenRenderHooks;
import com.privavan.goetybossservants.entity.servant.LastStands;

import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 1) {@link LastStands hidden} entities stop rendering.
 * 2) Gilded entities get wrapped buffers and adjusted partial ticks (see {@link GildedBuffers});
 *    {@link RisenRenderHooks} run around the renderer's draw call.
 */
@Mixin(class_898.class)
public abstract class EntityRenderDispatcherMixin {

    /**
     * Cancels at HEAD, so a hidden entity also skips both draw hooks and both argument changes
     * below.
     */
    @Inject(method = "method_3954", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$hiddenStand(class_1297 entity, double x, double y, double z,
                                               float yaw, float partialTicks, class_4587 poseStack,
                                               class_4597 bufferSource, int packedLight,
                                               CallbackInfo ci) {
        if (LastStands.hidden(entity)) ci.cancel();
    }

    /** Runs right before the entity's renderer draws. */
    @Inject(method = "method_3954", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_897;method_3936(Lnet/minecraft/class_1297;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V"))
    private void goetybossservants$beforeDraw(class_1297 entity, double x, double y, double z,
                                              float yaw, float partialTicks, class_4587 poseStack,
                                              class_4597 bufferSource, int packedLight, CallbackInfo ci) {
        // Every hook and argument change here targets the same method_3936 call; a change to that
        // target string must be made in all five.
        RisenRenderHooks.before(entity, partialTicks, poseStack);
        GildedBuffers.beforeDraw(entity);
    }

    /** Runs right after the entity's renderer draws. */
    @Inject(method = "method_3954", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_897;method_3936(Lnet/minecraft/class_1297;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            shift = At.Shift.AFTER))
    private void goetybossservants$afterDraw(class_1297 entity, double x, double y, double z,
                                             float yaw, float partialTicks, class_4587 poseStack,
                                             class_4597 bufferSource, int packedLight, CallbackInfo ci) {
        // GildedBuffers.afterDraw runs before RisenRenderHooks.after, the reverse of beforeDraw,
        // so the gilded pair sits inside the risen pair.
        GildedBuffers.afterDraw(entity);
        RisenRenderHooks.after((class_898) (Object) this, entity, yaw, partialTicks, poseStack,
                bufferSource, packedLight);
    }

    /**
     * Index 4 is bufferSource, counting entity as 0. Whatever GildedBuffers.wrap returns is the
     * buffer source the renderer draws into.
     */
    @ModifyArg(method = "method_3954",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_897;method_3936(Lnet/minecraft/class_1297;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V"),
            index = 4)
    private class_4597 goetybossservants$gildedBuffers(class_1297 entity,
                                                       float entityYaw, float partialTicks,
                                                       class_4587 poseStack,
                                                       class_4597 bufferSource, int packedLight) {
        return GildedBuffers.wrap(entity, bufferSource);
    }

    /**
     * Index 2 is partialTicks. The adjusted value reaches only the renderer; the before and after
     * hooks still receive the original partialTicks.
     */
    @ModifyArg(method = "method_3954",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_897;method_3936(Lnet/minecraft/class_1297;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V"),
            index = 2)
    private float goetybossservants$gildedTime(class_1297 entity, float entityYaw, float partialTicks,
                                               class_4587 poseStack, class_4597 bufferSource,
                                               int packedLight) {
        return GildedBuffers.partialTicks(entity, partialTicks);
    }
}
