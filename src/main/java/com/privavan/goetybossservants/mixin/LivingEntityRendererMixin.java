/*
 * Swaps the render type of a living entity under the ENCASED or GILDED effect, so its body is
 * drawn with the GildedBuffers.ICE texture or the gold block texture in place of its own. The
 * injection sits at the head of getRenderType under both names, with require = 0.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.client.GildedBuffers;
import com.privavan.goetybossservants.registry.ModEffects;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = LivingEntityRenderer.class, remap = false)
public abstract class LivingEntityRendererMixin {

    /**
     * The game's gold block texture, drawn as the whole skin of a gilded entity.
     */
    @Unique
    private static final ResourceLocation goetybossservants$GOLD =
            new ResourceLocation("minecraft", "textures/block/gold_block.png");

    @Inject(method = {"getRenderType", "m_7225_"}, at = @At("HEAD"), cancellable = true, require = 0)
    private void goetybossservants$gildedTexture(LivingEntity entity, boolean bodyVisible,
                                                  boolean translucent, boolean glowing,
                                                  CallbackInfoReturnable<RenderType> cir) {
        // ENCASED is checked first, so an entity with both effects shows the ice look. When the
        // body is not visible, or neither effect is present, the original method picks the render
        // type.
        if (bodyVisible && entity.m_21023_(ModEffects.ENCASED.get())) {
            cir.setReturnValue(RenderType.m_110473_(GildedBuffers.ICE));
        } else if (bodyVisible && entity.m_21023_(ModEffects.GILDED.get())) {
            cir.setReturnValue(RenderType.m_110458_(goetybossservants$GOLD));
        }
    }
}
