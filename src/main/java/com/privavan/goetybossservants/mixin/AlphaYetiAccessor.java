package com.privavan.goetybossservants.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

import twilightforest.entity.boss.AlphaYeti;

/**
 * Exposes the Alpha Yeti's {@code canRampage} flag so a yeti servant can set it.
 */
@Mixin(value = AlphaYeti.class, remap = false)
public interface AlphaYetiAccessor {

    /**
     * The mixin is not remapped, so canRampage is looked up by this literal name in AlphaYeti.
     */
    @Accessor("canRampage")
    void goetybossservants$setCanRampage(boolean canRampage);
}
