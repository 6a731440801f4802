// Stand-in for Goety's ModDamageSource: only the members this mod calls.
package com.Polarice3.Goety.utils;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

public class ModDamageSource {
    public static final ResourceKey<DamageType> DISMISSED = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("goety", "dismissed"));

    /** A source of the damage type, with no entity behind it. */
    public static DamageSource getDamageSource(Level level, ResourceKey<DamageType> key) {
        return new DamageSource(new Holder.Reference<>(key, new DamageType(key.m_135782_().m_135815_(), 0.0F)));
    }
}
