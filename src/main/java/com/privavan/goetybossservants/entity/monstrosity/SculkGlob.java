/*
 * A sculk projectile that does all of its work on a server-side impact. It plays sounds, sets off
 * an area explosion, draws sculk particles at the ground beneath it, leaves a mire pool when its
 * owner is a living monstrosity, and then removes itself. create sets the owner and the start
 * position; the explosion damage and the pool both depend on that owner still resolving at impact.
 */
package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.client.particles.CircleExplodeParticleOption;
import com.Polarice3.Goety.client.particles.DustCloudParticleOption;
import com.Polarice3.Goety.client.particles.SphereExplodeParticleOption;
import com.Polarice3.Goety.common.entities.projectiles.ScatterBomb;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.SpellExplosion;
import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * A ball of sculk thrown by a sculk monstrosity. On impact it explodes for half its owner's attack
 * damage and leaves a {@link SculkMire} where it landed.
 */
public class SculkGlob extends ScatterBomb {
    /**
     * Shared with SculkBurst's sphere and floor-ring particles, so bursts and globs draw in the
     * same tint.
     */
    public static final int COLOR = 2744299;
    private static final int DARK = 671562;
    /**
     * Fixed radius of the mire each impact leaves, unrelated to the 4.5 explosion radius.
     */
    private static final double POOL_RADIUS = 2.5;

    public SculkGlob(EntityType<? extends SculkGlob> type, Level level) {
        super(type, level);
    }

    public static SculkGlob create(MaterialMonstrosity owner) {
        SculkGlob glob = new SculkGlob(ModRegistry.SCULK_GLOB.get(), owner.m_9236_());
        glob.m_5602_(owner);
        // Starts 4.5 blocks above the owner's feet; no velocity is set here.
        glob.m_6027_(owner.m_20185_(), owner.m_20186_() + 4.5, owner.m_20189_());
        return glob;
    }

    @Override
    protected void m_6532_(@NotNull HitResult result) {
        // On the client, impacts return at once, so damage, particles, the pool and the discard
        // happen only on the server.
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The two random floats differ by less than 1 either way, so the pitch lands between about
        // 0.56 and 0.84.
        this.m_5496_(SoundEvents.f_11913_, 4.0F,
                (1.0F + (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F) * 0.7F);
        this.m_5496_(SoundEvents.f_215735_, 3.0F, 0.6F);
        Entity owner = this.m_19749_();
        // A monstrosity with attack damage 30 deals 15; any other or missing owner falls back to a
        // flat 12.5.
        float damage = owner instanceof MaterialMonstrosity m
                ? (float) m.m_21133_(Attributes.f_22281_) / 2.0F : 12.5F;
        new SpellExplosion(level, this, this.m_269291_().m_269036_(this, owner),
                this.m_20185_(), this.m_20186_(), this.m_20189_(), 4.5F, damage) {
            @Override
            public void explodeHurt(Entity explodeHurtOwner, DamageSource source, double dx, double dy, double dz,
                                    double distance, float calculatedDamage) {
                super.explodeHurt(explodeHurtOwner, source, dx, dy, dz, distance, calculatedDamage);
                // Shorter invulnerability after the blast.
                explodeHurtOwner.f_19802_ = 15;
            }
        };
        // The ground height under the glob lets the ring, sphere and pool sit on the floor even
        // when the glob bursts in mid-air.
        double ground = BlockFinder.moveDownToGround(this);
        ColorUtil color = new ColorUtil(COLOR);
        ServerParticleUtil.addParticlesAroundSelf(level, ParticleTypes.f_235898_, this);
        ServerParticleUtil.addAuraParticles(level, ParticleTypes.f_235900_, this, 2.0F);
        level.m_8767_(new CircleExplodeParticleOption(color.red, color.green, color.blue, 4.5F, 1),
                this.m_20185_(), ground, this.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
        level.m_8767_(new SphereExplodeParticleOption(color.red, color.green, color.blue, 4.5F, 1),
                this.m_20185_(), ground + 0.5, this.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
        ServerParticleUtil.circularParticles(level, new DustCloudParticleOption(Vec3.m_82501_(DARK).m_252839_(), 1.0F),
                this.m_20185_(), this.m_20186_() + 0.25, this.m_20189_(), 0.0, 0.14, 0.0, 1.0F);
        // A dead or non-monstrosity owner still gets the blast and particles, but no mire.
        if (owner instanceof MaterialMonstrosity parentMob && parentMob.m_6084_()) {
            SculkMire.pool(level, parentMob, new Vec3(this.m_20185_(), ground, this.m_20189_()), POOL_RADIUS);
        }
        // The glob is discarded after each server impact, so it hits only once.
        this.m_146870_();
    }
}
