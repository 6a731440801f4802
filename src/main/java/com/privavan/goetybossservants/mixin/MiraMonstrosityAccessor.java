/*
 * Exposes the bossEvent field of MiraMonstrosityEntity through an accessor method that Mixin
 * generates when the class loads.
 */
package com.privavan.goetybossservants.mixin;

import com.jerotes.jerotes.event.JerotesBossEvent;
import com.jerotes.meowhem.entity.Boss.MiraMonstrosityEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = MiraMonstrosityEntity.class, remap = false)
public interface MiraMonstrosityAccessor {
    @Accessor("bossEvent")
    JerotesBossEvent goetybossservants$getBossEvent();
}
