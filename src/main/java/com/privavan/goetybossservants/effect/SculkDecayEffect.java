package com.privavan.goetybossservants.effect;

import com.privavan.goetybossservants.entity.monstrosity.SculkDecay;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Harmful effect that hands each server tick to {@link SculkDecay#tick}.
 */
public class SculkDecayEffect extends MobEffect {

    public SculkDecayEffect() {
        super(MobEffectCategory.HARMFUL, 0x0E6F7C);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true; // Run every tick
    }

    @Override
    public void m_6742_(LivingEntity victim, int amplifier) {
        Level level = victim.m_9236_();
        // Only ServerLevel levels go on, so SculkDecay.tick always gets a server level and the raw
        // amplifier.
        if (!(level instanceof ServerLevel server)) return;
        SculkDecay.tick(server, victim, amplifier);
    }
}
