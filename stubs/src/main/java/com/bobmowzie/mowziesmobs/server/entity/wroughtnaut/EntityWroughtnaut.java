// Stand-in for Mowzie's Mobs' EntityWroughtnaut: only the members this mod calls.
package com.bobmowzie.mowziesmobs.server.entity.wroughtnaut;

import com.bobmowzie.mowziesmobs.server.entity.MowzieLLibraryEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class EntityWroughtnaut extends MowzieLLibraryEntity {
    public boolean active;

    public EntityWroughtnaut(EntityType<? extends EntityWroughtnaut> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_();
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
