package com.privavan.goetybossservants.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.ItemStack;

/**
 * Neutral effect that milk and other curative items cannot remove.
 */
public class SculkRisenEffect extends MobEffect {
    public SculkRisenEffect() {
        super(MobEffectCategory.NEUTRAL, 0x0E6F7C);
    }

    /** No item cures this effect. */
    @Override
    public List<ItemStack> getCurativeItems() {
        // A fresh list is returned on each call, so callers that modify it affect no other caller.
        return new ArrayList<>();
    }
}
