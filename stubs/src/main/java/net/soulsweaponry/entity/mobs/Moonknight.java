// Stand-in for Soulslike Weaponry's Moonknight: only the members this mod calls.
package net.soulsweaponry.entity.mobs;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.soulsweaponry.entity.ai.goal.MoonknightGoal;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class Moonknight extends Monster implements GeoEntity {
    protected final ServerBossEvent bossBar = new ServerBossEvent(m_5446_(), BossEvent.BossBarColor.WHITE,
            BossEvent.BossBarOverlay.PROGRESS);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private boolean phaseTwo;
    private boolean initiatingPhaseTwo;

    public Moonknight(EntityType<? extends Moonknight> type, Level level) {
        super(type, level);
    }

    /** Its attack goal. */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MoonknightGoal(this));
    }

    public static AttributeSupplier.Builder createBossAttributes() {
        return Monster.m_33035_();
    }

    /**
     * Always false here, so the boss is never in its spawn sequence.
     */
    public boolean isSpawning() {
        return false;
    }

    public boolean isPhaseTwo() {
        return this.phaseTwo;
    }

    public void setPhaseTwo(boolean phaseTwo) {
        this.phaseTwo = phaseTwo;
    }

    public boolean isInitiatingPhaseTwo() {
        return this.initiatingPhaseTwo;
    }

    public void initiatePhaseTwo(boolean initiating) {
        this.initiatingPhaseTwo = initiating;
    }

    /**
     * Fixed at IDLE: no phase-two attack is ever reported.
     */
    public MoonknightPhaseTwo getPhaseTwoAttack() {
        return MoonknightPhaseTwo.IDLE;
    }

    /**
     * Breaks no blocks here.
     */
    public void breakSurroundingBlocks() {
    }

    /**
     * Adds no controllers, so the boss plays no animations.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public enum MoonknightPhaseTwo {
        IDLE,
        UNBREAKABLE,
        RUPTURE,
        MOONFALL,
        SWORD_OF_LIGHT,
        MOONVEIL,
        BLINDING_LIGHT,
        THRUST,
        HEAVY_SWING,
        CORE_BEAM
    }
}
