// Stand-in for Mowzie's Mobs' Ability: only the members this mod calls.
package com.bobmowzie.mowziesmobs.server.ability;

import net.minecraft.world.entity.LivingEntity;

public class Ability {
    /** The entity using the ability; no stand-in ability is ever started, so there is none. */
    public LivingEntity getUser() {
        return null;
    }
}
