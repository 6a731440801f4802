// Stand-in for Mowzie's Mobs' EntityFrostmaw: only the members this mod calls.
package com.bobmowzie.mowziesmobs.server.entity.frostmaw;

import com.bobmowzie.mowziesmobs.server.entity.MowzieLLibraryEntity;
import com.ilexiconn.llibrary.server.animation.Animation;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class EntityFrostmaw extends MowzieLLibraryEntity {
    public static final Animation DIE_ANIMATION = new Animation();
    public static final Animation ICE_BREATH_ANIMATION = new Animation();

    public boolean active;

    public EntityFrostmaw(EntityType<? extends EntityFrostmaw> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Ignores the flag here; in Mowzie's Mobs it sets whether the Frostmaw holds its crystal.
     */
    public void setHasCrystal(boolean hasCrystal) {
    }
}
