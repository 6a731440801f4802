// Stand-in for Mowzie's Mobs' AbilityHandler: only the members this mod calls.
package com.bobmowzie.mowziesmobs.server.ability;

import net.minecraft.world.entity.LivingEntity;

public class AbilityHandler {
    public static final AbilityHandler INSTANCE = new AbilityHandler();

    public void sendAbilityMessage(LivingEntity entity, AbilityType abilityType) {
    }

    public void sendInterruptAbilityMessage(LivingEntity entity, AbilityType abilityType) {
    }
}
