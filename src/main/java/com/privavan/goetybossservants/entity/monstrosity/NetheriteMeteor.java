/*
 * A falling entity that moves itself by its stored velocity each tick and passes through blocks.
 * It bursts once, then is removed, when a foe of its owner comes within reach or it drops to its
 * floor height. launch sets the owner id, damage, floor and launch time before adding it to the
 * level. On every server tick it looks its owner up again by id, and it is discarded when he is
 * gone or dead or it has lived past LIFE. Clients only draw its trail; the spawn packet carries
 * its age to them.
 */
package com.privavan.goetybossservants.entity.monstrosity;

import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A meteor called down by the Netherite Monstrosity's storm.
 * <p>
 * It falls towards one of his foes and bursts when a foe comes near it or it reaches its
 * floor.
 */
public class NetheriteMeteor extends Entity {

    /**
     * Horizontal reach of the burst; the vertical reach is this plus each victim's height.
     */
    static final double BURST_RADIUS = 3;
    /** How close a foe has to come to set it off. */
    private static final double TRIGGER = 1.2;
    /** Gone on its own after this many ticks. */
    private static final int LIFE = 80;

    @Nullable
    private UUID ownerId;
    private float damage;
    /** The height at which it bursts even if nothing came near. */
    private double floor;
    /**
     * Game time at launch; it caps the meteor's life alongside its own tick count.
     */
    private long launchedAt;

    public NetheriteMeteor(EntityType<? extends NetheriteMeteor> type, Level level) {
        super(type, level);
        // No physics, so blocks don't stop it; tick moves it by hand.
        this.f_19794_ = true;
    }

    static void launch(ServerLevel level, MaterialMonstrosity owner, Vec3 from, Vec3 velocity,
            double floor, float damage) {
        NetheriteMeteor meteor = ModRegistry.NETHERITE_METEOR.get().m_20615_(level);
        // Creating the entity can give null, in which case nothing is spawned.
        if (meteor == null) {
            return;
        }
        meteor.ownerId = owner.m_20148_();
        meteor.damage = damage;
        meteor.floor = floor;
        meteor.launchedAt = level.m_46467_();
        meteor.m_7678_(from.f_82479_, from.f_82480_, from.f_82481_, owner.m_217043_().m_188501_() * 360, 0);
        meteor.m_20256_(velocity);
        level.m_7967_(meteor);
    }

    @Nullable
    private MaterialMonstrosity owner() {
        // Null on clients, before launch sets an id, or when the id no longer finds a
        // MaterialMonstrosity.
        return ownerId != null && m_9236_() instanceof ServerLevel level
                && level.m_8791_(ownerId) instanceof MaterialMonstrosity mob ? mob : null;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = m_20184_();
        m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
        // Spins 9 degrees of yaw per tick.
        m_146922_(m_146908_() + 9.0F);

        if (m_9236_().f_46443_) {
            // The trail it leaves while falling.
            for (int i = 0; i < 3; i++) {
                m_9236_().m_7106_(ParticleTypes.f_123755_,
                        m_20208_(0.8), m_20187_(), m_20262_(0.8),
                        -motion.f_82479_ * 0.2, 0.05, -motion.f_82481_ * 0.2);
                m_9236_().m_7106_(ParticleTypes.f_123744_,
                        m_20208_(0.9), m_20187_(), m_20262_(0.9), 0, 0.02, 0);
            }
            m_9236_().m_7106_(ParticleTypes.f_123756_, m_20208_(0.5), m_20227_(0.5), m_20262_(0.5), 0, 0, 0);
            return;
        }

        MaterialMonstrosity owner = owner();
        // Storm launches at 1.1 blocks per tick from 24 blocks up, so a meteor reaches its floor
        // in about 22 ticks, well within LIFE.
        if (owner == null || !owner.m_6084_() || f_19797_ > LIFE || m_9236_().m_46467_() - this.launchedAt > LIFE) {
            m_146870_();
            return;
        }

        AABB near = m_20191_().m_82400_(TRIGGER);
        // The trigger area is the bounding box grown by TRIGGER on every side; any living entity
        // the owner counts as a foe sets it off.
        boolean struck = !m_9236_().m_6443_(LivingEntity.class, near, owner::isFoe).isEmpty();
        if (struck || m_20186_() <= floor) {
            burst((ServerLevel) m_9236_(), owner);
        }
    }

    private void burst(ServerLevel level, MaterialMonstrosity owner) {
        Vec3 at = m_20182_().m_82520_(0, m_20206_() * 0.5, 0);
        for (LivingEntity hit : MonstrositySpecials.enemiesNear(level, owner, at, BURST_RADIUS)) {
            // Candidates are further limited to within BURST_RADIUS plus their own height
            // vertically. Only those the hurt call reports as hit get the fire and knockback.
            if (Math.abs(hit.m_20186_() - at.f_82480_) < BURST_RADIUS + hit.m_20206_()
                    && hit.m_6469_(owner.getServantAttack(), damage)) {
                hit.m_20254_(4);
                MonstrositySpecials.launch(hit, at, 0.4, 0.4);
            }
        }

        level.m_8767_(ParticleTypes.f_123813_, at.f_82479_, at.f_82480_, at.f_82481_, 3, 0.8, 0.5, 0.8, 0);
        level.m_8767_(ParticleTypes.f_123744_, at.f_82479_, at.f_82480_, at.f_82481_, 30, 1.0, 0.6, 1.0, 0.15);
        level.m_8767_(ParticleTypes.f_123756_, at.f_82479_, at.f_82480_, at.f_82481_, 10, 0.8, 0.4, 0.8, 0);
        level.m_8767_(ParticleTypes.f_123755_, at.f_82479_, at.f_82480_, at.f_82481_, 12, 1.0, 0.6, 1.0, 0.05);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11913_, SoundSource.HOSTILE,
                2.0F, 0.8F + f_19796_.m_188501_() * 0.3F);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11874_, SoundSource.HOSTILE, 1.5F, 0.6F);

        GroundUpheaval.burst(level, new Vec3(at.f_82479_, at.f_82480_ - 1, at.f_82481_), 2.5F, 0.8F);
        // Removed after bursting, so each meteor bursts only once.
        m_146870_();
    }

    @Override
    public boolean m_6051_() {
        return true;
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6783_(double distance) {
        // The argument is a squared distance, so it renders only within 128 blocks.
        return distance < 128 * 128;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // The current tick count goes out as the spawn data, and the client copies it back into
        // its own tick count.
        return new ClientboundAddEntityPacket(this, f_19797_);
    }

    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        f_19797_ = packet.m_131509_();
    }
}
