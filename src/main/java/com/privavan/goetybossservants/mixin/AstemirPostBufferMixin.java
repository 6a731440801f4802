/*
 * Stops a post-processing buffer source from rewrapping GildedBuffers instances. @Pseudo together
 * with require = 0 lets loading go on when the target class or its wrap method is not present.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.client.GildedBuffers;

import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.astemir.astemirlib.re.client.shader.post.buffer.PostBufferSource", remap = false)
public abstract class AstemirPostBufferMixin {

    @Inject(method = "wrap", at = @At("HEAD"), require = 0, cancellable = true)
    private static void goetybossservants$keepStatueBuffers(MultiBufferSource original,
                                                             Class<?> pass,
                                                             CallbackInfoReturnable<MultiBufferSource> cir) {
        // Setting a return value at the head cancels the rest of wrap, so a GildedBuffers comes
        // back as the very same object, while any other source is wrapped as usual.
        if (original instanceof GildedBuffers) cir.setReturnValue(original);
    }
}
