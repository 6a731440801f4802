// Stand-in for Goety's ModSounds: only the members this mod calls.
package com.Polarice3.Goety.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final RegistryObject<SoundEvent> REDSTONE_MONSTROSITY_GROWL = register("redstone_monstrosity_growl");
    public static final RegistryObject<SoundEvent> REDSTONE_MONSTROSITY_SMASH = register("redstone_monstrosity_smash");
    public static final RegistryObject<SoundEvent> REDSTONE_MONSTROSITY_ARM = register("redstone_monstrosity_arm");
    public static final RegistryObject<SoundEvent> REDSTONE_MONSTROSITY_CHARGE = register("redstone_monstrosity_charge");
    public static final RegistryObject<SoundEvent> REDSTONE_MONSTROSITY_BELCH = register("redstone_monstrosity_belch");
    public static final RegistryObject<SoundEvent> DIRT_DEBRIS = register("dirt_debris");

    /** Goety's own sounds are in the registry as soon as the class is loaded. */
    private static RegistryObject<SoundEvent> register(String name) {
        ResourceLocation id = new ResourceLocation("goety", name);
        ForgeRegistries.SOUND_EVENTS.register(id, SoundEvent.m_262824_(id));
        return RegistryObject.create(id, ForgeRegistries.SOUND_EVENTS);
    }
}
