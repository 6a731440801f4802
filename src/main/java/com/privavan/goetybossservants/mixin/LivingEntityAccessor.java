package com.privavan.goetybossservants.mixin;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes the method that ticks a living entity's active status effects. */
@Mixin(class_1309.class)
public interface LivingEntityAccessor {

    /**
     * Each call runs the effect tick once more, on top of any the entity performs itself.
     */
    @Invoker("method_6050")
    void goetybossservants$tickEffects();
}
