// Stand-in for Goety's AbstractVine: only the members this mod calls.
package com.Polarice3.Goety.common.entities.neutral;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A vine that grows out of the ground after its warmup and withers when its life span runs out. */
public class AbstractVine extends Owned {
    public int activeTick;
    private int warmup;
    private int lifeSpan;
    private boolean burrowing;

    public AbstractVine(EntityType<? extends AbstractVine> type, Level level) {
        super(type, level);
    }

    public void setWarmup(int warmup) {
        this.warmup = warmup;
    }

    public int getWarmup() {
        return warmup;
    }

    public void setLifeSpan(int lifeSpan) {
        this.lifeSpan = lifeSpan;
    }

    public int getLifeSpan() {
        return lifeSpan;
    }

    /** Sends the vine back into the ground. */
    public void burrow() {
        this.burrowing = true;
    }

    public boolean isBurrowing() {
        return burrowing;
    }
}
