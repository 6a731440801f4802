// Stand-in for Goety's Summoned: only the members this mod calls.
package com.Polarice3.Goety.common.entities.ally;

import com.Polarice3.Goety.api.entities.ally.IServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.level.Level;

/** A summoned servant; one with a life span loses a tick of it each server tick, and meets lifeSpanDamage when it runs out. */
public class Summoned extends Owned implements IServant {
    private boolean wandering;
    private boolean staying;
    private BlockPos boundPos;
    private boolean limitedLifespan;
    private int lifespan;

    public Summoned(EntityType<? extends Summoned> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean isWandering() {
        return wandering;
    }

    @Override
    public void setWandering(boolean wandering) {
        this.wandering = wandering;
    }

    @Override
    public boolean isStaying() {
        return staying;
    }

    @Override
    public void setStaying(boolean staying) {
        this.staying = staying;
    }

    @Override
    public BlockPos getBoundPos() {
        return boundPos;
    }

    @Override
    public void setBoundPos(BlockPos pos) {
        this.boundPos = pos;
    }

    /** Wanders about when the servant is set to wander. */
    public static class WanderGoal extends WaterAvoidingRandomStrollGoal {
        public WanderGoal(PathfinderMob mob, double speed, float probability) {
            super(mob, speed, probability);
        }
    }

    /** Gives the servant a life span of that many ticks. */
    public void setLimitedLife(int ticks) {
        this.limitedLifespan = true;
        this.lifespan = ticks;
    }

    public void setLifespan(int ticks) {
        this.lifespan = ticks;
    }

    public int getLifespan() {
        return lifespan;
    }

    public void setHasLifespan(boolean limitedLifespan) {
        this.limitedLifespan = limitedLifespan;
    }

    public boolean hasLifespan() {
        return limitedLifespan;
    }

    /** What the end of the life span does; the servants that have one say. */
    public void lifeSpanDamage() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && limitedLifespan && m_6084_() && --lifespan <= 0) {
            lifeSpanDamage();
        }
    }
}
