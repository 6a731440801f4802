/*
 * An ice-block projectile that an AlphaYetiServant lifts with lift, which spawns it at the held
 * pose and makes it ride the yeti. While unthrown it does not fly, and the server crumbles it
 * without damage once it stops riding or is more than 100 ticks old. throwAt dismounts it, sets
 * the synced THROWN flag and gives it a velocity aimed at the target. After the throw, each tick
 * checks for an impact, moves, applies gravity and, on the server, removes the block after 200
 * flight ticks. An entity it hits takes configured damage and slowness before shatter splashes
 * nearby living entities; a block hit only shatters.
 */
package com.privavan.goetybossservants.entity.twilight;

import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.NotNull;

public class YetiIceBlock extends Projectile {
    /**
     * Synced so that clients also run the flight step; until it is set, client ticks do nothing
     * past the age count.
     */
    private static final EntityDataAccessor<Boolean> THROWN = SynchedEntityData.m_135353_(YetiIceBlock.class, EntityDataSerializers.f_135035_);
    // The same block state for every ice block.
    public static final BlockState BLOCK = Blocks.f_50354_.m_49966_();

    private static final double GRAVITY = 0.05D;
    private static final double SPEED = 1.3D;
    // Radius of the impact splash.
    static final double SPLASH = 2.5D;
    private static final int SLOW_TICKS = 60;
    private static final int SLOW_LEVEL = 1;
    private static final int HOLD_LIMIT = 100;
    private static final int FLIGHT_LIMIT = 200;

    /**
     * age counts every tick on both sides from spawn; flight counts only server ticks after the
     * throw.
     */
    private int age;
    private int flight;

    public YetiIceBlock(EntityType<? extends YetiIceBlock> type, Level level) {
        super(type, level);
    }

    public static YetiIceBlock lift(AlphaYetiServant yeti) {
        YetiIceBlock block = new YetiIceBlock(ModRegistry.YETI_ICE_BLOCK.get(), yeti.m_9236_());
        block.m_5602_(yeti);
        // Placed at the pose AlphaYetiIcePose.heldBlock gives for this yeti and this block's
        // height.
        Vec3 at = AlphaYetiIcePose.heldBlock(yeti, 0.0F, block.m_20206_());
        block.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yeti.f_20883_, 0.0F);
        yeti.m_9236_().m_7967_(block);
        // Carried by the yeti until thrown.
        block.m_7998_(yeti, true);
        return block;
    }

    public void throwAt(LivingEntity target) {
        this.m_8127_();
        this.f_19804_.m_135381_(THROWN, true);

        // The aim starts 0.5 above the block's position.
        Vec3 from = this.m_20182_().m_82520_(0.0D, 0.5D, 0.0D);
        Vec3 to = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
        double dx = to.f_82479_ - from.f_82479_;
        double dy = to.f_82480_ - from.f_82480_;
        double dz = to.f_82481_ - from.f_82481_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Aim at the target's mid-height, compensating for gravity over the flight time.
        double ticks = Math.max(horizontal / SPEED, 4.0D);
        Vec3 vel = new Vec3(dx / ticks, dy / ticks + GRAVITY * 0.5D * ticks, dz / ticks);
        this.m_20334_(vel.f_82479_, vel.f_82480_, vel.f_82481_);
        this.f_19812_ = true;
    }

    public boolean thrown() {
        return this.f_19804_.m_135370_(THROWN);
    }

    // How long this block has existed, in ticks.
    public int age() {
        return this.age;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(THROWN, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        age++;

        if (!thrown()) {
            if (this.m_9236_().f_46443_) {
                return;
            }
            // A held block that is no longer carried, or has been held too long, crumbles.
            if (!this.m_20159_() || age > HOLD_LIMIT) {
                crumble();
            }
            return;
        }

        // Hits are checked along the coming move before it is made, and m_5603_ decides which
        // entities count.
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        // A Forge handler can cancel the impact, and then the block flies on.
        if (hit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hit)) {
            this.m_6532_(hit);
            // An impact that removed the block ends the tick, so the block does not move again.
            if (this.m_213877_()) {
                return;
            }
        }

        Vec3 vel = this.m_20184_();
        this.m_6034_(this.m_20185_() + vel.f_82479_, this.m_20186_() + vel.f_82480_, this.m_20189_() + vel.f_82481_);
        // Gravity is taken off after the move, so the first tick uses the velocity from throwAt
        // unchanged.
        this.m_20334_(vel.f_82479_, vel.f_82480_ - GRAVITY, vel.f_82481_);

        // With the pre-increment, a block still flying is removed on its 201st server tick after
        // the throw.
        if (!this.m_9236_().f_46443_ && ++flight > FLIGHT_LIMIT) {
            this.m_146870_();
        }
    }

    @Override
    protected boolean m_5603_(@NotNull Entity entity) {
        // Other ice blocks and the owner are never hit. For a BossServant owner, anything it
        // counts as friendly is also skipped; other owners skip only that last check.
        if (!super.m_5603_(entity) || entity instanceof YetiIceBlock) {
            return false;
        }
        Entity owner = this.m_19749_();
        if (owner == entity) {
            return false;
        }
        return !(owner instanceof BossServant servant) || !BossServant.isFriendly(servant, entity);
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult hit) {
        if (this.m_9236_().f_46443_) {
            return;
        }
        Entity target = hit.m_82443_();
        // The struck entity is left out of the splash that follows.
        if (target.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), ServantConfig.AlphaYetiIceBlockDamage.get().floatValue())) {
            // Slowness at amplifier 1 for 60 ticks is given only when the damage was taken;
            // shatter runs either way.
            if (target instanceof LivingEntity living) {
                living.m_147207_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, SLOW_LEVEL), this.m_19749_());
            }
        }
        shatter(target);
    }

    @Override
    protected void m_8060_(@NotNull BlockHitResult hit) {
        super.m_8060_(hit);
        if (!this.m_9236_().f_46443_) {
            // A block hit has no struck entity to leave out of the splash.
            shatter(null);
        }
    }

    // Damages and slows living entities nearby, other than the struck one and the owner, then breaks apart.
    private void shatter(@Nullable Entity struck) {
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Entity owner = this.m_19749_();
        float power = ServantConfig.AlphaYetiIceBlockSplashDamage.get().floatValue();
        // A splash damage of 0 or less turns the splash off.
        List<LivingEntity> blocked = level.m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(SPLASH),
                living -> living != struck && living != owner && living.m_6084_()
                        && living.m_20280_(this) <= 12.5D);
        // Targets come from the box grown by 2.5 on each side and are kept only if alive and
        // within squared distance 12.5, about 3.54 blocks.
        for (LivingEntity living : blocked) {
            if (power > 0 && living.m_6469_(this.m_269291_().m_269390_(this, owner), power)) {
                living.m_147207_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, SLOW_LEVEL), owner);
            }
        }
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, BLOCK), this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(), 60, 0.6D, 0.6D, 0.6D, 0.2D);
        level.m_8767_(ParticleTypes.f_175821_, this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(), 30, 1.2D, 0.6D, 1.2D, 0.05D);
        // Level event 2001 plays the block-break effect for BLOCK's state id.
        level.m_46796_(2001, this.m_20183_(), Block.m_49956_(BLOCK));
        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11983_, SoundSource.HOSTILE, 2.0F, 0.7F);
        // Removed last, after the effects have used its position.
        this.m_146870_();
    }

    // Breaks apart without dealing damage.
    public void crumble() {
        // Particles and sound are made only on the server, which sends them to clients; removal
        // happens on both sides.
        if (this.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, BLOCK), this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(), 20, 0.4D, 0.4D, 0.4D, 0.1D);
            level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11983_, SoundSource.HOSTILE, 1.0F, 1.2F);
        }
        this.m_146870_();
    }

    @Override
    public boolean m_6783_(double distance) {
        // Visible up to 64 blocks away.
        return distance < 64.0D * 64.0D;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Cannot be damaged.
        return false;
    }
}
