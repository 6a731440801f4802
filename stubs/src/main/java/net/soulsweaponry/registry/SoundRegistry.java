// Stand-in for Soulslike Weaponry's SoundRegistry: only the members this mod calls.
package net.soulsweaponry.registry;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** Each entry holds one sound event of its own; nothing is registered. */
public class SoundRegistry {
    public static final Supplier<SoundEvent> NIGHTFALL_SPAWN_EVENT = sound("nightfall_spawn_event");
    public static final Supplier<SoundEvent> DAWNBREAKER_EVENT = sound("dawnbreaker_event");

    private static Supplier<SoundEvent> sound(String name) {
        SoundEvent sound = SoundEvent.m_262824_(new ResourceLocation("soulsweapons", name));
        return () -> sound;
    }
}
