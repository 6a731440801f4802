/*
 * A charge that sits still and grows from startSize toward grownSize until its age reaches
 * launchAt, then steers each server tick toward its target and bursts once its center comes within
 * reach of the target's box. aim must be called after construction, because a null target makes
 * the first server tick fizzle the orb. The constructor disables the parent's explosion timer and
 * sinking, and the inherited power fields are zeroed each tick so only this class moves it. SIZE
 * is synced data, so clients can render it through size(partialTick). Nothing is written to or
 * read from tags, so a reloaded orb has no target and fizzles.
 */
package com.privavan.goetybossservants.entity.knightquest;

import com.privavan.goetybossservants.mixin.NethermanOrbAccessor;

import dev.xylonity.knightquest.common.entity.boss.NethermanProjectileChargeEntity;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * A Netherman charge that grows in place until its launch tick, then homes in on its target and
 * bursts once it comes within reach.
 */
public class HellgateOrb extends NethermanProjectileChargeEntity {
    /**
     * Defaults to 1.0 and is set to startSize by aim. Above 1.5 burst plays the heavy effects, and
     * the box from m_6921_ scales with it.
     */
    private static final EntityDataAccessor<Float> SIZE = SynchedEntityData.m_135353_(HellgateOrb.class, EntityDataSerializers.f_135029_);

    private @Nullable LivingEntity target;
    private int launchAt;
    private int lifetime;
    private double speed;
    private double reach;
    private float grownSize;
    private float startSize;
    private boolean struck;
    /**
     * Holds the previous tick's SIZE so size(partialTick) can interpolate from it toward the
     * current value.
     */
    private float sizeO = 1.0F;

    public HellgateOrb(EntityType<? extends HellgateOrb> type, Level level) {
        super((EntityType) type, level);
        // Push the parent's own explosion timer out of reach and keep it from sinking.
        NethermanOrbAccessor acc = (NethermanOrbAccessor) this;
        acc.goetybossservants$setExplosionTimer(Integer.MAX_VALUE / 2);
        acc.goetybossservants$setShouldGoDown(false);
        // Zero power keeps the parent from accelerating the orb while it waits to launch.
        this.zPower = 0;
        this.yPower = 0;
        this.xPower = 0;
    }

    /**
     * launchAt and lifetime are compared with the same age counter f_19797_, so lifetime must
     * exceed launchAt or the orb fizzles first. For example, launchAt 20 and lifetime 100 give 20
     * ticks of growth and up to 80 of homing.
     */
    void aim(LivingEntity target, int launchAt, int lifetime, double speed, double reach, float startSize, float grownSize) {
        this.target = target;
        this.launchAt = launchAt;
        this.lifetime = lifetime;
        this.speed = speed;
        this.reach = reach;
        this.startSize = startSize;
        this.grownSize = grownSize;
        this.f_19804_.m_135381_(SIZE, startSize);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SIZE, 1.0F);
    }

    public float size(float partialTick) {
        return Mth.m_14179_(partialTick, this.sizeO, this.f_19804_.m_135370_(SIZE));
    }

    /**
     * Becomes true only in the branch that calls burst, so callers can tell a hit from a fizzle.
     */
    boolean struck() {
        return this.struck;
    }

    @Override
    public void m_8119_() {
        // Captured before the parent tick and any size change, so clients also get the
        // interpolation start.
        this.sizeO = this.f_19804_.m_135370_(SIZE);
        super.m_8119_();

        // Clients stop here after the parent tick. Removed orbs stop here so they never act twice.
        if (!(this.m_9236_() instanceof ServerLevel level) || this.m_213877_()) return;
        // Steering is done here; clear the parent's acceleration.
        this.xPower = 0;
        this.yPower = 0;
        this.zPower = 0;

        LivingEntity target = this.target;
        // A dead target, a target in another level, or an expired lifetime all end the orb quietly
        // with no burst.
        if (target == null || !target.m_6084_() || target.m_9236_() != level || this.f_19797_ > this.lifetime) {
            fizzle(level);
            return;
        }

        if (this.f_19797_ < this.launchAt) {
            this.m_20256_(Vec3.f_82478_);
            // Math.max(1, ...) guards against division by zero. With launchAt 20 at age 10,
            // progress is 0.5, so sizes 0.5→2.5 give 1.5.
            float progress = Math.min(1.0F, this.f_19797_ / (float) Math.max(1, this.launchAt));
            this.f_19804_.m_135381_(SIZE, Mth.m_14179_(progress, this.startSize, this.grownSize));
            return;
        }

        // Clamping the orb center into the target's box on each axis gives the nearest point on
        // the box, or the center itself if it is inside.
        Vec3 center = this.m_20191_().m_82399_();
        AABB box = target.m_20191_();
        Vec3 nearest = new Vec3(
                Mth.m_14008_(center.f_82479_, box.f_82288_, box.f_82291_),
                Mth.m_14008_(center.f_82480_, box.f_82289_, box.f_82292_),
                Mth.m_14008_(center.f_82481_, box.f_82290_, box.f_82293_)
        );
        // Reach is measured from the orb center to the box surface. With reach 1.0, a center 0.8
        // above the box top strikes.
        if (center.m_82554_(nearest) <= this.reach) {
            this.struck = true;
            burst(level, center);
            this.m_146870_();
            return;
        }

        Vec3 toward = box.m_82399_().m_82546_(center);
        // Step length is min(speed, distance), so the orb never overshoots the box center. With
        // speed 0.6 and distance 0.4, it moves 0.4.
        this.m_20256_(toward.m_82541_().m_82490_(Math.min(this.speed, toward.m_82553_())));
    }

    private void burst(ServerLevel level, Vec3 at) {
        if (this.f_19804_.m_135370_(SIZE) > 1.5F) {
            level.m_8767_(ParticleTypes.f_123747_, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
            level.m_8767_(ParticleTypes.f_123812_, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
            level.m_8767_(ParticleTypes.f_123810_, at.f_82479_, at.f_82480_, at.f_82481_, 60, 0.6, 0.6, 0.6, 0.35);
            level.m_8767_(ParticleTypes.f_123755_, at.f_82479_, at.f_82480_, at.f_82481_, 30, 1, 1, 1, 0.08);
            level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11913_, SoundSource.HOSTILE, 4.0F, 0.6F);
            level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11930_, SoundSource.HOSTILE, 3.0F, 0.5F);
        } else {
            level.m_8767_(ParticleTypes.f_123813_, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
            level.m_8767_(ParticleTypes.f_123810_, at.f_82479_, at.f_82480_, at.f_82481_, 12, 0.2, 0.2, 0.2, 0.15);
            level.m_8767_(ParticleTypes.f_123762_, at.f_82479_, at.f_82480_, at.f_82481_, 10, 0.3, 0.3, 0.3, 0.03);
            level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11913_, SoundSource.HOSTILE, 1.2F, 1.3F);
        }
    }

    void fizzle(ServerLevel level) {
        // Keeps a second call in the same tick from repeating the effects.
        if (this.m_213877_()) return;
        level.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 0.25, this.m_20189_(), 8, 0.2, 0.2, 0.2, 0.02);
        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11937_, SoundSource.HOSTILE, 0.6F, 1.4F);
        this.m_146870_();
    }

    @Override
    protected void m_8060_(@NotNull BlockHitResult result) {
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        fizzle(level);
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Rejects all damage, so hits neither harm nor redirect it.
        return false;
    }

    @Override
    public @NotNull AABB m_6921_() {
        // Widens the parent's box by 1.5 times the current size. For example, size 2 adds 3 on
        // each side.
        return super.m_6921_().m_82400_(this.f_19804_.m_135370_(SIZE) * 1.5);
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    /**
     * Both tag methods are empty, so target, timings and size are lost on save.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
    }
}
