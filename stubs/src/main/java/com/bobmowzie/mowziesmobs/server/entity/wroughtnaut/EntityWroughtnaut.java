// Stand-in for Mowzie's Mobs' EntityWroughtnaut: only the members this mod calls.
package com.bobmowzie.mowziesmobs.server.entity.wroughtnaut;

import com.bobmowzie.mowziesmobs.server.entity.MowzieLLibraryEntity;
import com.ilexiconn.llibrary.server.animation.Animation;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class EntityWroughtnaut extends MowzieLLibraryEntity {
    public static final Animation DIE_ANIMATION = new Animation();
    public static final Animation VERTICAL_ATTACK_ANIMATION = new Animation();

    public boolean active;

    public EntityWroughtnaut(EntityType<? extends EntityWroughtnaut> type, Level level) {
        super(type, level);
    }

    /**
     * Base mob attributes only; the host Wroughtnaut sets its own health and attack values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_();
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
