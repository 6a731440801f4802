package com.privavan.goetybossservants.mixin;

import net.minecraft.class_2371;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Ritual recipes may be read without any ingredients. */
@Mixin(targets = "com.Polarice3.Goety.common.crafting.RitualRecipe$Serializer")
public abstract class RitualRecipeSerializerMixin {

    /**
     * Every isEmpty call in fromJson answers false, so the empty check never fires for any list
     * the method tests.
     */
    @Redirect(method = "fromJson", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_2371;isEmpty()Z"))
    private boolean goetybossservants$allowNoIngredients(class_2371<?> ingredients) {
        return false;
    }
}
