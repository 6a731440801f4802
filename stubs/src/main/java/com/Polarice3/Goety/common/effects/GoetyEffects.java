// Stand-in for Goety's GoetyEffects: only the members this mod calls.
package com.Polarice3.Goety.common.effects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GoetyEffects {
    public static final RegistryObject<MobEffect> WILD_RAGE = register("wild_rage", new MobEffect(MobEffectCategory.NEUTRAL, 0x8B0000));
    public static final RegistryObject<MobEffect> STUNNED = register("stunned", new MobEffect(MobEffectCategory.HARMFUL, 0xFFFF55));

    /** Goety's own effects are in the registry as soon as the class is loaded. */
    private static RegistryObject<MobEffect> register(String name, MobEffect effect) {
        ResourceLocation id = new ResourceLocation("goety", name);
        ForgeRegistries.MOB_EFFECTS.register(id, effect);
        return RegistryObject.create(id, ForgeRegistries.MOB_EFFECTS);
    }
}
