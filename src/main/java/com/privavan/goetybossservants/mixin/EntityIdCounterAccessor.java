package com.privavan.goetybossservants.mixin;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the static counter that entity ids are issued from. */
@Mixin(class_1297.class)
public interface EntityIdCounterAccessor {

    /**
     * Mixin supplies the body. The AssertionError is reached only if the accessor was not applied.
     */
    @Accessor("field_5978")
    static AtomicInteger goetybossservants$idCounter() { throw new AssertionError(); }
}
