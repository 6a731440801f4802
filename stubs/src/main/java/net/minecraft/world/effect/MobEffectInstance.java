// Stand-in for Minecraft 1.20.1's MobEffectInstance: only the members this mod calls.
package net.minecraft.world.effect;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect m_19544_() {
        return effect;
    }

    public int m_19557_() {
        return duration;
    }

    public int m_19564_() {
        return amplifier;
    }

    /** Whether the effect ends within the given ticks; -1 is infinite. */
    public boolean m_267633_(int ticks) {
        return duration != -1 && duration <= ticks;
    }

    /** The stand-in's effects have no factor data (only darkness has it in the game). */
    public Optional<FactorData> m_216895_() {
        return Optional.empty();
    }

    public static class FactorData {
        public float m_238413_(LivingEntity entity, float partialTick) {
            return 0.0F;
        }
    }

    /** Counts down one tick, applying the effect's tick when it asks to; false once it ran out. */
    public boolean m_19552_(LivingEntity entity, Runnable onChange) {
        if (duration > 0 || duration == -1) {
            if (effect.m_6584_(duration, amplifier)) {
                effect.m_6742_(entity, amplifier);
            }
            if (duration > 0) {
                duration--;
            }
        }
        return duration > 0 || duration == -1;
    }
}
