// Stand-in for Mowzie's Mobs' MowzieLLibraryEntity: only the members this mod calls.
package com.bobmowzie.mowziesmobs.server.entity;

import com.ilexiconn.llibrary.server.animation.Animation;
import com.ilexiconn.llibrary.server.animation.IAnimatedEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class MowzieLLibraryEntity extends MowzieEntity implements IAnimatedEntity {
    private Animation animation = NO_ANIMATION;

    public MowzieLLibraryEntity(EntityType<? extends MowzieEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public Animation getAnimation() {
        return animation;
    }

    @Override
    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * Ignores the tick here; the host entity stores it as its animation tick.
     */
    @Override
    public void setAnimationTick(int tick) {
    }
}
