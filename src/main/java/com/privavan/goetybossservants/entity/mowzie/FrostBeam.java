/*
 * Beam entity whose aim (direction, length, strike flag) lives in synced entity data and which, on
 * the client each tick, spawns frost particles according to the phase held by StandSight. spawn
 * puts a beam in phase 1 and adds it to the level, aim writes the synced values, and frost reads
 * them back through direction(), length() and strikes(). Phase 1 pulls snowflakes in toward the
 * entity, phase 2 draws the full beam, and phase 3 draws a beam that thins out; any other phase
 * draws nothing.
 */
package com.privavan.goetybossservants.entity.mowzie;

import com.bobmowzie.mowziesmobs.client.particle.ParticleCloud;
import com.bobmowzie.mowziesmobs.client.particle.ParticleHandler;
import com.bobmowzie.mowziesmobs.client.particle.ParticleRing;
import com.bobmowzie.mowziesmobs.client.particle.ParticleSnowFlake;
import com.privavan.goetybossservants.entity.servant.StandSight;
import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FrostBeam extends StandSight {
    /**
     * These values are synced so that clients, where frost runs, see what the server writes in
     * aim.
     */
    private static final EntityDataAccessor<Float> DIRECTION_X = SynchedEntityData.m_135353_(FrostBeam.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DIRECTION_Y = SynchedEntityData.m_135353_(FrostBeam.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DIRECTION_Z = SynchedEntityData.m_135353_(FrostBeam.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> LENGTH = SynchedEntityData.m_135353_(FrostBeam.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> STRIKES = SynchedEntityData.m_135353_(FrostBeam.class,
            EntityDataSerializers.f_135035_);

    public FrostBeam(EntityType<? extends FrostBeam> type, Level level) {
        super(type, level);
    }

    /** Spawns a new beam in phase 1. */
    static FrostBeam spawn(ServerLevel level, Vec3 at) {
        FrostBeam beam = new FrostBeam(ModRegistry.FROST_BEAM.get(), level);
        beam.m_146884_(at);
        // The phase is set before the beam is added to the level, so it is already in phase 1 when
        // added.
        beam.setPhase((byte) 1);
        level.m_7967_(beam);
        return beam;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults give a unit direction along +Z, zero length and no strike, so an unaimed beam
        // draws its particles only at the entity position.
        this.f_19804_.m_135372_(DIRECTION_X, 0.0f);
        this.f_19804_.m_135372_(DIRECTION_Y, 0.0f);
        this.f_19804_.m_135372_(DIRECTION_Z, 1.0f);
        this.f_19804_.m_135372_(LENGTH, 0.0f);
        this.f_19804_.m_135372_(STRIKES, false);
    }

    /** Sets the beam's direction, length and whether it strikes at its end. */
    void aim(Vec3 direction, double length, boolean strikes) {
        // The direction is stored as given, without normalizing; frost scales it by reach and
        // length, so a vector of length 2 would double the drawn distance.
        this.f_19804_.m_135381_(DIRECTION_X, (float) direction.f_82479_);
        this.f_19804_.m_135381_(DIRECTION_Y, (float) direction.f_82480_);
        this.f_19804_.m_135381_(DIRECTION_Z, (float) direction.f_82481_);
        this.f_19804_.m_135381_(LENGTH, (float) length);
        this.f_19804_.m_135381_(STRIKES, strikes);
    }

    public Vec3 direction() {
        return new Vec3(f_19804_.m_135370_(DIRECTION_X), f_19804_.m_135370_(DIRECTION_Y), f_19804_.m_135370_(DIRECTION_Z));
    }

    public float length() {
        return f_19804_.m_135370_(LENGTH);
    }

    public boolean strikes() {
        return f_19804_.m_135370_(STRIKES);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Particles only make sense on the client, so the server side does nothing extra here.
        if (m_9236_().f_46443_) {
            frost();
        }
    }

    private void frost() {
        byte phase = phase();
        Vec3 jaws = m_20182_();
        Vec3 along = direction();
        if (phase == 1) {
            // Each of the five flakes starts in a random direction 4 to 6 blocks out and moves
            // 0.12 of its offset per tick toward the entity, e.g. 0.6 per tick from 5 blocks away.
            for (int i = 0; i < 5; i++) {
                Vec3 from = jaws.m_82549_(new Vec3(f_19796_.m_188583_(), f_19796_.m_188583_(), f_19796_.m_188583_())
                        .m_82541_().m_82490_(4 + f_19796_.m_188500_() * 2));
                Vec3 in = jaws.m_82546_(from).m_82490_(0.12);
                m_9236_().m_6485_(
                        new ParticleSnowFlake.SnowflakeData(20, true), true,
                        from.f_82479_, from.f_82480_, from.f_82481_, in.f_82479_, in.f_82480_, in.f_82481_);
            }
            return;
        }
        if (phase != 2 && phase != 3) {
            return;
        }
        // Strength drains over phase 3 instead of snapping off.
        float thick = phase == 2 ? 1.0f : Math.max(0.0f, 1.0f - phaseTime(0) / 15.0f);
        if (thick <= 0) return;
        // side and over are unit vectors perpendicular to the beam; when the beam is nearly
        // vertical the cross product with up is near zero, so the X axis is used instead.
        Vec3 side = along.m_82537_(new Vec3(0, 1, 0));
        side = side.m_82556_() < 1.0E-4 ? new Vec3(1, 0, 0) : side.m_82541_();
        Vec3 over = side.m_82537_(along).m_82541_();
        // Particle spread along the beam is capped at 30 blocks, while the strike burst below uses
        // the full length.
        double reach = Math.min(length(), 30.0);
        double outside = 2.16, speed = 1.6;
        for (int i = 0; i < Math.round(40 * thick); i++) {
            Vec3 out = round(side, over);
            // Snowflakes sit at a uniform point along the reach and 2.16 to about 4.10 blocks off
            // the axis, drifting forward plus slightly outward.
            Vec3 at = jaws.m_82549_(along.m_82490_(f_19796_.m_188500_() * reach)).m_82549_(out.m_82490_(outside * (1.0 + f_19796_.m_188500_() * 0.9)));
            Vec3 motion = along.m_82490_(speed * (0.8 + f_19796_.m_188500_() * 0.5)).m_82549_(out.m_82490_(0.06)).m_82549_(scatter(0.06));
            m_9236_().m_6485_(
                    new ParticleSnowFlake.SnowflakeData(37, true), true,
                    at.f_82479_, at.f_82480_, at.f_82481_, motion.f_82479_, motion.f_82480_, motion.f_82481_);
        }
        for (int i = 0; i < Math.round(12 * thick); i++) {
            Vec3 out = round(side, over);
            // Clouds sit in a tighter band, about 2.48 to 3.56 blocks off the axis, with slightly
            // slower forward motion.
            Vec3 at = jaws.m_82549_(along.m_82490_(f_19796_.m_188500_() * reach)).m_82549_(out.m_82490_(outside * (1.15 + f_19796_.m_188500_() * 0.5)));
            Vec3 motion = along.m_82490_(speed * (0.75 + f_19796_.m_188500_() * 0.35)).m_82549_(out.m_82490_(0.08)).m_82549_(scatter(0.08));
            float value = f_19796_.m_188501_() * 0.15f;
            m_9236_().m_6485_(
                    new ParticleCloud.CloudData(ParticleHandler.CLOUD.get(),
                            0.75f + value, 0.75f + value, 1f,
                            8 + f_19796_.m_188501_() * 14, 30, ParticleCloud.EnumCloudBehavior.GROW, 1), true,
                    at.f_82479_, at.f_82480_, at.f_82481_, motion.f_82479_, motion.f_82480_, motion.f_82481_);
        }
        // A ring spawns every third tick, turned by yaw and pitch derived from the beam direction;
        // the Y component is clamped so asin gets a valid input.
        if (phase == 2 && f_19797_ % 3 == 0) {
            float yaw = (float) Math.atan2(along.f_82479_, along.f_82481_);
            float pitch = (float) Math.asin(Mth.m_14008_(along.f_82480_, -1.0, 1.0));
            Vec3 motion = along.m_82490_(1.1);
            m_9236_().m_6485_(
                    new ParticleRing.RingData(yaw, -pitch, 30, 1, 1, 1, 1, 70, false,
                            ParticleRing.EnumRingBehavior.GROW), true,
                    jaws.f_82479_, jaws.f_82480_, jaws.f_82481_, motion.f_82479_, motion.f_82480_, motion.f_82481_);
        }
        // The burst sits 0.3 above the beam's end, with an upward bias of 0.35 on each flake's
        // random motion.
        if (strikes() && phase == 2) {
            Vec3 end = jaws.m_82549_(along.m_82490_(length()));
            for (int i = 0; i < 10; i++) {
                Vec3 burst = scatter(0.6).m_82520_(0, 0.35, 0);
                m_9236_().m_6485_(
                        new ParticleSnowFlake.SnowflakeData(30, true), true,
                        end.f_82479_, end.f_82480_ + 0.3, end.f_82481_, burst.f_82479_, burst.f_82480_, burst.f_82481_);
            }
        }
    }

    /**
     * With side and over perpendicular unit vectors, this gives a random unit vector in the plane
     * around the beam.
     */
    private Vec3 round(Vec3 side, Vec3 over) {
        double angle = f_19796_.m_188500_() * Math.PI * 2;
        return side.m_82490_(Math.cos(angle)).m_82549_(over.m_82490_(Math.sin(angle)));
    }

    /**
     * Each component is uniform between -size and size.
     */
    private Vec3 scatter(double size) {
        return new Vec3((f_19796_.m_188500_() * 2 - 1) * size,
                (f_19796_.m_188500_() * 2 - 1) * size,
                (f_19796_.m_188500_() * 2 - 1) * size);
    }
}
