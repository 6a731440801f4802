/*
 * Hooks the dispatcher's per-entity render method m_114384_. At HEAD, LastStands.hidden can cancel
 * the whole render. Around the inner EntityRenderer.m_7392_ draw call, RisenRenderHooks.before
 * then GildedBuffers.beforeDraw run before it, and GildedBuffers.afterDraw then
 * RisenRenderHooks.after run after it. The gilded pair therefore nests inside the risen pair. The
 * draw call's buffer-source and partial-tick arguments are replaced by what GildedBuffers returns.
 */
package com.privavan.goetybossservants.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.privavan.goetybossservants.client.GildedBuffers;
import com.privavan.goetybossservants.client.RisenRenderHooks;
import com.privavan.goetybossservants.entity.servant.LastStands;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;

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
@Mixin(value = EntityRenderDispatcher.class, remap = false)
public abstract class EntityRenderDispatcherMixin {

    /**
     * Cancelling at HEAD also skips the before and after hooks below, so no before/after pair is
     * left half run for a hidden entity.
     */
    @Inject(method = "m_114384_", at = @At("HEAD"), cancellable = true)
    private void goetybossservants$hiddenStand(Entity entity, double x, double y, double z,
                                               float yaw, float partialTicks, PoseStack poseStack,
                                               MultiBufferSource bufferSource, int packedLight,
                                               CallbackInfo ci) {
        if (LastStands.hidden(entity)) ci.cancel();
    }

    /** Runs right before the entity's renderer draws. */
    @Inject(method = "m_114384_", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/entity/EntityRenderer;m_7392_(Lnet/minecraft/world/entity/Entity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V"))
    private void goetybossservants$beforeDraw(Entity entity, double x, double y, double z,
                                              float yaw, float partialTicks, PoseStack poseStack,
                                              MultiBufferSource bufferSource, int packedLight,
                                              CallbackInfo ci) {
        // Every hook and argument change here targets the same m_7392_ call; a change to that
        // target string must be made in all five.
        RisenRenderHooks.before(entity, partialTicks, poseStack);
        // Runs after RisenRenderHooks.before; afterDraw is matched to this and runs before
        // RisenRenderHooks.after, which keeps the gilded state inside the risen hooks.
        GildedBuffers.beforeDraw(entity);
    }

    /** Runs right after the entity's renderer draws. */
    @Inject(method = "m_114384_", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/entity/EntityRenderer;m_7392_(Lnet/minecraft/world/entity/Entity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            shift = At.Shift.AFTER))
    private void goetybossservants$afterDraw(Entity entity, double x, double y, double z,
                                             float yaw, float partialTicks, PoseStack poseStack,
                                             MultiBufferSource bufferSource, int packedLight,
                                             CallbackInfo ci) {
        GildedBuffers.afterDraw(entity);
        // Receives the original bufferSource parameter of m_114384_, not the wrapped buffer that
        // @ModifyArg handed to the draw, along with the dispatcher itself, the yaw, the pose stack
        // and the light.
        RisenRenderHooks.after((EntityRenderDispatcher) (Object) this, entity, yaw, partialTicks,
                poseStack, bufferSource, packedLight);
    }

    /**
     * Index 4 counts from zero over the target descriptor (Entity, float, float, PoseStack,
     * MultiBufferSource, int), which selects the MultiBufferSource. The handler sees all six
     * arguments, but only its return value replaces that one.
     */
    @ModifyArg(method = "m_114384_",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/entity/EntityRenderer;m_7392_(Lnet/minecraft/world/entity/Entity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V"),
            index = 4)
    private MultiBufferSource goetybossservants$gildedBuffers(Entity entity,
                                                              float entityYaw, float partialTicks,
                                                              PoseStack poseStack,
                                                              MultiBufferSource bufferSource,
                                                              int packedLight) {
        // Whatever wrap returns is the buffer source the renderer draws into for this entity.
        return GildedBuffers.wrap(entity, bufferSource);
    }

    /**
     * Index 2 is the second float, partialTicks; index 1 would be the yaw.
     */
    @ModifyArg(method = "m_114384_",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/entity/EntityRenderer;m_7392_(Lnet/minecraft/world/entity/Entity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V"),
            index = 2)
    private float goetybossservants$gildedTime(Entity entity, float entityYaw, float partialTicks,
                                               PoseStack poseStack, MultiBufferSource bufferSource,
                                               int packedLight) {
        // The changed value reaches only the renderer's draw. The before and after hooks above
        // still receive the dispatcher's own partialTicks.
        return GildedBuffers.partialTicks(entity, partialTicks);
    }
}
