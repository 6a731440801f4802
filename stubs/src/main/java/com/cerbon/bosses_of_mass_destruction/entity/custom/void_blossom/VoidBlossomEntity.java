// Stand-in for Bosses of Mass Destruction's VoidBlossomEntity: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom;

import com.cerbon.bosses_of_mass_destruction.config.mob.VoidBlossomConfig;
import com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.hitbox.HitboxId;
import com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.hitbox.NetworkedHitboxManager;
import com.cerbon.bosses_of_mass_destruction.entity.util.IEntityTick;
import com.cerbon.cerbons_api.api.general.event.EventScheduler;

import java.util.List;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class VoidBlossomEntity extends PathfinderMob implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /** Health fractions, lowest first. */
    public static final List<Float> hpMilestones = List.of(0.0F, 0.25F, 0.5F, 0.75F, 1.0F);

    protected final EventScheduler preTickEvents = new EventScheduler();
    protected ServerBossEvent bossBar;
    protected IEntityTick deathServerTick;

    public VoidBlossomEntity(EntityType<? extends VoidBlossomEntity> type, Level level, VoidBlossomConfig config) {
        super(type, level);
    }

    /** On a server level its scheduled events run first, then the living tick. */
    @Override
    public void m_8119_() {
        if (!this.m_9236_().f_46443_) {
            this.preTickEvents.updateEvents();
        }
        super.m_8119_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(NetworkedHitboxManager.hitbox, HitboxId.Idle.getId());
    }

    /**
     * No animation controllers are registered here, unlike the mod's Void Blossom, which adds
     * controllers that drive its GeckoLib animations, so this stub never animates.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
