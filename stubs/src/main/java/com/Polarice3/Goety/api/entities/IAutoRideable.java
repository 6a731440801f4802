// Stand-in for Goety's IAutoRideable: only the members this mod calls.
package com.Polarice3.Goety.api.entities;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public interface IAutoRideable {
    default boolean m_142535_(float distance, float multiplier, DamageSource damageSource) { return false; }

    default InteractionResult m_6071_(Player player, InteractionHand hand) { return null; }

    default boolean m_6109_() { return false; }

    default void m_7023_(Vec3 travelVector) {}
}
