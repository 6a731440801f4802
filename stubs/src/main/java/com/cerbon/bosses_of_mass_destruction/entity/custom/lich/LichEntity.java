// Stand-in for Bosses of Mass Destruction's LichEntity: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.lich;

import com.cerbon.bosses_of_mass_destruction.config.mob.LichConfig;
import com.cerbon.cerbons_api.api.general.event.EventScheduler;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class LichEntity extends PathfinderMob implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    protected final EventScheduler preTickEvents = new EventScheduler();
    protected ServerBossEvent bossBar;
    protected Vec3 idlePosition;
    public boolean collides = true;

    public LichEntity(EntityType<? extends LichEntity> type, Level level, LichConfig config) {
        super(type, level);
    }

    protected void serverTick(ServerLevel level) {
    }

    /** On a server level its scheduled events run first, then the living tick, then serverTick. */
    @Override
    public void m_8119_() {
        if (this.m_9236_() instanceof ServerLevel level) {
            this.preTickEvents.updateEvents();
            super.m_8119_();
            this.serverTick(level);
        } else {
            super.m_8119_();
        }
    }

    /**
     * No animation controllers are registered here, unlike the mod's Lich, which adds controllers
     * that drive its GeckoLib animations, so this stub never animates.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
