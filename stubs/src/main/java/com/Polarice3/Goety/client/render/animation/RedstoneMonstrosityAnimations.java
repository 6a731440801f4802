// Stand-in for Goety's RedstoneMonstrosityAnimations: only the members this mod calls.
package com.Polarice3.Goety.client.render.animation;

import net.minecraft.client.animation.AnimationDefinition;

public class RedstoneMonstrosityAnimations {
    public static final AnimationDefinition SUMMON = AnimationDefinition.Builder.m_232275_(0.0F).m_232282_();
}
