// Stand-in for Minecraft 1.20.1's TargetingConditions: only the members this mod calls.
package net.minecraft.world.entity.ai.targeting;

public class TargetingConditions {
    public static final TargetingConditions f_26872_ = TargetingConditions.m_148352_();
}
