package com.privavan.goetybossservants.entity.monstrosity;

import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * A sculk tentacle that rises from the ground and, at each windup, turns to the nearest
 * foe, rears up and slams flat along its heading. Foes in the strip are damaged and
 * lifted, and a line of sculk mire is left behind. It then sinks back into the ground.
 */
public class SculkTentacle extends Entity {
    /** Ticks to rise out of, and to sink back into, the ground. */
    public static final int RISE_TICKS = 10;
    /**
     * risen() uses these at both ends of LIFE, so changing one moves when the tentacle is above
     * ground.
     */
    public static final int SINK_TICKS = 10;
    /** Ages, in ticks, at which each windup begins. */
    private static final int[] REAR = {12, 12 + RISE_TICKS + 22};
    private static final int REAR_TICKS = 12;
    private static final int STRIKE_TICKS = 4;
    /** Ticks held flat after the strike. */
    private static final int LIE_TICKS = 8;
    /** Ticks to relax back up after lying flat. */
    private static final int LIFT_TICKS = 8;
    /**
     * 44 + 12 + 4 + 8 + 8 + 10 = 86 ticks. The second lift ends at 76, exactly when the sink
     * begins.
     */
    public static final int LIFE = REAR[1] + REAR_TICKS + STRIKE_TICKS + LIE_TICKS + LIFT_TICKS + SINK_TICKS;
    /** Length of the flattened strip along the heading. */
    public static final double REACH = 6.0D;
    private static final double HALF_WIDTH = 1.0D;

    @Nullable
    private MaterialMonstrosity owner;
    private float damage;

    public SculkTentacle(EntityType<? extends SculkTentacle> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /**
     * Raise a tentacle at {@code at} on the floor found there, turned to {@code yaw},
     * with a puff of sculk particles and a sound.
     */
    public static void spawn(ServerLevel level, MaterialMonstrosity owner, Vec3 at, float yaw, float damage) {
        SculkTentacle tentacle = ModRegistry.SCULK_TENTACLE.get().m_20615_(level);
        if (tentacle == null) {
            return;
        }
        // Stands on the floor found at the given point, not at its height.
        double groundY = Ground.floorAt(level, at.f_82479_, at.f_82480_, at.f_82481_);
        tentacle.owner = owner;
        tentacle.damage = damage;
        tentacle.m_7678_(at.f_82479_, groundY, at.f_82481_, yaw, 0.0F);
        level.m_7967_(tentacle);
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_220855_.m_49966_()),
                tentacle.m_20185_(), tentacle.m_20186_() + 0.2D, tentacle.m_20189_(), 30, 0.6D, 0.2D, 0.6D, 0.1D);
        tentacle.m_5496_(SoundEvents.f_215735_, 2.0F, 0.5F);
    }

    /** How far risen by age: 0 underground, 1 fully risen, back to 0 as it sinks. */
    public static float risen(float age) {
        // Ramps over the first and last 10 ticks. Age 5 gives 0.5, ages 10 to 76 give 1, and age
        // 81 gives 0.5.
        return Mth.m_14036_(Math.min(age / RISE_TICKS, (LIFE - age) / SINK_TICKS), 0.0F, 1.0F);
    }

    /**
     * The tentacle's curl by age: eases to -1 while rearing, whips to 1 on the strike,
     * holds at 1 while lying flat, then relaxes back to 0.
     */
    public static float curl(float age) {
        // Each windup runs rear, strike, lie, lift. Ages before a windup's start, or past the last
        // one, give 0.
        for (int rear : REAR) {
            float t = age - rear;
            if (t < 0.0F) {
                break;
            }
            if (t < REAR_TICKS) {
                return -Mth.m_14031_(t / REAR_TICKS * (float) (Math.PI / 2.0D));
            }
            t -= REAR_TICKS;
            if (t < STRIKE_TICKS) {
                float p = t / STRIKE_TICKS;
                // Eases out of -1 and reaches 1 as the strike ends. At age 26, t = 2, p = 0.5 and
                // the curl is -0.5.
                return -1.0F + 2.0F * p * p;
            }
            // Skips past the lie as well; a negative result means it is still lying flat.
            t -= STRIKE_TICKS + LIE_TICKS;
            if (t < 0.0F) {
                return 1.0F;
            }
            if (t < LIFT_TICKS) {
                return 1.0F - t / LIFT_TICKS;
            }
        }
        return 0.0F;
    }

    /** Unit vector the tentacle lies along, from the entity's yaw. */
    public Vec3 direction() {
        float yawRad = this.m_146908_() * 0.017453292F;
        return new Vec3(-Mth.m_14031_(yawRad), 0.0D, Mth.m_14089_(yawRad));
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            if (owner == null || !owner.m_6084_() || this.f_19797_ >= LIFE) {
                this.m_146870_();
                return;
            }
            // At each windup, turn to the nearest foe; slam once rear and strike have played.
            for (int rear : REAR) {
                if (this.f_19797_ == rear) {
                    aim(serverLevel);
                    m_5496_(SoundEvents.f_215750_, 1.0F, 1.4F);
                } else if (this.f_19797_ == rear + REAR_TICKS + STRIKE_TICKS) {
                    slam(serverLevel);
                }
            }
        }
    }

    /** Face the nearest foe in range, if there is one. */
    private void aim(ServerLevel level) {
        if (owner == null) {
            return;
        }
        // Searches 8 blocks out and 3 up or down from its box, nearest by squared distance. With
        // no foe the heading stays as it was.
        level.m_6443_(LivingEntity.class, this.m_20191_().m_82377_(8.0D, 3.0D, 8.0D), owner::isFoe)
                .stream()
                .min(Comparator.comparingDouble(this::m_20280_))
                .ifPresent(target -> {
                    // Inverse of direction(): atan2(-dx, dz) in degrees.
                    float yaw = (float) (Mth.m_14136_(-(target.m_20185_() - this.m_20185_()),
                            target.m_20189_() - this.m_20189_()) * 57.2957763671875D);
                    this.m_146922_(yaw);
                    // The previous yaw is set too, so the turn isn't blended from the old heading.
                    this.f_19859_ = yaw;
                });
    }

    private void slam(ServerLevel level) {
        if (owner == null) {
            return;
        }
        Vec3 heading = direction();
        Vec3 tip = this.m_20182_().m_82549_(heading.m_82490_(REACH));
        AABB strip = new AABB(this.m_20182_(), tip).m_82377_(2.0D, 2.0D, 2.0D);
        // The box is coarse; the strip test below decides hits.
        for (LivingEntity victim : level.m_6443_(LivingEntity.class, strip, owner::canHitWithArea)) {
            double dx = victim.m_20185_() - this.m_20185_();
            double dz = victim.m_20189_() - this.m_20189_();
            double along = dx * heading.f_82479_ + dz * heading.f_82481_;
            double across = Math.abs(dx * heading.f_82481_ - dz * heading.f_82479_);
            // Side reach grows by half the victim's width, so a wide mob touching the edge is hit.
            // Only a victim the hurt call accepts is lifted.
            if (along >= -0.5D && along <= REACH + 0.5D && across <= HALF_WIDTH + victim.m_20205_() / 2.0D
                    && victim.m_6469_(owner.getServantAttack(), damage)) {
                // Knockback resistance scales the lift. Resistance 0.6 gives 0.4 × 0.4 = 0.16
                // upward, and 1 or more gives none.
                double resist = Math.max(0.0D, 1.0D - victim.m_21133_(Attributes.f_22278_));
                victim.m_5997_(0.0D, 0.4D * resist, 0.0D);
                // Marks the new velocity to be sent to the client.
                victim.f_19864_ = true;
            }
        }
        // Leave a line of mire along the slammed strip.
        SculkMire.line(level, owner, this.m_20182_(), this.m_146908_(), REACH);
        BlockParticleOption dislodge = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_220855_.m_49966_());
        // One burst per whole block along the strip, from 1 to 6.
        for (int i = 1; i <= REACH; i++) {
            Vec3 spot = this.m_20182_().m_82549_(heading.m_82490_(i));
            level.m_8767_(dislodge, spot.f_82479_, spot.f_82480_ + 0.2D, spot.f_82481_, 8, 0.5D, 0.1D, 0.5D, 0.15D);
            level.m_8767_(ParticleTypes.f_235900_, spot.f_82479_, spot.f_82480_ + 0.3D, spot.f_82481_, 2, 0.4D, 0.1D, 0.4D, 0.02D);
        }
        m_5496_(SoundEvents.f_215778_, 2.0F, 0.6F);
        m_5496_(SoundEvents.f_215735_, 2.0F, 0.6F);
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
    public boolean m_6094_() {
        return false;
    }

    @Override
    @NotNull
    public AABB m_6921_() {
        // Wide enough for the flattened strip and tall enough for the raised tentacle.
        return this.m_20191_().m_82377_(REACH + 1.0D, 6.0D, REACH + 1.0D);
    }

    @Override
    public boolean m_6783_(double distance) {
        return distance < 16384.0D;
    }

    /**
     * Nothing is saved, so a reloaded tentacle has no owner and removes itself.
     */
    @Override
    protected void m_7378_(@NotNull CompoundTag tag) {
    }

    @Override
    protected void m_7380_(@NotNull CompoundTag tag) {
    }

    @Override
    @NotNull
    public Packet<ClientGamePacketListener> m_5654_() {
        // The age rides in the spawn packet's data field so clients play rise and curl from the
        // right point.
        return new ClientboundAddEntityPacket(this, this.f_19797_);
    }

    @Override
    public void m_141965_(@NotNull ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        this.f_19797_ = packet.m_131509_();
    }
}
