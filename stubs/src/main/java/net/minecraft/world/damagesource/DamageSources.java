// Stand-in for Minecraft 1.20.1's DamageSources: only the members this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    private static DamageSource source(String type, Entity direct, Entity causing) {
        ResourceKey<DamageType> key = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(type));
        // Makes a new DamageType on each call, with the key path as message id and exhaustion 0.1,
        // where the game reads the registered type, whose message id and exhaustion can differ.
        return new DamageSource(new Holder.Reference<>(key, new DamageType(type, 0.1F)), direct, causing);
    }

    public DamageSource m_269064_() {
        return source("starve", null, null);
    }

    public DamageSource m_269233_() {
        return source("lava", null, null);
    }

    public DamageSource m_287172_() {
        return source("generic_kill", null, null);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return source("mob_attack", mob, mob);
    }

    public DamageSource m_269374_(Entity thorns) {
        return source("thorns", thorns, thorns);
    }

    public DamageSource m_269036_(Entity direct, Entity causing) {
        return source("explosion", direct, causing);
    }

    public DamageSource m_269390_(Entity direct, Entity causing) {
        return source("thrown", direct, causing);
    }

    public DamageSource m_269104_(Entity direct, Entity causing) {
        return source("indirect_magic", direct, causing);
    }
}
