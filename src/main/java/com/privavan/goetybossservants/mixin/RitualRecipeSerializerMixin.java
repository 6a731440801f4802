package com.privavan.goetybossservants.mixin;

import net.minecraft.core.NonNullList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Ritual recipes may be read without any ingredients. */
@Mixin(targets = "com.Polarice3.Goety.common.crafting.RitualRecipe$Serializer", remap = false)
public abstract class RitualRecipeSerializerMixin {

    /**
     * Every isEmpty call in fromJson (m_6729_) answers false, so the empty check never fires for any list
     * the method tests.
     */
    @Redirect(method = "m_6729_", at = @At(value = "INVOKE", target = "Lnet/minecraft/core/NonNullList;isEmpty()Z"))
    private boolean goetybossservants$allowNoIngredients(NonNullList<?> ingredients) {
        return false;
    }
}
