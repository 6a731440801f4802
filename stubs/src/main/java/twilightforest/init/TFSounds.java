// Stand-in for Twilight Forest's TFSounds: only the members this mod calls.
package twilightforest.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Sound events in the twilightforest namespace, each put into Forge's sound registry when its
 * field is set.
 */
public class TFSounds {
    public static final RegistryObject<SoundEvent> ALPHA_YETI_GRAB = sound("alpha_yeti_grab");
    public static final RegistryObject<SoundEvent> ALPHA_YETI_GROWL = sound("alpha_yeti_growl");
    public static final RegistryObject<SoundEvent> ALPHA_YETI_ICE = sound("alpha_yeti_ice");
    public static final RegistryObject<SoundEvent> ALPHA_YETI_PANT = sound("alpha_yeti_pant");
    public static final RegistryObject<SoundEvent> ALPHA_YETI_ROAR = sound("alpha_yeti_roar");
    public static final RegistryObject<SoundEvent> ALPHA_YETI_THROW = sound("alpha_yeti_throw");
    public static final RegistryObject<SoundEvent> HYDRA_ROAR = sound("hydra_roar");
    public static final RegistryObject<SoundEvent> HYDRA_SHOOT_FIRE = sound("hydra_shoot_fire");
    public static final RegistryObject<SoundEvent> HYDRA_WARN = sound("hydra_warn");
    public static final RegistryObject<SoundEvent> LICH_AMBIENT = sound("lich_ambient");
    public static final RegistryObject<SoundEvent> LICH_POP_MOB = sound("lich_pop_mob");
    public static final RegistryObject<SoundEvent> MINION_SUMMON = sound("minion_summon");
    public static final RegistryObject<SoundEvent> SHIELD_ADD = sound("shield_add");
    public static final RegistryObject<SoundEvent> SHIELD_BREAK = sound("shield_break");
    public static final RegistryObject<SoundEvent> MINOSHROOM_AMBIENT = sound("minoshroom_ambient");
    public static final RegistryObject<SoundEvent> MINOSHROOM_ATTACK = sound("minoshroom_attack");
    public static final RegistryObject<SoundEvent> MINOSHROOM_SLAM = sound("minoshroom_slam");
    public static final RegistryObject<SoundEvent> NAGA_HISS = sound("naga_hiss");
    public static final RegistryObject<SoundEvent> NAGA_RATTLE = sound("naga_rattle");
    public static final RegistryObject<SoundEvent> SNOW_QUEEN_AMBIENT = sound("snow_queen_ambient");
    public static final RegistryObject<SoundEvent> SNOW_QUEEN_ATTACK = sound("snow_queen_attack");

    /** Twilight Forest's own entries are in the registry as soon as the class is loaded. */
    private static RegistryObject<SoundEvent> sound(String name) {
        ResourceLocation id = new ResourceLocation("twilightforest", name);
        ForgeRegistries.SOUND_EVENTS.register(id, SoundEvent.m_262824_(id));
        return RegistryObject.create(id, ForgeRegistries.SOUND_EVENTS);
    }
}
