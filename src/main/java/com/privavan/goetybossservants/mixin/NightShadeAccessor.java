/*
 * Gives a setter for NightShade's private hasDuplicated flag, used by casting a NightShade to this
 * interface.
 */
package com.privavan.goetybossservants.mixin;

import net.soulsweaponry.entity.mobs.NightShade;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = NightShade.class, remap = false)
public interface NightShadeAccessor {

    @Accessor("hasDuplicated")
    void goetybossservants$setHasDuplicated(boolean hasDuplicated);

}
