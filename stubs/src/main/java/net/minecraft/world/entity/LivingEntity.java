// Stand-in for Minecraft 1.20.1's LivingEntity: only the members this mod calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Map;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.ItemStack;

public abstract class LivingEntity extends Entity {
    public RandomSource m_217043_() { return null; }

    public float m_21233_() { return 0.0F; }

    public float m_21223_() { return 0.0F; }

    public boolean m_20984_(double arg0, double arg1, double arg2, boolean arg3) { return false; }

    public float m_6121_() { return 0.0F; }

    public float m_6100_() { return 0.0F; }

    public boolean m_21224_() { return false; }

    public float f_20883_;

    public float f_20885_;

    public float f_20884_;

    public int f_20919_;

    public boolean f_20890_;

    public void m_5634_(float arg0) {}

    public int m_21213_() { return 0; }

    public LivingEntity m_21188_() { return this; }

    public int m_21215_() { return 0; }

    public LivingEntity m_21214_() { return this; }

    public boolean m_21023_(MobEffect arg0) { return false; }

    public void m_6862_(boolean arg0) {}

    public Collection m_21220_() { return null; }

    public boolean m_6779_(LivingEntity arg0) { return false; }

    public Brain m_6274_() { return null; }

    public void m_21153_(float arg0) {}

    public ItemStack m_21205_() { return null; }

    public ItemStack m_21206_() { return null; }

    public int m_21230_() { return 0; }

    public boolean m_21195_(MobEffect arg0) { return false; }

    public boolean m_142582_(Entity arg0) { return false; }

    public ItemStack m_6844_(EquipmentSlot arg0) { return null; }

    public Map m_21221_() { return null; }

    public MobType m_6336_() { return null; }

    public void m_147240_(double arg0, double arg1, double arg2) {}

    public MobEffectInstance m_21124_(MobEffect arg0) { return null; }

    public void m_6667_(DamageSource arg0) {}

    public boolean m_7327_(Entity arg0) { return false; }

    public AttributeMap m_21204_() { return null; }

    public boolean m_7292_(MobEffectInstance arg0) { return false; }

    public void m_21335_(Entity arg0) {}

    public double m_21133_(Attribute arg0) { return 0.0D; }

    public AttributeInstance m_21051_(Attribute arg0) { return null; }

    public void m_6674_(InteractionHand arg0) {}

    public double m_21172_(Attribute arg0) { return 0.0D; }

    public boolean m_147207_(MobEffectInstance arg0, Entity arg1) { return false; }

    public boolean m_7301_(MobEffectInstance arg0) { return false; }
}
