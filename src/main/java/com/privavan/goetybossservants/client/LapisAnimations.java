package com.privavan.goetybossservants.client;

import com.Polarice3.Goety.client.render.animation.RedstoneMonstrosityAnimations;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Lapis animations.
 * <p>
 * {@link #CURSE} is not pose data of our own: it reuses the redstone
 * monstrosity's summon animation.
 */
public final class LapisAnimations {
    /**
     * Holds a constant only; never instantiated.
     */
    private LapisAnimations() {
    }

    /** The cast pose, taken from Goety (see the class note). */
    public static final AnimationDefinition CURSE = RedstoneMonstrosityAnimations.SUMMON;
}
