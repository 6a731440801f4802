/*
 * A spike entity with three modes held in synced data: a ground spike that rises and jabs once, a
 * falling diamond under gravity, and a shot diamond that flies like an arrow. The static spawn
 * methods set owner, damage, mode, position and motion before adding the entity to the level. Each
 * tick branches on the mode. Both sides move falling and shot spikes, but only the server checks
 * hits and removes spikes. A spike whose owner is null or dead discards itself. Falling and shot
 * spikes end in shatter(), which hurts everything within SHATTER_REACH and then removes the spike.
 */
package com.privavan.goetybossservants.entity.monstrosity;

import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * Diamond spikes: standing on the ground, falling, or shot.
 */
public class DiamondSpike extends Entity {
    /**
     * Synced so the client also applies falling and shot motion. m_8097_ defaults it to GROUND, so
     * spawnGround never sets it.
     */
    private static final EntityDataAccessor<Integer> MODE = SynchedEntityData.m_135353_(DiamondSpike.class,
            EntityDataSerializers.f_135028_);
    private static final int GROUND = 0;
    private static final int FALLING = 1;
    private static final int SHOT = 2;

    /** Ground spikes rise, hold at full height, then sink back into the stone. */
    public static final int RISE_TICKS = 4;
    /**
     * Compared against the age f_19797_: the jab fires at age 4 and the spike is discarded at age
     * 30.
     */
    public static final int GROUND_LIFE = 30;
    public static final int SINK_TICKS = 6;
    private static final int FALL_LIFE = 100;
    private static final int SHOT_LIFE = 60;
    /**
     * Inflates the spike's box by one block on every side, both in shatter() and in
     * shatterReaches().
     */
    private static final double SHATTER_REACH = 1.0;

    @Nullable
    private MaterialMonstrosity owner;
    private float damage;
    /**
     * UUIDs already jabbed. Set.add returns false for a repeat, so one spike damages each target
     * at most once.
     */
    private final Set<UUID> hit = new HashSet<>();

    public DiamondSpike(EntityType<? extends DiamondSpike> type, Level level) {
        super(type, level);
    }

    /**
     * A spike thrust up out of the ground at the given point, if there is ground
     * near the surface to stand on.
     */
    public static void spawnGround(ServerLevel level, MaterialMonstrosity owner, double x, double z,
                                   double nearGroundY, float damage) {
        // If no floor is found in the scan, no spike is spawned at all.
        BlockPos ground = groundAt(level, BlockPos.m_274561_(x, nearGroundY, z));
        if (ground == null) {
            return;
        }
        DiamondSpike spike = ModRegistry.DIAMOND_SPIKE.get().m_20615_(level);
        if (spike == null) {
            return;
        }
        spike.owner = owner;
        spike.damage = damage;
        // The spike stands in the empty spot found above the floor, with a random yaw from 0 to
        // 360 degrees.
        spike.m_7678_(x, ground.m_123342_(), z, owner.m_217043_().m_188501_() * 360.0F, 0.0F);
        level.m_7967_(spike);
        // The dust particles use the block beneath the spot, so they match the floor.
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, level.m_8055_(ground.m_7495_())),
                x, ground.m_123342_() + 0.1, z, 12, 0.3, 0.1, 0.3, 0.1);
    }

    /** A diamond rained down from the sky. */
    public static void spawnFalling(ServerLevel level, MaterialMonstrosity owner, double x, double y, double z,
                                    float damage) {
        DiamondSpike spike = ModRegistry.DIAMOND_SPIKE.get().m_20615_(level);
        if (spike == null) {
            return;
        }
        spike.owner = owner;
        spike.damage = damage;
        spike.f_19804_.m_135381_(MODE, FALLING);
        spike.m_7678_(x, y, z, owner.m_217043_().m_188501_() * 360.0F, 0.0F);
        // Starts moving down at 0.6 blocks per tick. Each tick then adds 0.08 until the speed
        // reaches the -1.6 cap.
        spike.m_20334_(0.0, -0.6, 0.0);
        level.m_7967_(spike);
    }

    /** A diamond shot along {@code velocity} like an arrow. */
    public static void spawnShot(ServerLevel level, MaterialMonstrosity owner, Vec3 from, Vec3 velocity, float damage) {
        DiamondSpike spike = ModRegistry.DIAMOND_SPIKE.get().m_20615_(level);
        if (spike == null) {
            return;
        }
        spike.owner = owner;
        spike.damage = damage;
        spike.f_19804_.m_135381_(MODE, SHOT);
        // Yaw and pitch come from atan2 of the velocity, converted from radians to degrees. For a
        // velocity of (1, 0, 0), yaw is atan2(-1, 0) = -90 degrees and pitch is 0.
        spike.m_7678_(from.f_82479_, from.f_82480_, from.f_82481_,
                (float) (Mth.m_14136_(-velocity.f_82479_, velocity.f_82481_) * 57.2957763671875),
                (float) (Mth.m_14136_(velocity.f_82480_, velocity.m_165924_()) * 57.2957763671875));
        spike.m_20256_(velocity);
        level.m_7967_(spike);
    }

    /**
     * Scanning down from two blocks above {@code start}, the first empty spot
     * standing on a sturdy top face.
     */
    @Nullable
    private static BlockPos groundAt(Level level, BlockPos start) {
        // Starts two blocks above the start point and tests ten spots downward. For a start at
        // y=64 it checks y=66 down to y=57.
        BlockPos pos = start.m_6630_(2);
        for (int i = 0; i < 10; i++) {
            // A spot counts only when the block below has a sturdy top face and the spot's own
            // collision shape is empty.
            if (level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)
                    && level.m_8055_(pos).m_60812_(level, pos).m_83281_()) {
                return pos;
            }
            pos = pos.m_7495_();
        }
        return null;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(MODE, GROUND);
    }

    public boolean isFalling() {
        return this.f_19804_.m_135370_(MODE) == FALLING;
    }

    public boolean isShot() {
        return this.f_19804_.m_135370_(MODE) == SHOT;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (isFalling()) {
            // Worked example: after the first tick -0.6 becomes -0.68. Running this on both sides
            // keeps the client's motion in step.
            m_20334_(0.0, Math.max(m_20184_().f_82480_ - 0.08, -1.6), 0.0);
            m_6478_(MoverType.SELF, m_20184_());
        }
        if (isShot()) {
            // Shot spikes return here, so the owner and lifetime checks below never run for them;
            // flyShot does its own.
            this.flyShot();
            return;
        }
        // The client only moves the spike; all hits and removals happen on the server.
        if (m_9236_().f_46443_) {
            return;
        }
        if (this.owner == null || !this.owner.m_6084_()) {
            m_146870_();
            return;
        }
        if (this.isFalling()) {
            boolean struck = !m_9236_().m_6443_(LivingEntity.class, m_20191_(), this.owner::canHitWithArea).isEmpty();
            // Shatters on touching a valid target, landing, the collision flag f_19863_, or
            // passing 100 ticks of age.
            if (struck || m_20096_() || this.f_19863_ || this.f_19797_ > FALL_LIFE) {
                shatter();
            }
            return;
        }
        // standing spike: jab anything touching it once
        if (this.f_19797_ == RISE_TICKS) {
            // Runs only on the one tick where the age equals RISE_TICKS. It widens the box by 0.4
            // horizontally, so targets next to the spike are also jabbed.
            for (LivingEntity target : m_9236_().m_6443_(LivingEntity.class,
                    m_20191_().m_82377_(0.4, 0.0, 0.4), this.owner::canHitWithArea)) {
                if (this.hit.add(target.m_20148_())
                        && target.m_6469_(this.owner.getServantAttack(), this.damage)) {
                    // Launches the target only when the damage was accepted.
                    MonstrositySpecials.launch(target, m_20182_(), 0.2, 1.1);
                }
            }
            m_5496_(SoundEvents.f_144050_, 1.5F, 0.6F + this.f_19796_.m_188501_() * 0.3F);
        }
        if (this.f_19797_ >= GROUND_LIFE) {
            m_146870_();
        }
    }

    private void flyShot() {
        // Shot spikes fall by only 0.01 per tick, far less than the 0.08 of falling spikes.
        Vec3 motion = m_20184_().m_82520_(0.0, -0.01, 0.0);
        m_20256_(motion);
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(motion);
        if (!m_9236_().f_46443_) {
            if (this.owner == null || !this.owner.m_6084_() || this.f_19797_ > SHOT_LIFE) {
                m_146870_();
                return;
            }
            // The ray cast trims the segment to the block impact point, so the entity search never
            // reaches through a wall.
            HitResult block = m_9236_().m_45547_(
                    new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            if (block.m_6662_() != HitResult.Type.MISS) {
                to = block.m_82450_();
            }
            MaterialMonstrosity owner = this.owner;
            // Searches the swept box inflated by 0.6, with the owner's canHitWithArea as the
            // filter.
            EntityHitResult entity = ProjectileUtil.m_37304_(m_9236_(), this, from, to,
                    m_20191_().m_82369_(motion).m_82400_(0.6),
                    hit -> hit instanceof LivingEntity living && owner.canHitWithArea(living));
            if (entity != null || block.m_6662_() != HitResult.Type.MISS) {
                // An entity hit takes priority. Otherwise the spike shatters at the block impact
                // point.
                Vec3 at = entity != null ? entity.m_82450_() : to;
                m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
                shatter();
                return;
            }
        }
        // Moves straight to the segment end with no collision resolution; on the client this is
        // the only movement.
        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
    }

    /**
     * Whether a shatter at {@code at} strikes {@code target}: their hitbox has to
     * touch the same 1-block reach the area effect itself uses.
     */
    static boolean shatterReaches(Vec3 at, LivingEntity target) {
        // Places the registered type's default dimensions at the given point and inflates them by
        // the same reach, so the result matches shatter's area for a spike at that point.
        return ModRegistry.DIAMOND_SPIKE.get().m_20680_().m_20393_(at)
                .m_82400_(SHATTER_REACH).m_82381_(target.m_20191_());
    }

    private void shatter() {
        boolean shot = isShot();
        for (LivingEntity target : m_9236_().m_6443_(LivingEntity.class,
                m_20191_().m_82400_(SHATTER_REACH), this.owner::canHitWithArea)) {
            if (shot) {
                hurtByShot(target);
            } else {
                // Falling spikes use a plain hurt, which a target still in its hurt cooldown may
                // ignore.
                target.m_6469_(this.owner.getServantAttack(), this.damage);
            }
        }
        if (m_9236_() instanceof ServerLevel level) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50090_.m_49966_()),
                    m_20185_(), m_20186_() + 0.3, m_20189_(), 20, 0.3, 0.3, 0.3, 0.15);
        }
        m_5496_(SoundEvents.f_144242_, 1.5F, 1.2F + this.f_19796_.m_188501_() * 0.3F);
        // Discarding right away means a spike shatters only once.
        m_146870_();
    }

    /**
     * The arrow variant of a shatter: hurts the target through its hurt cooldown,
     * and if it was still flinching, keeps its motion so it isn't knocked back again.
     */
    private void hurtByShot(LivingEntity target) {
        // The cooldown f_19802_ is zeroed so the hit lands. If it was above 10 before, the saved
        // motion and the f_19864_ flag are restored after a successful hit, which cancels the
        // repeat knockback.
        boolean flinching = target.f_19802_ > 10;
        Vec3 motion = target.m_20184_();
        boolean marked = target.f_19864_;
        target.f_19802_ = 0;
        if (target.m_6469_(this.owner.getServantAttack(), this.damage) && flinching) {
            target.m_20256_(motion);
            target.f_19864_ = marked;
        }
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

    /**
     * Nothing is saved or loaded, so owner and damage live only in memory. A reloaded spike has no
     * owner and discards itself.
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
        // The age travels as the packet's data value.
        return new ClientboundAddEntityPacket(this, this.f_19797_);
    }

    @Override
    public void m_141965_(@NotNull ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        // Restores the age on the client, so its timing matches the server's.
        this.f_19797_ = packet.m_131509_();
    }
}
