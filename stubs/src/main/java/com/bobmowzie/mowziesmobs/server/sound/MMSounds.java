// Stand-in for Mowzie's Mobs' MMSounds: only the members this mod calls.
package com.bobmowzie.mowziesmobs.server.sound;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class MMSounds {
    /**
     * Each list here holds a single sound, where the host's lists hold several variants to choose
     * from.
     */
    public static final List<Supplier<SoundEvent>> ENTITY_FROSTMAW_BREATH = List.of(
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_frostmaw_breath")));
    public static final List<Supplier<SoundEvent>> ENTITY_FROSTMAW_LIVING = List.of(
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_frostmaw_living")));
    public static final List<Supplier<SoundEvent>> ENTITY_NAGA_GROWL = List.of(
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_naga_growl")));
    /**
     * Each get builds a new, unregistered SoundEvent from the id, where the host hands out the one
     * registered with Forge.
     */
    public static final Supplier<SoundEvent> ENTITY_FROSTMAW_ICEBREATH =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_frostmaw_icebreath"));
    public static final Supplier<SoundEvent> ENTITY_FROSTMAW_ICEBREATH_START =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_frostmaw_icebreath_start"));
    public static final Supplier<SoundEvent> ENTITY_FROSTMAW_ROAR =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_frostmaw_roar"));
    public static final Supplier<SoundEvent> ENTITY_NAGA_ROAR_1 =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_naga_roar_1"));
    public static final Supplier<SoundEvent> ENTITY_NAGA_ROAR_3 =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_naga_roar_3"));
    public static final Supplier<SoundEvent> ENTITY_NAGA_ROAR_4 =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_naga_roar_4"));
    public static final Supplier<SoundEvent> ENTITY_NAGA_SWOOP =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_naga_swoop"));
    public static final Supplier<SoundEvent> ENTITY_SUPERNOVA_BLACKHOLE =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_supernova_blackhole"));
    public static final Supplier<SoundEvent> ENTITY_SUPERNOVA_END =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_supernova_end"));
    public static final Supplier<SoundEvent> ENTITY_SUPERNOVA_START =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_supernova_start"));
    public static final Supplier<SoundEvent> ENTITY_UMVUTHI_BURST =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_umvuthi_burst"));
    public static final Supplier<SoundEvent> ENTITY_UMVUTHI_ROAR =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_umvuthi_roar"));
    public static final Supplier<SoundEvent> ENTITY_WROUGHT_AXE_LAND =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_wrought_axe_land"));
    public static final Supplier<SoundEvent> ENTITY_WROUGHT_CREAK =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_wrought_creak"));
    public static final Supplier<SoundEvent> ENTITY_WROUGHT_PULL_1 =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_wrought_pull_1"));
    public static final Supplier<SoundEvent> ENTITY_WROUGHT_PULL_5 =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_wrought_pull_5"));
    public static final Supplier<SoundEvent> ENTITY_WROUGHT_SCREAM =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_wrought_scream"));
    public static final Supplier<SoundEvent> ENTITY_WROUGHT_SHOUT_3 =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_wrought_shout_3"));
    public static final Supplier<SoundEvent> ENTITY_WROUGHT_STEP =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_wrought_step"));
    public static final Supplier<SoundEvent> ENTITY_WROUGHT_UNDAMAGED =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_wrought_undamaged"));
    public static final Supplier<SoundEvent> ENTITY_WROUGHT_WHOOSH =
            () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "entity_wrought_whoosh"));
}
