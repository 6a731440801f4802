package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.utils.MathHelper;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.registry.ModRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * A patch of sculk mire left on the ground: either a strip along a heading or a round
 * pool. Once a second it applies sculk decay to the owner's foes standing on it, until
 * its life runs out or the owner dies.
 */
public class SculkMire extends Entity {
    /**
     * Synced to clients so the renderer sees size, shape and life. The server sets them in spawn()
     * and absorb().
     */
    private static final EntityDataAccessor<Float> SIZE = SynchedEntityData.m_135353_(SculkMire.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> POOL = SynchedEntityData.m_135353_(SculkMire.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.m_135353_(SculkMire.class, EntityDataSerializers.f_135028_);
    /**
     * Burst mode: a round pool whose shown footprint blooms outward on the client.
     */
    private static final EntityDataAccessor<Boolean> BURST = SynchedEntityData.m_135353_(SculkMire.class, EntityDataSerializers.f_135035_);

    /**
     * A burst first seen on the client after this age skips its bloom and shows its full size at
     * once.
     */
    public static final int GROW_TICKS = 6;
    public static final int FADE_TICKS = 20;
    public static final double HALF_WIDTH = 1.0;
    /** The burst footprint's radius as a fraction of its final size, when it blooms. */
    public static final float BURST_START = 0.3F;
    /** How much of the remaining gap to its final size closes each tick. */
    public static final float BURST_SPREAD = 0.35F;
    /** Ratio a burst's size is divided by to get the extent of its render box. */
    public static final float BURST_SOLID = 0.72F;

    /**
     * Not written to save data, so a mire loaded from disk has no owner and removes itself on its
     * first server tick.
     */
    @Nullable
    private MaterialMonstrosity owner;
    /** The burst footprint's render radius, eased toward the true one over the bloom. */
    public float shownRadius;
    public float shownRadiusO;

    public SculkMire(EntityType<? extends SculkMire> type, Level level) {
        super(type, level);
        // Not moved or blocked by block collisions.
        this.f_19794_ = true;
    }

    /** A strip of mire along one heading. */
    public static void line(ServerLevel level, MaterialMonstrosity owner, Vec3 from, float yaw, double length) {
        // The configured seconds are turned into ticks. Life is an age limit compared against the
        // tick count, not a countdown.
        spawn(level, owner, from, yaw, (float) length, false, false, MathHelper.secondsToTicks(ServantConfig.SculkMireSeconds.get()));
    }

    /** A round pool of mire centred on {@code at}. */
    public static void pool(ServerLevel level, MaterialMonstrosity owner, Vec3 at, double radius) {
        spawn(level, owner, at, 0.0F, (float) radius, true, false, MathHelper.secondsToTicks(ServantConfig.SculkMireSeconds.get()));
    }

    /** A round burst pool that lasts the given number of ticks. */
    @Nullable
    public static SculkMire burst(ServerLevel level, MaterialMonstrosity owner, Vec3 at, double radius, int lifeTicks) {
        return spawn(level, owner, at, 0.0F, (float) radius, true, true, lifeTicks);
    }

    @Nullable
    private static SculkMire spawn(ServerLevel level, MaterialMonstrosity owner, Vec3 at, float yaw, float size,
                                   boolean round, boolean burst, int lifeTicks) {
        // Creation can yield null, and burst() hands that null back to its caller.
        SculkMire mire = ModRegistry.SCULK_MIRE.get().m_20615_(level);
        if (mire == null) {
            return null;
        }
        mire.owner = owner;
        // The yaw fixes a strip's heading; pools ignore it.
        mire.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yaw, 0.0F);
        // Set before the entity joins the level so its first sync already carries them.
        mire.f_19804_.m_135381_(SIZE, size);
        mire.f_19804_.m_135381_(POOL, round);
        mire.f_19804_.m_135381_(BURST, burst);
        mire.f_19804_.m_135381_(LIFE, lifeTicks);
        level.m_7967_(mire);
        return mire;
    }

    /**
     * Fold another deposit into this one — one pool rather than two stacked — growing the
     * radius in proportion to the two footprints' areas, centered where their centers
     * balance by that same weighting. The new radius is capped at {@code maxRadius}, or
     * the current radius if that is larger, and the life is extended to cover
     * {@code addTicks} more ticks.
     */
    public void absorb(Vec3 at, double radius, double maxRadius, int addTicks) {
        float currentRadius = size();
        double currentArea = (double) currentRadius * currentRadius;
        double addedArea = radius * radius;
        // Centres are weighted by squared radius. A radius-2 mire absorbing a radius-2 deposit
        // moves midway and grows to √8 ≈ 2.83, unless capped lower. At least one radius must be
        // positive, or the weights divide by zero.
        double combinedX = (m_20185_() * currentArea + at.f_82479_ * addedArea) / (currentArea + addedArea);
        double combinedZ = (m_20189_() * currentArea + at.f_82481_ * addedArea) / (currentArea + addedArea);
        // The floor under the merged centre is used only within one block of the current height,
        // so the mire doesn't jump to a far ledge or pit.
        double groundY = Ground.floorAt(m_9236_(), combinedX, m_20186_(), combinedZ);
        this.m_6034_(combinedX, Math.abs(groundY - m_20186_()) <= 1.0 ? groundY : m_20186_(), combinedZ);
        // √(a² + b²) is never below the current radius, and neither is the cap, so absorbing never
        // shrinks the mire. With maxRadius 2.5 and current 2, the example above ends at 2.5.
        float merged = (float) Math.min(Math.max(maxRadius, currentRadius), Math.sqrt(currentArea + addedArea));
        this.f_19804_.m_135381_(SIZE, merged);
        // Measured from the current age, so the new life covers addTicks from now and a longer
        // remaining life is never cut.
        this.f_19804_.m_135381_(LIFE, Math.max(life(), this.f_19797_ + addTicks));
    }

    public float size() {
        return this.f_19804_.m_135370_(SIZE);
    }

    public boolean isPool() {
        return this.f_19804_.m_135370_(POOL);
    }

    public boolean isBurst() {
        return this.f_19804_.m_135370_(BURST);
    }

    @Nullable
    public MaterialMonstrosity owner() {
        return owner;
    }

    public int life() {
        return this.f_19804_.m_135370_(LIFE);
    }

    /** Unit vector the strip runs along, from the entity's yaw. */
    public Vec3 direction() {
        // Degrees to radians. Yaw 0 points along +Z and yaw 90 along -X.
        float yawRad = this.m_146908_() * 0.017453292F;
        return new Vec3(-Mth.m_14031_(yawRad), 0.0D, Mth.m_14089_(yawRad));
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SIZE, 1.0F);
        this.f_19804_.m_135372_(POOL, false);
        this.f_19804_.m_135372_(LIFE, 100);
        this.f_19804_.m_135372_(BURST, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            if (isBurst()) {
                float target = size();
                // The last value is kept so rendering can blend between ticks.
                this.shownRadiusO = shownRadius;
                // shownRadius starts at 0, so this marks the first client tick. The age is already
                // known because the spawn packet carries it.
                if (this.shownRadius <= 0.0F) {
                    // First client tick: start small and bloom, unless the grow window
                    // has already passed, in which case show the full size at once.
                    this.shownRadius = this.shownRadiusO = this.f_19797_ > GROW_TICKS
                            ? target : target * BURST_START;
                } else {
                    // Closes 35% of the gap each tick. A target of 4 goes 1.2, 2.18, 2.82 and so
                    // on, nearing 4 without reaching it.
                    this.shownRadius += (target - this.shownRadius) * BURST_SPREAD;
                }
            }
        } else if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // With no living owner there is nothing to test foes against, so the mire goes.
            if (owner == null || !owner.m_6084_() || this.f_19797_ >= life()) {
                this.m_146870_();
                return;
            }
            // Once a second, decay the owner's foes standing on the mire.
            if (this.f_19797_ % 20 == 10) {
                // The box is a coarse search and covers() decides who stands on the mire. The
                // first decay lands at age 10, then every 20 ticks.
                for (LivingEntity foe : serverLevel.m_6443_(LivingEntity.class, area(), owner::isFoe)) {
                    if (covers(foe.m_20182_())
                            && (!isBurst() || SculkBurst.mayDecay(owner, foe, serverLevel.m_46467_()))) {
                        SculkDecay.apply(foe, owner, 1);
                    }
                }
            }
            if (this.f_19797_ % 4 == 0) {
                Vec3 spot = randomSpot();
                serverLevel.m_8767_(this.f_19796_.m_188503_(4) == 0 ? ParticleTypes.f_235898_ : ParticleTypes.f_235900_,
                        spot.f_82479_, spot.f_82480_ + 0.1D, spot.f_82481_, 1, 0.1D, 0.05D, 0.1D, 0.01D);
            }
        }
    }

    /**
     * Must enclose every point covers() accepts. The strip's 1.5 margin exceeds the 0.5 end slack
     * and the 1.4 side limit.
     */
    private AABB area() {
        if (isPool()) {
            return new AABB(m_20182_(), m_20182_()).m_82377_(size(), 2.5D, size());
        }
        Vec3 tip = m_20182_().m_82549_(direction().m_82490_(size()));
        return new AABB(m_20182_(), tip).m_82377_(HALF_WIDTH + 0.5D, 2.5D, HALF_WIDTH + 0.5D);
    }

    /**
     * Whether {@code pos} lies on the mire's footprint: within the disc for a pool,
     * otherwise within the strip along its heading.
     */
    public boolean covers(Vec3 pos) {
        if (Math.abs(pos.f_82480_ - this.m_20186_()) > 2.5D) {
            return false;
        }
        double dx = pos.f_82479_ - this.m_20185_();
        double dz = pos.f_82481_ - this.m_20189_();
        if (isPool()) {
            return dx * dx + dz * dz <= size() * size();
        }
        Vec3 heading = direction();
        // Along is the distance ahead on the heading, across the distance to either side. At yaw
        // 0, a foe at dx 1, dz 3 gives along 3 and across 1, so it is on a strip of size 6.
        double along = dx * heading.f_82479_ + dz * heading.f_82481_;
        double across = Math.abs(dx * heading.f_82481_ - dz * heading.f_82479_);
        return along >= -0.5D && along <= size() + 0.5D && across <= HALF_WIDTH + 0.4D;
    }

    /** A point under the mire's footprint, for its particles. */
    private Vec3 randomSpot() {
        if (isPool()) {
            double bearing = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            // The square root spreads points evenly over the disc's area instead of bunching them
            // at the centre.
            double reach = Math.sqrt(this.f_19796_.m_188500_()) * size();
            return m_20182_().m_82520_(Math.cos(bearing) * reach, 0.0D, Math.sin(bearing) * reach);
        }
        Vec3 heading = direction();
        double along = this.f_19796_.m_188500_() * size();
        // The offset runs perpendicular to the heading, up to HALF_WIDTH either side.
        double side = (this.f_19796_.m_188500_() - 0.5D) * HALF_WIDTH * 2.0D;
        return m_20182_().m_82549_(heading.m_82490_(along))
                .m_82520_(heading.f_82481_ * side, 0.0D, -heading.f_82479_ * side);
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
        // Wide enough to cover the whole footprint, including a burst's bloom.
        double reach = (isBurst() ? size() / BURST_SOLID : size()) + HALF_WIDTH;
        // A burst of size 3.6 reaches 3.6 / 0.72 + 1 = 6 blocks out.
        return this.m_20191_().m_82377_(reach, 2.0D, reach);
    }

    @Override
    public boolean m_6783_(double distance) {
        // A squared distance: drawn within 128 blocks.
        return distance < 16384.0D;
    }

    /**
     * Nothing is saved or loaded; see owner.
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
        // The packet's data field carries the age so the client's tick count matches the server's.
        return new ClientboundAddEntityPacket(this, this.f_19797_);
    }

    @Override
    public void m_141965_(@NotNull ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        // Restores that age, so a mire first seen late skips its bloom and age-based visuals line
        // up.
        this.f_19797_ = packet.m_131509_();
    }
}
