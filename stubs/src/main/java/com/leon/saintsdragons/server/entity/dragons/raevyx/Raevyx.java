// Stand-in for Saints Dragons' Raevyx: only the members this mod calls.
package com.leon.saintsdragons.server.entity.dragons.raevyx;

import com.leon.saintsdragons.server.entity.base.DragonEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Raevyx extends DragonEntity {
    public Raevyx(EntityType<? extends Raevyx> type, Level level) {
        super(type, level);
    }
}
