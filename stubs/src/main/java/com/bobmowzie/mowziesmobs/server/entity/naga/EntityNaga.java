// Stand-in for Mowzie's Mobs' EntityNaga: only the members this mod calls.
package com.bobmowzie.mowziesmobs.server.entity.naga;

import com.bobmowzie.mowziesmobs.server.entity.MowzieLLibraryEntity;
import com.ilexiconn.llibrary.server.animation.Animation;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class EntityNaga extends MowzieLLibraryEntity {
    public static final Animation SWOOP_ANIMATION = new Animation();

    public EnumNagaMovement movement = EnumNagaMovement.GLIDING;
    public double prevMotionX;
    public double prevMotionY;
    public double prevMotionZ;

    public EntityNaga(EntityType<? extends EntityNaga> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_();
    }

    /**
     * Ignored in this stub; the host Naga stores whether it is attacking.
     */
    public void setAttacking(boolean attacking) {
    }

    public enum EnumNagaMovement {
        GLIDING,
        FALLING,
        FALLEN
    }
}
