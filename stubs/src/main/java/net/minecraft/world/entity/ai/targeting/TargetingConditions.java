// Stand-in for Minecraft 1.20.1's TargetingConditions: only the members this mod calls.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    public static final TargetingConditions f_26872_ = m_148352_();

    public static TargetingConditions m_148352_() {
        return new TargetingConditions();
    }

    /** Whether the attacker may target the living target. */
    public boolean m_26885_(LivingEntity attacker, LivingEntity target) {
        return attacker != target && target.m_6084_();
    }
}
