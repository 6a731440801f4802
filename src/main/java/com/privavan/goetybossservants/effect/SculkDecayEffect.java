package com.privavan.goetybossservants.effect;

import com.privavan.goetybossservants.entity.monstrosity.SculkDecay;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_4081;

/**
 * Harmful effect that hands each server tick to {@link SculkDecay#tick}.
 */
public class SculkDecayEffect extends class_1291 {

    public SculkDecayEffect() {
        super(class_4081.field_18272, 0x0E6F7C);
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true; // Run every tick
    }

    @Override
    public void method_5572(class_1309 victim, int amplifier) {
        class_1937 level = victim.method_37908();
        // Only class_3218 levels go on, so SculkDecay.tick always gets a server level and the raw
        // amplifier.
        if (!(level instanceof class_3218 server)) return;
        SculkDecay.tick(server, victim, amplifier);
    }
}
