// Stand-in for Bosses of Mass Destruction's BMDSounds: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.sound;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** Each entry holds one sound event of its own; nothing is registered. */
public class BMDSounds {
    public static final Supplier<SoundEvent> VOID_BLOSSOM_BURROW = sound("void_blossom_burrow");
    public static final Supplier<SoundEvent> SPIKE_WAVE_INDICATOR = sound("spike_wave_indicator");
    public static final Supplier<SoundEvent> VOID_SPIKE_INDICATOR = sound("void_spike_indicator");
    public static final Supplier<SoundEvent> VOID_BLOSSOM_SPIKE = sound("void_blossom_spike");
    public static final Supplier<SoundEvent> SPORE_PREPARE = sound("spore_prepare");
    public static final Supplier<SoundEvent> PETAL_BLADE = sound("petal_blade");
    public static final Supplier<SoundEvent> SPIKE_INDICATOR = sound("spike_indicator");
    public static final Supplier<SoundEvent> LICH_TELEPORT = sound("lich_teleport");
    public static final Supplier<SoundEvent> TELEPORT_PREPARE = sound("teleport_prepare");
    public static final Supplier<SoundEvent> RAGE_PREPARE = sound("rage_prepare");
    public static final Supplier<SoundEvent> COMET_PREPARE = sound("comet_prepare");
    public static final Supplier<SoundEvent> COMET_SHOOT = sound("comet_shoot");
    public static final Supplier<SoundEvent> MISSILE_PREPARE = sound("missile_prepare");
    public static final Supplier<SoundEvent> MISSILE_SHOOT = sound("missile_shoot");
    public static final Supplier<SoundEvent> MINION_RUNE = sound("minion_rune");
    public static final Supplier<SoundEvent> MINION_SUMMON = sound("minion_summon");
    public static final Supplier<SoundEvent> BLUE_FIREBALL_LAND = sound("blue_fireball_land");

    private static Supplier<SoundEvent> sound(String name) {
        SoundEvent sound = SoundEvent.m_262824_(new ResourceLocation("bosses_of_mass_destruction", name));
        return () -> sound;
    }
}
