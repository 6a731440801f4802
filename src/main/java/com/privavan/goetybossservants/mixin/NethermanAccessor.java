/*
 * Mixin accessor interface for NethermanEntity. Casting an entity to it exposes bossInfo for
 * reading, and hasBeenSwitchedToPhase2 and hasBeenSwitchedToPhase3 for reading and writing,
 * without changing the target class's own field access.
 */
package com.privavan.goetybossservants.mixin;

import dev.xylonity.knightquest.common.entity.boss.NethermanEntity;

import net.minecraft.server.level.ServerBossEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = NethermanEntity.class, remap = false)
public interface NethermanAccessor {
    @Accessor("bossInfo")
    ServerBossEvent goetybossservants$getBossInfo();

    @Accessor("hasBeenSwitchedToPhase2")
    boolean goetybossservants$switchedToPhase2();

    @Accessor("hasBeenSwitchedToPhase2")
    void goetybossservants$setSwitchedToPhase2(boolean value);

    @Accessor("hasBeenSwitchedToPhase3")
    boolean goetybossservants$switchedToPhase3();

    @Accessor("hasBeenSwitchedToPhase3")
    void goetybossservants$setSwitchedToPhase3(boolean value);
}
