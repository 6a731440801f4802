// Stand-in for Saints Dragons' Stegonaut: only the members this mod calls.
package com.leon.saintsdragons.server.entity.dragons.stegonaut;

import com.leon.saintsdragons.server.entity.base.DragonEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Stegonaut extends DragonEntity {
    public Stegonaut(EntityType<? extends Stegonaut> type, Level level) {
        super(type, level);
    }
}
