// Stand-in for Mowzie's Mobs' EntitySuperNova: only the members this mod calls.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EntitySuperNova extends Entity {
    public EntitySuperNova(EntityType<? extends EntitySuperNova> type, Level level) {
        super(type, level);
    }
}
