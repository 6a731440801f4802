package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.client.particles.CircleExplodeParticleOption;
import com.Polarice3.Goety.client.particles.SphereExplodeParticleOption;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MathHelper;
import com.privavan.goetybossservants.config.ServantConfig;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * When a sculk zombie or risen mob of a sculk monstrosity dies, it bursts into sculk and leaves a
 * mire pool on the floor beneath it.
 *
 * <p>The burst size scales with the dead mob's max health; bursts landing inside an existing burst
 * mire of the same owner join the nearest one instead of stacking, capped by
 * {@link ServantConfig#SculkBurstMaxRadius}.
 */
public final class SculkBurst {
    /** The smallest burst radius. */
    public static final double LEAST_RADIUS = 1.0;

    /** How far below the corpse a floor may be for a pool to form, in blocks. */
    private static final double MOST_DROP = 16.0;

    /** Each dying entity bursts only once. */
    private static final Set<Entity> BURST = Collections.newSetFromMap(new WeakHashMap<>());

    /** When each target was last decayed, per sculk monstrosity; weak so entries die with their entities. */
    private static final Map<MaterialMonstrosity, Map<LivingEntity, Long>> DECAYED = new WeakHashMap<>();

    private SculkBurst() {
    }

    /**
     * Called when an entity dies. Bursts only when the dead mob belongs to a living sculk
     * monstrosity in the same level.
     */
    public static void onDeath(LivingEntity dead) {
        // Bursts only on a server level and only while burst pools are enabled in the config.
        if (!(dead.m_9236_() instanceof ServerLevel level) || dead.m_213877_() || !ServantConfig.SculkBurstPools.get()) {
            return;
        }
        MaterialMonstrosity master = SculkBurst.masterOf(dead);
        // The master is looked up before marking, so a mob with no master never enters BURST. A
        // second death call for the same entity fails the add, so it bursts at most once.
        if (master == null || !BURST.add(dead)) {
            return;
        }
        double radius = SculkBurst.radius(dead.m_21233_());
        // A null floor still plays the effects but opens no pool.
        Vec3 floor = SculkBurst.floorUnder(level, dead);
        SculkBurst.effects(level, dead, floor, radius);
        if (floor != null) {
            SculkBurst.pool(level, master, floor, radius);
        }
    }

    /**
     * The sculk monstrosity the dead mob belongs to: the owner of a sculk zombie, or the master of
     * a risen mob (vexes excluded). Null unless that monstrosity is alive, in the same level and
     * made of sculk.
     */
    @Nullable
    public static MaterialMonstrosity masterOf(LivingEntity dead) {
        MaterialMonstrosity master;
        if (dead instanceof SculkZombie z) {
            master = z.getTrueOwner() instanceof MaterialMonstrosity tm ? tm : null;
        } else {
            // Vexes never burst. isRisen is only asked after anyLoaded returns true.
            if (dead instanceof Vex || !RisenMobs.anyLoaded() || !RisenMobs.isRisen(dead)) {
                return null;
            }
            master = RisenMobs.master(dead);
        }
        // The master must be alive, in the very same level object as the corpse and made of sculk;
        // otherwise the corpse has no master.
        return master != null && master.m_6084_()
                && master.m_9236_() == dead.m_9236_() && master.material() == MonstrosityMaterial.SCULK
                ? master : null;
    }

    /**
     * Whether the owner may decay this target now: at most once every 20 ticks per target. A
     * recorded time later than {@code now} does not block.
     */
    public static boolean mayDecay(MaterialMonstrosity owner, LivingEntity target, long now) {
        // Each owner keeps its own map, so two monstrosities each get their own 20-tick window on
        // the same target.
        Map<LivingEntity, Long> last = DECAYED.computeIfAbsent(owner, o -> new WeakHashMap<>());
        Long then = last.get(target);
        // A time recorded in the future does not block, and it is overwritten with now.
        if (then != null && now >= then && now - then < 20L) {
            return false;
        }
        last.put(target, now);
        return true;
    }

    /**
     * The burst radius for a mob of the given max health: the configured radius times the square
     * root of max health over 100, clamped between {@link #LEAST_RADIUS} and the configured maximum.
     */
    public static double radius(double maxHealth) {
        // The maximum is raised to at least LEAST_RADIUS so the clamp bounds never cross. Example:
        // configured radius 3 and max health 400 give 3 * sqrt(4) = 6, then clamp to [1, most].
        // Negative health counts as 0 and yields LEAST_RADIUS.
        double most = Math.max(LEAST_RADIUS, ServantConfig.SculkBurstMaxRadius.get());
        return Mth.m_14008_(ServantConfig.SculkBurstRadius.get()
                * Math.sqrt(Math.max(0.0, maxHealth) / 100.0), LEAST_RADIUS, most);
    }

    /**
     * The floor under where the mob died, or null when it died in the air with no solid floor
     * within {@link #MOST_DROP} blocks below.
     */
    @Nullable
    private static Vec3 floorUnder(ServerLevel level, LivingEntity dead) {
        // A grounded mob keeps its feet height unless the floor shape is within 0.6 blocks of it.
        if (dead.m_20096_()) {
            // Grounded: snap to the floor shape when it is close to the feet.
            double floor = Ground.floorAt(level, dead.m_20185_(), dead.m_20186_(), dead.m_20189_());
            return new Vec3(dead.m_20185_(),
                    Math.abs(floor - dead.m_20186_()) < 0.6 ? floor : dead.m_20186_(),
                    dead.m_20189_());
        }
        // Airborne: look for the ground below and require a solid block under it.
        double floor = Ground.floorAt(level, dead.m_20185_(), BlockFinder.moveDownToGround(dead), dead.m_20189_());
        // The block 0.01 below the floor is tested, which is the block the floor rests on. A drop
        // over MOST_DROP, or that block failing the test, gives no pool.
        BlockPos under = BlockPos.m_274561_(dead.m_20185_(), floor - 0.01, dead.m_20189_());
        return dead.m_20186_() - floor > MOST_DROP || level.m_8055_(under).m_60795_()
                ? null : new Vec3(dead.m_20185_(), floor, dead.m_20189_());
    }

    /** The burst's particles and sounds, scaled with the radius; the floor ring only when there is a floor. */
    private static void effects(ServerLevel level, LivingEntity dead, @Nullable Vec3 floor, double radius) {
        double x = dead.m_20185_();
        double y = dead.m_20186_() + dead.m_20206_() * 0.5;
        double z = dead.m_20189_();
        double w = dead.m_20205_() * 0.4;
        double h = dead.m_20206_() * 0.3;
        // Particle counts grow with radius: radius 2.5 gives more = 10, so 32 block particles, 16
        // and 8.
        int more = (int) Math.round(radius * 4.0);
        ColorUtil color = new ColorUtil(SculkGlob.COLOR);
        level.m_8767_(new SphereExplodeParticleOption(color.red, color.green, color.blue,
                        (float) Math.max(0.6, radius * 0.5), 1),
                x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_220855_.m_49966_()),
                x, y, z, 12 + more * 2, w, h, w, 0.3);
        level.m_8767_(ParticleTypes.f_235900_, x, y, z, 6 + more, w, h, w, 0.1);
        level.m_8767_(ParticleTypes.f_235898_, x, y, z, 3 + more / 2, w, h, w, 0.05);
        if (floor != null) {
            level.m_8767_(new CircleExplodeParticleOption(color.red, color.green, color.blue,
                    (float) radius, 1), floor.f_82479_, floor.f_82480_ + 0.05, floor.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        }
        // Larger bursts sound lower: radius 1 gives 1.08, radius 2.5 gives 0.9, and radius 5 or
        // more stays at 0.6.
        float pitch = (float) Mth.m_14008_(1.2 - radius * 0.12, 0.6, 1.2);
        level.m_6263_(null, x, y, z, SoundEvents.f_215735_, dead.m_5720_(), 1.5F + (float) radius * 0.3F, pitch);
        level.m_6263_(null, x, y, z, SoundEvents.f_11913_, dead.m_5720_(), 0.6F, pitch + 0.5F);
    }

    /**
     * Grows the nearest living burst mire of the same owner that covers the spot, or opens a new
     * one when none does.
     */
    private static void pool(ServerLevel level, MaterialMonstrosity master, Vec3 at, double radius) {
        // The same duration and cap go to both a joined mire and a new one.
        int ticks = MathHelper.secondsToTicks(ServantConfig.SculkBurstSeconds.get());
        double most = Math.max(LEAST_RADIUS, ServantConfig.SculkBurstMaxRadius.get());
        SculkMire joined = null;
        // The search box reaches most + 1 horizontally and 3 vertically. Only live burst mires of
        // this exact owner that cover the spot are candidates.
        for (SculkMire mire : level.m_6443_(SculkMire.class,
                new AABB(at, at).m_82377_(most + 1.0, 3.0, most + 1.0),
                m -> m.m_6084_() && m.isBurst() && m.owner() == master && m.covers(at))) {
            // The nearest mire by squared distance wins; on a tie the first found is kept.
            if (joined == null || mire.m_20238_(at) < joined.m_20238_(at)) {
                joined = mire;
            }
        }
        if (joined != null) {
            joined.absorb(at, radius, most, ticks);
        } else {
            SculkMire.burst(level, master, at, radius, ticks);
        }
    }
}
