/*
 * Exposes the two class_1355 fields field_6201 and field_6185 of class_1308 as getters, so other
 * code can read them directly.
 */
package com.privavan.goetybossservants.mixin;

import net.minecraft.class_1308;
import net.minecraft.class_1355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1308.class)
public interface MobAccessor {
    @Accessor("field_6201")
    class_1355 goetybossservants$getGoalSelector();

    @Accessor("field_6185")
    class_1355 goetybossservants$getTargetSelector();
}
