package com.privavan.goetybossservants.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

import twilightforest.entity.boss.HydraHeadContainer;

/** Exposes how far a Hydra head's mouth is currently open. */
@Mixin(value = HydraHeadContainer.class, remap = false)
public interface HydraHeadAccessor {

    /**
     * Calls the private getter by its own name; remapping is off because the target class is not a
     * vanilla class.
     */
    @Invoker("getCurrentMouthOpen")
    float goetybossservants$mouthOpen();
}
