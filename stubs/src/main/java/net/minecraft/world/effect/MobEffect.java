// Stand-in for Minecraft 1.20.1's MobEffect: only the members this mod calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    public MobEffectCategory m_19483_() { return null; }

    public void m_6386_(LivingEntity arg0, AttributeMap arg1, int arg2) {}

    public MobEffect m_19472_(Attribute arg0, String arg1, double arg2, AttributeModifier.Operation arg3) { return this; }

    public MobEffect(MobEffectCategory arg0, int arg1) {
    }
}
