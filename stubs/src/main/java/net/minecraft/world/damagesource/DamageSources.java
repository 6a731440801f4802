// Stand-in for Minecraft 1.20.1's DamageSources: only the members this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource m_269064_() { return null; }

    public DamageSource m_269233_() { return null; }

    public DamageSource m_269390_(Entity arg0, Entity arg1) { return null; }

    public DamageSource m_269333_(LivingEntity arg0) { return null; }

    public DamageSource m_269036_(Entity arg0, Entity arg1) { return null; }

    public DamageSource m_269374_(Entity arg0) { return null; }

    public DamageSource m_269104_(Entity arg0, Entity arg1) { return null; }

    public DamageSource m_287172_() { return null; }
}
