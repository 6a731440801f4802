/*
 * Defines a circle sight entity for the Lich's transmutation, which spawn creates from the
 * registered type, positions at a given point, sets to phase 1 and adds to the server level,
 * returning it to the caller.
 */
package com.privavan.goetybossservants.entity.twilight;

import com.privavan.goetybossservants.entity.servant.StandSight;
import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A circle sight placed at a point for the Lich's transmutation.
 */
public class LichTransmutation extends StandSight {
    public LichTransmutation(EntityType<? extends LichTransmutation> type, Level world) {
        super(type, world);
    }

    static LichTransmutation spawn(ServerLevel level, Vec3 at) {
        LichTransmutation circle = new LichTransmutation(ModRegistry.LICH_TRANSMUTATION.get(), level);
        circle.m_146884_(at);
        // Position and phase are set before the entity is added, so it joins the level already
        // placed and in phase 1.
        circle.setPhase((byte) 1);
        level.m_7967_(circle);
        return circle;
    }
}
