// Stand-in for Soulslike Weaponry's NightShade: only the members this mod calls.
package net.soulsweaponry.entity.mobs;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.soulsweaponry.entity.ai.goal.NightShadeGoal;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;
import com.privavan.goetybossservants.mixin.NightShadeAccessor;

public class NightShade extends Monster implements GeoEntity, NightShadeAccessor {
    protected final ServerBossEvent bossBar = new ServerBossEvent(m_5446_(), BossEvent.BossBarColor.WHITE,
            BossEvent.BossBarOverlay.PROGRESS);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private boolean spawning;
    private boolean hasDuplicated;

    public NightShade(EntityType<? extends NightShade> type, Level level) {
        super(type, level);
    }

    /** Its attack goal. */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new NightShadeGoal(this));
    }

    /**
     * Vanilla monster defaults, not the boss's own stats.
     */
    public static AttributeSupplier.Builder createBossAttributes() {
        return Monster.m_33035_();
    }

    public void setSpawn() {
        this.spawning = true;
    }

    public boolean isSpawning() {
        return this.spawning;
    }

    /**
     * Always IDLE in this stub, whatever the boss is doing.
     */
    public AttackStates getAttackState() {
        return AttackStates.IDLE;
    }

    /**
     * Adds no controllers, so nothing is animated.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public enum AttackStates {
        IDLE,
        SPAWN,
        BIG_SWIPES,
        GENERIC_CHARGE,
        AOE,
        DUPLICATE,
        DEATH,
        THROW_MOONLIGHT,
        SHADOW_ORBS
    }

    // The accessor that mixin weaving adds to the real class.
    @Override
    public void goetybossservants$setHasDuplicated(boolean hasDuplicated) {
        this.hasDuplicated = hasDuplicated;
    }
}
