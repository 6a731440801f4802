package com.privavan.goetybossservants.entity.monstrosity;

import com.privavan.goetybossservants.registry.ModRegistry;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;
import it.unimi.dsi.fastutil.longs.Long2FloatMap;
import it.unimi.dsi.fastutil.longs.Long2FloatOpenHashMap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * A ring of lightning spreading across the ground from its centre, striking
 * enemies and firing lightning rod stakes as it reaches them.
 */
public class ElectricRing extends Entity {
    /**
     * Synced so the client draws the same reach. The 5.0 default is replaced in spread.
     */
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(ElectricRing.class,
            EntityDataSerializers.f_135029_);
    /** Whether the ring was set off by a rod; such rings fire no further rods. */
    private static final EntityDataAccessor<Boolean> FROM_ROD = SynchedEntityData.m_135353_(ElectricRing.class,
            EntityDataSerializers.f_135035_);

    /** Blocks the ring spreads per tick. */
    public static final float SPEED = 1.0F;
    /** Ticks the ring holds at full reach, then fades over. */
    public static final int HOLD = 10;
    public static final int FADE = 8;

    @Nullable
    private MaterialMonstrosity owner;
    /**
     * Multiplier on smashDamage for each strike.
     */
    private float share;
    /** Where bolts to struck enemies start; {@code null} draws them up from the ground. */
    @Nullable
    private Vec3 boltFrom;
    /**
     * Entity ids already struck, so each enemy is hit at most once per ring.
     */
    private final IntSet struck = new IntOpenHashSet();
    /**
     * Stakes still to fire, nearest first. Always empty for rod-made rings, so a ring never chains
     * further rings through rods.
     */
    private final List<LightningRodStake> rods = new ArrayList<>();
    /** Cached ground offsets per column, relative to the ring's height. */
    private final Long2FloatMap floors = new Long2FloatOpenHashMap();

    public ElectricRing(EntityType<? extends ElectricRing> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /**
     * A ring at {@code centre}, fanning out to {@code maxRadius}.
     *
     * @param share   what each strike keeps of the owner's smash damage
     * @param fromRod whether the ring was set off by a rod
     * @param chain   the point bolts leave from; {@code null} for bolts rising
     *                from the ground
     */
    static void spread(ServerLevel level, MaterialMonstrosity owner, Vec3 centre, float maxRadius,
                       float share, boolean fromRod, @Nullable Vec3 chain) {
        ElectricRing ring = ModRegistry.ELECTRIC_RING.get().m_20615_(level);
        if (ring == null) {
            return;
        }
        // Only y moves to the floor. x and z stay at centre, which is why sorting by across(rod,
        // centre) matches distances from the ring.
        Vec3 at = sitsAt(level, centre);
        ring.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0.0F, 0.0F);
        ring.f_19804_.m_135381_(RADIUS, maxRadius);
        ring.f_19804_.m_135381_(FROM_ROD, fromRod);
        ring.owner = owner;
        ring.share = share;
        ring.boltFrom = chain;
        if (!fromRod) {
            // stakes the ring reaches on its own ground
            for (LightningRodStake rod : CopperAttacks.rodsNear(level, owner, maxRadius + 1.0)) {
                if (reaches(level, at, maxRadius, rod)) {
                    ring.rods.add(rod);
                }
            }
            // fired in order as the arc comes round rather than all at once
            ring.rods.sort(Comparator.comparingDouble(rod -> across(rod, centre)));
        }
        level.m_7967_(ring);
    }

    /** Where on the ground at {@code centre}'s spot the ring is drawn. */
    static Vec3 sitsAt(BlockGetter level, Vec3 centre) {
        return new Vec3(centre.f_82479_,
                Ground.floorAt(level, centre.f_82479_, centre.f_82480_ + 1.0, centre.f_82481_), centre.f_82481_);
    }

    /**
     * Where the sweep runs at ({@code x}, {@code z}): the floor found searching
     * from just over a block above {@code ringY}, or {@code ringY} itself when the
     * search returns its starting height.
     */
    public static double runsAt(BlockGetter level, double ringY, double x, double z) {
        // The search starts 1.001 above the ring. For ringY 64 it starts at 65.001, and a result
        // of exactly 65.001 means no floor was found, so the ring stays at 64.
        double from = ringY + 1.0 + 1.0e-3;
        double floor = Ground.floorAt(level, x, from, z);
        return floor == from ? ringY : floor;
    }

    /**
     * Whether a stake answers a ring at {@code at}: close enough across, and the
     * sweep's ground there within a block of the stake's height.
     */
    public static boolean reaches(BlockGetter level, Vec3 at, double radius, LightningRodStake rod) {
        return CopperAttacks.reaches(at, radius, rod)
                && Math.abs(runsAt(level, at.f_82480_, rod.m_20185_(), rod.m_20189_()) - rod.m_20186_()) < 1.0;
    }

    public float radius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    public boolean fromRod() {
        return this.f_19804_.m_135370_(FROM_ROD);
    }

    public int spreadTicks() {
        return Mth.m_14167_(radius() / SPEED);
    }

    public int life() {
        // With radius 5 and SPEED 1: 5 spread steps, plus 10 held and 8 fading, for 23 in all.
        return spreadTicks() + HOLD + FADE;
    }

    public float reach(float age) {
        // Grows SPEED per step, clamped to 0..radius. At radius 5, age 3 gives 3 and age 7 gives
        // 5.
        return Math.min(radius(), Math.max(0.0F, age) * SPEED);
    }

    public float alpha(float age) {
        // Full strength until the last FADE steps. With life 23, age 15 gives 1, age 19 gives 0.5
        // and age 23 gives 0.
        return Mth.m_14036_((life() - age) / FADE, 0.0F, 1.0F);
    }

    /** How far the ground at ({@code dx}, {@code dz}) stands above the ring's own. */
    public float groundOffset(double dx, double dz) {
        long column = BlockPos.m_121882_(Mth.m_14107_(m_20185_() + dx), 0, Mth.m_14107_(m_20189_() + dz));
        if (!floors.containsKey(column)) {
            floors.put(column, (float) (runsAt(m_9236_(), m_20186_(), m_20185_() + dx, m_20189_() + dz) - m_20186_()));
        }
        return floors.get(column);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(RADIUS, 5.0F);
        this.f_19804_.m_135372_(FROM_ROD, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            sparks();
            return;
        }
        if (this.f_19797_ > life()) {
            m_146870_();
            return;
        }
        if (this.f_19797_ <= spreadTicks() && this.owner != null && this.owner.m_6084_()) {
            // Each step covers the band between the last reach and the current one. On the first
            // step that is 0 to 1.
            sweep((ServerLevel) m_9236_(), reach(this.f_19797_ - 1), reach(this.f_19797_));
        }
    }

    /** Smites the enemies newly inside the band, and fires the stakes it has come round to. */
    private void sweep(ServerLevel level, float before, float now) {
        Vec3 centre = m_20182_();
        for (LivingEntity hit : MonstrositySpecials.enemiesNear(level, this.owner, centre, now)) {
            double distance = across(hit, centre);
            // struck once, as the band passes under them
            if (distance + hit.m_20205_() / 2.0 < before - 0.5 || !this.struck.add(hit.m_19879_())) {
                continue;
            }
            Vec3 middle = hit.m_20182_().m_82520_(0.0, hit.m_20206_() / 2.0, 0.0);
            Vec3 from = this.boltFrom;
            if (from == null) {
                // An enemy on the centre column has no direction, and a zero vector avoids
                // dividing by almost nothing.
                Vec3 out = distance < 1.0e-3 ? Vec3.f_82478_
                        : new Vec3(hit.m_20185_() - centre.f_82479_, 0.0, hit.m_20189_() - centre.f_82481_)
                                .m_82490_(1.0 / distance);
                // Starts 1.5 blocks short of the target, never behind the centre, and 0.1 up. At
                // distance 4 it starts 2.5 out.
                from = centre.m_82549_(out.m_82490_(Math.max(0.0, distance - 1.5))).m_82520_(0.0, 0.1, 0.0);
            }
            MonstrosityBolt.strike(level, from, middle, 0.12F);
            level.m_8767_(ParticleTypes.f_175830_, middle.f_82479_, middle.f_82480_, middle.f_82481_,
                    8, 0.3, 0.4, 0.3, 0.2);
            if (hit.m_6469_(this.owner.getServantAttack(), MonstrositySpecials.smashDamage(this.owner, hit) * this.share)) {
                // sets them alight for three seconds
                hit.m_20254_(3);
                // Rod-made rings throw a little less.
                MonstrositySpecials.launch(hit, centre, fromRod() ? 0.5 : 0.6, 0.3);
            }
        }
        Iterator<LightningRodStake> rods = this.rods.iterator();
        while (rods.hasNext()) {
            LightningRodStake rod = rods.next();
            if (rod.m_213877_()) {
                rods.remove(); // removed before the ring reached it
                continue;
            }
            // Fires once the stake's near edge is inside the current reach.
            if (across(rod, centre) - rod.m_20205_() / 2.0 <= now) {
                rods.remove();
                CopperAttacks.fireRod(level, this.owner, rod);
            }
        }
    }

    private void sparks() {
        float age = this.f_19797_;
        float reach = reach(age);
        if (reach < 0.5F || alpha(age) <= 0.0F) {
            return;
        }
        // While spreading, 2 plus 0.6 per block of reach, truncated, so reach 5 gives 5 sparks.
        // Afterwards 1 per step.
        int count = this.f_19797_ <= spreadTicks() ? 2 + (int) (reach * 0.6F) : 1;
        for (int i = 0; i < count; i++) {
            float angle = this.f_19796_.m_188501_() * (float) (Math.PI * 2);
            float cos = Mth.m_14089_(angle);
            float sin = Mth.m_14031_(angle);
            double x = cos * reach;
            double z = sin * reach;
            double y = groundOffset(x, z) + 0.2;
            m_9236_().m_7106_(ParticleTypes.f_175830_, m_20185_() + x, m_20186_() + y, m_20189_() + z,
                    cos * 0.05, 0.05 + this.f_19796_.m_188501_() * 0.1, sin * 0.05);
        }
    }

    /** Distance from the centre column, across the ground. */
    private static double across(Entity entity, Vec3 centre) {
        return Math.sqrt(Mth.m_144952_(entity.m_20185_() - centre.f_82479_)
                + Mth.m_144952_(entity.m_20189_() - centre.f_82481_));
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
        // Widened by the full radius plus a block, so the box covers the whole ring and not just
        // the entity.
        return m_20191_().m_82377_(radius() + 1.0, 2.0, radius() + 1.0);
    }

    @Override
    public boolean m_6783_(double distance) {
        // 16384 is 128 squared.
        return distance < 16384.0;
    }

    @Override
    protected void m_7378_(@NotNull CompoundTag tag) {
    }

    @Override
    protected void m_7380_(@NotNull CompoundTag tag) {
    }

    @Override
    @NotNull
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this, this.f_19797_);
    }

    @Override
    public void m_141965_(@NotNull ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        this.f_19797_ = packet.m_131509_();
    }
}
