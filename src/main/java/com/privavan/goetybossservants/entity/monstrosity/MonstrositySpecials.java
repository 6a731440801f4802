package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.client.particles.SlamParticleOption;
import com.Polarice3.Goety.common.entities.util.CameraShake;
import com.Polarice3.Goety.common.entities.util.SummonCircleVariant;
import com.Polarice3.Goety.config.AttributesConfig;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.registry.ModEffects;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The material-specific specials of {@link MaterialMonstrosity}, plus the shared
 * slam effects and target filters.
 *
 * <p>Damage scales off the monstrosity's own attack attribute and attacks are made
 * with {@link MaterialMonstrosity#getServantAttack}. A Netherite monstrosity
 * summons minions, or starts a {@link NetheriteCataclysm} when minions are
 * already out.
 */
public final class MonstrositySpecials {
    private MonstrositySpecials() {
    }

    static final double SLAM_RADIUS = 7.0;
    private static final double GILD_RADIUS = 8.0;
    private static final double SPIKE_RADIUS = 14.0;
    private static final double TENTACLE_RADIUS = 14.0;
    /**
     * The tentacle count is clamped between these bounds whatever the number of foes.
     */
    private static final int MOST_TENTACLES = 6;
    private static final int LEAST_TENTACLES = 4;
    private static final double BUFF_RADIUS = 16.0;
    /** How long a Diamond spike rain lasts. */
    public static final int RAIN_TICKS = MathHelper.secondsToTicks(2);

    /**
     * Performs one of the monstrosity's specials, picked from its material.
     */
    static void perform(MaterialMonstrosity monstrosity) {
        // Specials spawn entities and deal damage, so they run only on the server; on a client
        // level this returns without doing anything.
        if (!(monstrosity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        switch (monstrosity.material()) {
            case IRON -> {
                if (!summonGolems(level, monstrosity)) {
                    slam(level, monstrosity, SLAM_RADIUS);
                }
            }
            case GOLD -> gild(level, monstrosity);
            case LAPIS -> enchantAllies(level, monstrosity);
            case DIAMOND -> diamondSpikes(level, monstrosity);
            case NETHERITE -> {
                slamEffects(level, monstrosity, SLAM_RADIUS);
                // summonMinions returns false only when a minion is already out, so the cataclysm
                // starts instead of a second wave. The slam effects above play either way.
                if (!summonMinions(level, monstrosity)) {
                    // Assigning here replaces any cataclysm the monstrosity already holds.
                    monstrosity.cataclysm = new NetheriteCataclysm(monstrosity);
                }
            }
            case SCULK -> sculkTentacles(level, monstrosity);
            default -> slam(level, monstrosity, SLAM_RADIUS);
        }
    }

    /**
     * Whether the special has anyone to land on within its reach. Summoning golems
     * and buffing allies are always worth it.
     */
    public static boolean worthUsing(MaterialMonstrosity monstrosity) {
        if (!(monstrosity.m_9236_() instanceof ServerLevel level)) {
            return false;
        }
        final double radius;
        switch (monstrosity.material()) {
            // While below the golem cap, Iron reports -1 and so is always worth using. At the cap
            // it falls back to slamming, so it then needs a foe within the slam radius.
            case IRON -> radius = golemsOut(level, monstrosity) < ServantConfig.IronMonstrosityMaxGolems.get()
                    ? -1 : SLAM_RADIUS;
            case GOLD -> radius = GILD_RADIUS;
            case LAPIS -> radius = -1; // a buff on allies needs no target
            case DIAMOND -> radius = SPIKE_RADIUS;
            // Netherite is judged over the 16-block buff radius, wider than its slam.
            case NETHERITE -> radius = BUFF_RADIUS;
            // Sculk checks the same 14 blocks the tentacles reach.
            case SCULK -> radius = SPIKE_RADIUS;
            default -> radius = SLAM_RADIUS;
        }
        // A negative radius marks a special that needs no target.
        if (radius < 0) {
            return true;
        }
        // Sculk aims at any foe, not only those an area effect may hit.
        var targets = monstrosity.material() == MonstrosityMaterial.SCULK
                ? foesAround(level, monstrosity, radius) : enemiesAround(level, monstrosity, radius);
        return !targets.isEmpty();
    }

    /** The monstrosity's own swing strength — what its area effects scale from. */
    static float attackDamage(MaterialMonstrosity monstrosity) {
        return (float) monstrosity.m_21133_(Attributes.f_22281_);
    }

    /**
     * Attack damage plus a configured share of {@code target}'s max health, so a
     * bigger foe takes a harder blow.
     */
    static float smashDamage(MaterialMonstrosity monstrosity, LivingEntity target) {
        return attackDamage(monstrosity)
                + target.m_21233_() * AttributesConfig.RedstoneMonstrosityHPPercentDamage.get().floatValue();
    }

    /** The living things {@code monstrosity} may hit with an area effect around {@code radius}. */
    static List<LivingEntity> enemiesAround(ServerLevel level, MaterialMonstrosity monstrosity, double radius) {
        Vec3 center = monstrosity.m_20182_();
        // The box is the bounding box grown by the radius sideways and 4 blocks up and down. The
        // filter then trims it to a horizontal circle around the monstrosity's position, so height
        // is limited only by the box.
        return level.m_6443_(LivingEntity.class,
                monstrosity.m_20191_().m_82377_(radius, 4.0, radius),
                target -> monstrosity.canHitWithArea(target)
                        && horizontalDistance(target.m_20182_(), center) <= radius);
    }

    /** The living things {@code monstrosity} may hit with an effect about {@code centre}. */
    static List<LivingEntity> enemiesNear(ServerLevel level, MaterialMonstrosity monstrosity, Vec3 centre, double radius) {
        return level.m_6443_(LivingEntity.class,
                new AABB(centre, centre).m_82377_(radius, 4.0, radius),
                target -> monstrosity.canHitWithArea(target)
                        && horizontalDistance(target.m_20182_(), centre) <= radius + target.m_20205_() / 2.0);
    }

    /** The living things {@code monstrosity} counts as foes within {@code radius}. */
    static List<LivingEntity> foesAround(ServerLevel level, MaterialMonstrosity monstrosity, double radius) {
        return foesAround(level, monstrosity, radius, 4.0);
    }

    static List<LivingEntity> foesAround(ServerLevel level, MaterialMonstrosity monstrosity, double radius, double height) {
        Vec3 center = monstrosity.m_20182_();
        return level.m_6443_(LivingEntity.class,
                monstrosity.m_20191_().m_82377_(radius, height, radius),
                target -> monstrosity.isFoe(target)
                        && horizontalDistance(target.m_20182_(), center) <= radius);
    }

    private static double horizontalDistance(Vec3 a, Vec3 b) {
        // X and Z only. Height plays no part, so a target above or below is judged by its
        // footprint.
        return Math.sqrt(Mth.m_144952_(a.f_82479_ - b.f_82479_) + Mth.m_144952_(a.f_82481_ - b.f_82481_));
    }

    /** The shared slam effects — the expanding ring plus ground debris. */
    static void slamEffects(ServerLevel level, MaterialMonstrosity monstrosity, double radius) {
        slamRing(level, monstrosity, radius, monstrosity.material().accentColor);
        slamDebris(level, monstrosity, radius);
    }

    static void slamRing(ServerLevel level, MaterialMonstrosity monstrosity, double radius, int rgb) {
        Vec3 pos = monstrosity.m_20182_();
        level.m_8767_(new SlamParticleOption(new ColorUtil(rgb), (float) radius * 2.0F, 20),
                pos.f_82479_, pos.f_82480_ + 0.1, pos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
    }

    /** A spray of the monstrosity's fill blocks off the ground within {@code radius}, with shake and sound. */
    static void slamDebris(ServerLevel level, MaterialMonstrosity monstrosity, double radius) {
        MonstrosityMaterial material = monstrosity.material();
        Vec3 pos = monstrosity.m_20182_();
        BlockState debris = material.fillBlock().m_49966_();
        for (int i = 0; i < 48; i++) {
            double angle = i * Math.PI * 2.0 / 48;
            // The debris lands between 40% and 100% of the radius. With a radius of 7, that is 2.8
            // to 7 blocks out on each of 48 evenly spaced angles.
            double distance = radius * (0.4 + 0.6 * monstrosity.m_217043_().m_188500_());
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, debris),
                    pos.f_82479_ + Math.cos(angle) * distance, pos.f_82480_ + 0.2,
                    pos.f_82481_ + Math.sin(angle) * distance, 3, 0.2, 0.3, 0.2, 0.1);
        }
        // The shake reaches three times the slam radius, so 21 blocks for a radius of 7.
        CameraShake.cameraShake(level, pos, (float) radius * 3.0F, 0.3F, 0, 20);
        monstrosity.m_5496_(ModSounds.REDSTONE_MONSTROSITY_SMASH.get(), 3.0F, 0.4F);
    }

    /** A damaging slam that throws anything hit away from the blow. */
    static void slam(ServerLevel level, MaterialMonstrosity monstrosity, double radius) {
        slamEffects(level, monstrosity, radius);
        monstrosity.m_5496_(SoundEvents.f_11913_, 2.0F, 0.7F);
        float damage = attackDamage(monstrosity) * 0.75F;
        for (LivingEntity target : enemiesAround(level, monstrosity, radius)) {
            // Only targets that actually took the damage are thrown. Targets that are immune or
            // blocked stay put.
            if (target.m_6469_(monstrosity.getServantAttack(), damage)) {
                launch(target, monstrosity.m_20182_(), 1.2, 0.6);
            }
        }
    }

    /** Throws {@code target} away from {@code from}, less so for the knockback-resistant. */
    static void launch(LivingEntity target, Vec3 from, double outward, double upward) {
        // Knockback resistance scales the throw down linearly. At 0.4 the target gets 60% of the
        // push; at 1.0 or above it gets none.
        double scale = Math.max(0.0, 1.0 - target.m_21133_(Attributes.f_22278_));
        Vec3 away = target.m_20182_().m_82546_(from).m_82542_(1.0, 0.0, 1.0);
        // A target standing almost exactly on the origin has no usable direction. Normalizing a
        // near-zero vector is avoided, and only the upward push applies.
        away = away.m_82556_() < 1.0E-4 ? Vec3.f_82478_ : away.m_82541_();
        target.m_5997_(away.f_82479_ * outward * scale, upward * scale, away.f_82481_ * outward * scale);
        // This flags the changed motion so it is sent on to clients.
        target.f_19864_ = true;
    }

    /**
     * The Iron summon: up to two {@link MonstrosityIronGolem}s arrive in summon
     * circles ahead of the monstrosity to either side, for a limited time.
     * Fewer than two when the cap is nearly reached; returns false without
     * summoning when it is reached.
     */
    static boolean summonGolems(ServerLevel level, MaterialMonstrosity monstrosity) {
        int out = golemsOut(level, monstrosity);
        int max = ServantConfig.IronMonstrosityMaxGolems.get();
        // At the cap nothing is summoned and the Iron special slams instead.
        if (out >= max) {
            return false;
        }
        slamEffects(level, monstrosity, SLAM_RADIUS);
        // Each golem spot is 3 blocks ahead of the monstrosity and 4 blocks to its left or right.
        Vec3 ahead = monstrosity.getHorizontalLookAngle().m_82490_(3.0);
        Vec3 left = MobUtil.getHorizontalLeftLookAngle(monstrosity).m_82490_(4.0);
        double[][] sides = new double[][]{
                {monstrosity.m_20185_() + ahead.f_82479_ + left.f_82479_,
                        monstrosity.m_20189_() + ahead.f_82481_ + left.f_82481_},
                {monstrosity.m_20185_() + ahead.f_82479_ - left.f_82479_,
                        monstrosity.m_20189_() + ahead.f_82481_ - left.f_82481_}};
        // Golems fill only the room left under the cap. For example, with a cap of 3 and 2 out,
        // one golem arrives, on the left side only.
        for (int i = 0; i < Math.min(2, max - out); i++) {
            MonstrosityIronGolem golem = ModRegistry.MONSTROSITY_IRON_GOLEM.get().m_20615_(level);
            if (golem == null) {
                // A golem that fails to create is skipped, yet the call still counts as a summon
                // and returns true.
                continue;
            }
            Vec3 pos = findSpot(level, sides[i][0], monstrosity.m_20186_(), sides[i][1], golem);
            golem.setTrueOwner(monstrosity);
            golem.setHasLifespan(true);
            golem.setLifespan(MathHelper.secondsToTicks(
                    ServantConfig.IronMonstrosityGolemSeconds.get()));
            SummonCircleVariant circle = new SummonCircleVariant(level, pos, golem, monstrosity);
            circle.m_5496_(ModSounds.DIRT_DEBRIS.get(), 3.0F, 0.4F);
            level.m_7967_(circle);
        }
        monstrosity.m_5496_(SoundEvents.f_12009_, 3.0F, 0.6F);
        return true;
    }

    /** How many of the monstrosity's iron golems are alive nearby. */
    private static int golemsOut(ServerLevel level, MaterialMonstrosity monstrosity) {
        // Only living golems owned by this monstrosity within 64 blocks count. Golems that wander
        // farther stop counting toward the cap.
        return level.m_6443_(MonstrosityIronGolem.class,
                monstrosity.m_20191_().m_82400_(64.0),
                golem -> golem.m_6084_() && monstrosity.m_20148_().equals(golem.getOwnerId())).size();
    }

    /** The materials a Netherite Monstrosity's minions are drawn from. */
    private static final List<MonstrosityMaterial> MINION_MATERIALS = List.of(
            MonstrosityMaterial.COPPER, MonstrosityMaterial.IRON, MonstrosityMaterial.GOLD,
            MonstrosityMaterial.LAPIS, MonstrosityMaterial.DIAMOND);

    /**
     * The Netherite summon: two {@link MaterialMonstrosity} minions of mixed
     * materials arrive in summon circles at the sides, obeying the owner and
     * fading after a while. Nothing is summoned when one is already out.
     */
    static boolean summonMinions(ServerLevel level, MaterialMonstrosity monstrosity) {
        // Even one minion out blocks a new pair.
        if (minionsOut(level, monstrosity) > 0) {
            return false;
        }
        Vec3 ahead = monstrosity.getHorizontalLookAngle().m_82490_(3.0);
        Vec3 left = MobUtil.getHorizontalLeftLookAngle(monstrosity).m_82490_(5.0);
        double[][] sides = new double[][]{
                {monstrosity.m_20185_() + ahead.f_82479_ + left.f_82479_,
                        monstrosity.m_20189_() + ahead.f_82481_ + left.f_82481_},
                {monstrosity.m_20185_() + ahead.f_82479_ - left.f_82479_,
                        monstrosity.m_20189_() + ahead.f_82481_ - left.f_82481_}};
        List<MonstrosityMaterial> materials = new ArrayList<>(MINION_MATERIALS);
        // The shuffle is seeded from the monstrosity's own random source. Taking the first two
        // entries then gives two different materials.
        Collections.shuffle(materials,
                new Random(monstrosity.m_217043_().m_188505_()));
        for (int i = 0; i < 2; i++) {
            MaterialMonstrosity minion = MaterialMonstrosity.create(level, materials.get(i));
            // A minion that fails to create is skipped. The summon still returns true with fewer
            // minions.
            if (minion == null) {
                continue;
            }
            // The minion flag is what minionsOut filters on, so without it this pair would never
            // block the next summon.
            minion.setMinion(true);
            Vec3 pos = findSpot(level, sides[i][0], monstrosity.m_20186_(), sides[i][1], minion);
            minion.setTrueOwner(monstrosity);
            minion.setHasLifespan(true);
            minion.setLifespan(MathHelper.secondsToTicks(
                    ServantConfig.NetheriteMonstrosityMinionSeconds.get()));
            SummonCircleVariant circle = new SummonCircleVariant(level, pos, minion, monstrosity);
            circle.m_5496_(ModSounds.DIRT_DEBRIS.get(), 3.0F, 0.4F);
            level.m_7967_(circle);
            level.m_8767_(ParticleTypes.f_123744_, pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_,
                    40, 1.0, 0.5, 1.0, 0.05);
        }
        monstrosity.m_5496_(SoundEvents.f_12376_, 3.0F, 0.5F);
        monstrosity.m_5496_(SoundEvents.f_12563_, 1.5F, 1.4F);
        return true;
    }

    /** How many minions the monstrosity already keeps out. */
    public static int minionsOut(ServerLevel level, MaterialMonstrosity monstrosity) {
        return level.m_6443_(MaterialMonstrosity.class,
                monstrosity.m_20191_().m_82400_(64.0),
                minion -> minion.m_6084_() && minion.isMinion()
                        && monstrosity.m_20148_().equals(minion.getOwnerId())).size();
    }

    /** A spot near {@code (x, y, z)} the summon actually fits in, stepping up to three blocks upward. */
    private static Vec3 findSpot(ServerLevel level, double x, double y, double z, LivingEntity summoned) {
        for (int dy = 0; dy <= 3; dy++) {
            // Candidate heights start at the floor of y, so each summon stands on a whole block
            // level.
            Vec3 pos = new Vec3(x, Math.floor(y) + dy, z);
            // This checks that the summon's collision box, at its own dimensions, is free at this
            // spot.
            if (level.m_45756_(summoned, summoned.m_6972_(summoned.m_20089_()).m_20393_(pos))) {
                return pos;
            }
        }
        // When none of the four heights is free, the unadjusted position is used anyway.
        return new Vec3(x, y, z);
    }

    /** The Gold special: damage nearby foes, gild them and halt their movement. */
    static void gild(ServerLevel level, MaterialMonstrosity monstrosity) {
        slamEffects(level, monstrosity, GILD_RADIUS);
        int ticks = MathHelper.secondsToTicks(ServantConfig.GoldMonstrosityGildSeconds.get());
        float damage = attackDamage(monstrosity) * 0.3F;
        BlockParticleOption gold = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50074_.m_49966_());
        for (LivingEntity target : enemiesAround(level, monstrosity, GILD_RADIUS)) {
            target.m_6469_(monstrosity.getServantAttack(), damage);
            // Only targets that survived the hit are gilded and halted.
            if (target.m_6084_()) {
                target.m_147207_(new MobEffectInstance(ModEffects.GILDED.get(), ticks, 0, false, false, true),
                        monstrosity);
                // stop them in place, cancelling any upward motion.
                target.m_20334_(0.0, Math.min(0.0, target.m_20184_().f_82480_), 0.0);
                target.f_19864_ = true;
                level.m_8767_(gold, target.m_20185_(), target.m_20186_() + target.m_20206_() / 2.0,
                        target.m_20189_(), 30, target.m_20205_() / 2.0, target.m_20206_() / 3.0,
                        target.m_20205_() / 2.0, 0.1);
            }
        }
        level.m_5594_(null, monstrosity.m_20183_(), SoundEvents.f_11700_, SoundSource.HOSTILE, 3.0F, 0.8F);
    }

    /**
     * The Lapis special: the held book's first buff (or a random one when it gives
     * none) on every ally around the monstrosity, marked by a rune ring.
     */
    static void enchantAllies(ServerLevel level, MaterialMonstrosity monstrosity) {
        slamDebris(level, monstrosity, SLAM_RADIUS);
        List<LapisBuffs.Buff> held = LapisBuffs.fromBook(monstrosity.getHeldBook());
        // The book's first buff wins when it has any; otherwise a random buff is picked each cast.
        LapisBuffs.Buff buff = held.isEmpty()
                ? LapisBuffs.random(monstrosity.m_217043_()) : held.get(0);
        int ticks = MathHelper.secondsToTicks(ServantConfig.LapisMonstrosityBuffSeconds.get());
        Vec3 centre = monstrosity.m_20182_();
        // Allies are taken from a 16-block box around the monstrosity, then trimmed to a
        // horizontal circle of the same radius.
        for (LivingEntity ally : level.m_6443_(LivingEntity.class,
                monstrosity.m_20191_().m_82400_(BUFF_RADIUS),
                entity -> entity.m_6084_() && monstrosity.isAlly(entity)
                        && horizontalDistance(entity.m_20182_(), centre) <= BUFF_RADIUS)) {
            ally.m_147207_(new MobEffectInstance(buff.effect().get(), ticks, buff.amplifier()), monstrosity);
            level.m_8767_(ParticleTypes.f_123809_, ally.m_20185_(), ally.m_20186_() + ally.m_20206_() + 0.5,
                    ally.m_20189_(), 40, ally.m_20205_() / 2.0, 0.5, ally.m_20205_() / 2.0, 1.0);
        }
        if (!RuneRing.spawn(level, centre, (float) BUFF_RADIUS, false)) {
            // no rune ring could be spawned; put a plain ring on the floor instead.
            slamRing(level, monstrosity, BUFF_RADIUS, RuneRing.BUFF_COLOUR);
        }
        level.m_5594_(null, monstrosity.m_20183_(), SoundEvents.f_11887_, SoundSource.NEUTRAL, 3.0F, 0.8F);
        level.m_5594_(null, monstrosity.m_20183_(), SoundEvents.f_12275_, SoundSource.NEUTRAL, 1.5F, 0.6F);
    }

    /**
     * The Diamond special: spikes erupt under each nearby foe and at random around
     * the monstrosity, and a rain of falling spikes follows ({@link #diamondRain}).
     */
    static void diamondSpikes(ServerLevel level, MaterialMonstrosity monstrosity) {
        slamEffects(level, monstrosity, SPIKE_RADIUS);
        float damage = attackDamage(monstrosity) * 0.6F;
        for (LivingEntity target : enemiesAround(level, monstrosity, SPIKE_RADIUS)) {
            DiamondSpike.spawnGround(level, monstrosity, target.m_20185_(), target.m_20189_(),
                    target.m_20186_(), damage);
        }
        // Sixteen extra spikes land 4 to 14 blocks out, up to the full spike radius, whether or
        // not any foes are present.
        for (int i = 0; i < 16; i++) {
            double angle = monstrosity.m_217043_().m_188500_() * Math.PI * 2.0;
            double distance = 4.0 + monstrosity.m_217043_().m_188500_() * 10.0;
            DiamondSpike.spawnGround(level, monstrosity, monstrosity.m_20185_() + Math.cos(angle) * distance,
                    monstrosity.m_20189_() + Math.sin(angle) * distance, monstrosity.m_20186_(), damage);
        }
        monstrosity.m_5496_(SoundEvents.f_276532_, 4.0F, 0.5F);
        // This starts the follow-up rain, which diamondRain carries out while the counter runs.
        monstrosity.rainTicks = RAIN_TICKS;
    }

    /**
     * The Sculk special: four to six tentacles rise around nearby foes, the current
     * target first, then the nearest; with no foes they rise ahead of the monstrosity.
     */
    static void sculkTentacles(ServerLevel level, MaterialMonstrosity monstrosity) {
        slamEffects(level, monstrosity, SLAM_RADIUS);
        float damage = attackDamage(monstrosity) * 0.5F;
        List<LivingEntity> enemies = new ArrayList<>(foesAround(level, monstrosity, TENTACLE_RADIUS));
        // The current attack target sorts first, then the others by squared distance from the
        // monstrosity.
        enemies.sort(Comparator.<LivingEntity>comparingInt(
                enemy -> enemy == monstrosity.m_5448_() ? 0 : 1)
                .thenComparingDouble(monstrosity::m_20280_));
        // The count is clamped to 4 to 6. With no foes, 4 tentacles rise ahead. With 2 foes, 4
        // tentacles alternate between them. With 9 foes, the nearest 6 get one each.
        int count = Math.max(LEAST_TENTACLES, Math.min(MOST_TENTACLES, enemies.size()));
        for (int i = 0; i < count; i++) {
            Vec3 at = enemies.isEmpty()
                    ? monstrosity.m_20182_().m_82549_(monstrosity.getHorizontalLookAngle().m_82490_(6.0))
                    : enemies.get(i % enemies.size()).m_20182_();
            // each tentacle rises a few blocks off its subject, turned to face it.
            double angle = monstrosity.m_217043_().m_188500_() * Math.PI * 2.0;
            // Each tentacle stands 2.5 to 3.5 blocks from its subject.
            double distance = 2.5 + monstrosity.m_217043_().m_188500_();
            Vec3 pos = at.m_82520_(Math.cos(angle) * distance, 0.0, Math.sin(angle) * distance);
            // atan2 of the offset gives the heading back toward the subject, converted from
            // radians to degrees.
            float yaw = (float) (Mth.m_14136_(-(at.f_82479_ - pos.f_82479_),
                    at.f_82481_ - pos.f_82481_) * 57.2957763671875);
            SculkTentacle.spawn(level, monstrosity, pos, yaw, damage);
        }
        monstrosity.m_5496_(SoundEvents.f_215750_, 3.0F, 0.5F);
        monstrosity.m_5496_(SoundEvents.f_215781_, 2.0F, 1.2F);
    }

    /** Every other tick of a Diamond spike rain: a few spikes fall onto foes and the ground around. */
    static void diamondRain(MaterialMonstrosity monstrosity) {
        // Spikes fall only on even counter values, so the rain drops a volley every other tick.
        if (!(monstrosity.m_9236_() instanceof ServerLevel level) || monstrosity.rainTicks % 2 != 0) {
            return;
        }
        float damage = attackDamage(monstrosity) * 0.25F;
        List<LivingEntity> enemies = enemiesAround(level, monstrosity, SPIKE_RADIUS);
        for (int i = 0; i < 3; i++) {
            double x;
            double z;
            // The first two spikes of each volley aim at random foes, possibly the same one twice.
            // The third always lands somewhere on open ground.
            if (!enemies.isEmpty() && i < 2) {
                LivingEntity target = enemies.get(monstrosity.m_217043_().m_188503_(enemies.size()));
                // Aimed spikes land within 1.5 blocks of the target on each axis.
                x = target.m_20185_() + (monstrosity.m_217043_().m_188500_() - 0.5) * 3.0;
                z = target.m_20189_() + (monstrosity.m_217043_().m_188500_() - 0.5) * 3.0;
            } else {
                double angle = monstrosity.m_217043_().m_188500_() * Math.PI * 2.0;
                // Ground spikes fall 3 to 14 blocks from the monstrosity.
                double distance = 3.0 + monstrosity.m_217043_().m_188500_() * 11.0;
                x = monstrosity.m_20185_() + Math.cos(angle) * distance;
                z = monstrosity.m_20189_() + Math.sin(angle) * distance;
            }
            DiamondSpike.spawnFalling(level, monstrosity, x,
                    monstrosity.m_20186_() + 12.0 + monstrosity.m_217043_().m_188503_(4), z, damage);
        }
    }

}
