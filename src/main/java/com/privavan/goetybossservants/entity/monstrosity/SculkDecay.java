package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.utils.MathHelper;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.ServantMinions;
import com.privavan.goetybossservants.registry.ModEffects;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;

/**
 * Sculk decay: a stacking effect that sculk monstrosities put on the foes they hit. It deals damage
 * once a second, scaled by its stacks, and a decayed mob that dies may rise as a sculk zombie for
 * the monstrosity that decayed it, up to {@link ServantConfig#SculkMaxZombies}.
 */
public final class SculkDecay {
    /** The damage type of the decay's own ticks, so that damage never adds more stacks. */
    public static final ResourceKey<DamageType> DAMAGE = ResourceKey.m_135785_(Registries.f_268580_,
            new ResourceLocation("goetybossservants", "sculk_decay"));

    /** Entity type tags that mark bosses. */
    private static final List<TagKey<EntityType<?>>> BOSS_TAGS = List.of(
            bossTag("forge"), bossTag("c"), bossTag("jerotes"));

    /** Bosses that carry none of the boss tags. */
    private static final Set<ResourceLocation> UNTAGGED_BOSSES = Set.of(
            new ResourceLocation("aquamirae", "captain_cornelia"),
            new ResourceLocation("knightquest", "netherman"),
            new ResourceLocation("goetybossservants", "mira_monstrosity"));

    /** Entity types never treated as bosses, even when tagged as one. */
    private static final TagKey<EntityType<?>> NOT_BOSSES =
            TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("goetybossservants", "not_bosses"));

    /** Game time of each entity's next decay hit. */
    private static final Map<LivingEntity, Long> NEXT_HIT = new WeakHashMap<>();

    /**
     * Game ticks between two decay hits.
     */
    private static final int INTERVAL = 20;

    private SculkDecay() {
    }

    static MobEffect effect() {
        return ModEffects.SCULK_DECAY.get();
    }

    /** Adds {@code stacks} decay stacks to {@code target}, capped by the configured maximum, and
     * records {@code source} as the one who decayed it. Sculk zombies and risen mobs are skipped. */
    public static void apply(LivingEntity target, MaterialMonstrosity source, int stacks) {
        // Client side, dead targets, non-positive stacks, sculk zombies and risen mobs are all
        // left alone.
        if (target.m_9236_().f_46443_ || !target.m_6084_() || stacks <= 0
                || target instanceof SculkZombie || RisenMobs.isRisen(target)) {
            return;
        }
        MobEffectInstance old = target.m_21124_(effect());
        int max = ServantConfig.SculkDecayMaxStacks.get();
        // The amplifier is stacks minus one. Example: 2 stacks (amplifier 1) plus 3 gives
        // amplifier 4, capped at max - 1 so at most max stacks.
        int amplifier = Math.min(max - 1, (old == null ? -1 : old.m_19564_()) + stacks);
        // Each application resets the duration to the full configured time.
        target.m_147207_(new MobEffectInstance(effect(),
                MathHelper.secondsToTicks(ServantConfig.SculkDecaySeconds.get()), amplifier), source);
        // Remember who decayed it, so its death can rise for that monstrosity.
        DecayedBy.set(target, source.m_20148_());
    }

    /** 0 when not decayed, else one more than the amplifier. */
    public static int stacks(LivingEntity entity) {
        MobEffectInstance instance = entity.m_21124_(effect());
        return instance == null ? 0 : instance.m_19564_() + 1;
    }

    /** Called each tick while the effect lasts: deals decay damage once every {@link #INTERVAL}
     * ticks without extending the target's invulnerability. A missing or stale schedule only
     * schedules the next hit. */
    public static void tick(ServerLevel level, LivingEntity entity, int amplifier) {
        long now = level.m_46467_();
        Long next = NEXT_HIT.get(entity);
        // With no schedule, or more than 60 ticks past due, only the next hit is scheduled. The
        // first hit then lands INTERVAL ticks later.
        if (next == null || now > next + 60L) {
            NEXT_HIT.put(entity, now + INTERVAL);
            return;
        }
        // A hit not yet due, or blocked while f_19802_ is above 10, keeps its schedule and retries
        // next tick.
        if (now < next || entity.f_19802_ > 10) {
            return;
        }
        NEXT_HIT.put(entity, now + INTERVAL);
        // Damage scales with stacks: 1.0 configured at amplifier 2 deals 3.0. Zero or less deals
        // nothing, but the schedule still advances and particles still show.
        float damage = (float) (ServantConfig.SculkDecayDamage.get() * (amplifier + 1));
        if (damage > 0.0F) {
            int hurtTime = entity.f_19802_;
            entity.m_6469_(new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(DAMAGE)), damage);
            // The value is restored only when the hit left it at exactly 20.
            if (entity.f_19802_ == 20) {
                entity.f_19802_ = hurtTime;
            }
        }
        // Make the decay visible: a small burst of sculk particles on each hit.
        level.m_8767_(ParticleTypes.f_235900_, entity.m_20185_(),
                entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(),
                3 + amplifier, entity.m_20205_() * 0.4, entity.m_20206_() * 0.3, entity.m_20205_() * 0.4, 0.02);
    }

    /** Adds decay stacks when a sculk monstrosity's hit, other than the decay itself, lands on a foe. */
    public static void onHit(LivingEntity target, DamageSource source, float amount) {
        // The decay's own damage is excluded, so its ticks never add stacks. A monstrosity never
        // decays itself.
        if (amount > 0 && source.m_7639_() instanceof MaterialMonstrosity owner
                && owner.material() == MonstrosityMaterial.SCULK
                && !source.m_276093_(DAMAGE)
                && owner != target && owner.isFoe(target)) {
            apply(target, owner, ServantConfig.SculkDecayStacksPerHit.get());
        }
    }

    /** When a decayed mob dies, it rises for the living monstrosity that decayed it, as long as that
     * monstrosity is under its zombie cap. */
    public static void onDeath(LivingEntity dead) {
        // Only a mob still carrying the effect at death can rise.
        if (!(dead.m_9236_() instanceof ServerLevel level) || !dead.m_21023_(effect())) {
            return;
        }
        UUID lastHit = DecayedBy.take(dead);
        if (lastHit == null || !canRise(dead)) {
            return;
        }
        // The decayer is looked up by UUID in the dead mob's level. Anything other than a living
        // monstrosity under its zombie cap ends the rise.
        Entity seared = level.m_8791_(lastHit);
        if (!(seared instanceof MaterialMonstrosity claimant) || !claimant.m_6084_()
                || RisenMobs.count(level, claimant) >= ServantConfig.SculkMaxZombies.get()) {
            return;
        }
        // Mobs that can rise as themselves do so; otherwise, or when that fails, a sculk zombie rises.
        if (RisenMobs.risesAsItself(dead) && RisenMobs.riseReal(level, claimant, (Mob) dead)) {
            return;
        }
        SculkZombie.rise(level, claimant, dead);
    }

    /** Whether a dead mob may rise from the decay. */
    private static boolean canRise(LivingEntity dead) {
        // Players, armor stands, sculk zombies, risen mobs, servant minions, monstrosities and
        // bosses never rise.
        return dead instanceof Mob && !(dead instanceof Player) && !((Object) dead instanceof ArmorStand)
                && !(dead instanceof SculkZombie) && !RisenMobs.isRisen(dead)
                // not a servant's minion
                && !ServantMinions.isMinion(dead)
                // never a monstrosity
                && !(dead instanceof MaterialMonstrosity)
                && !isBoss(dead);
    }

    /** Whether an entity counts as a boss: a boss servant, the ender dragon, the wither, anything
     * with a boss tag or in the untagged list, unless its type is tagged as not a boss. */
    public static boolean isBoss(Entity entity) {
        // The exclusion tag wins over every other check.
        if (entity.m_6095_().m_204039_(NOT_BOSSES)) {
            // The not_bosses tag overrides every check below, including the boss servant and
            // vanilla boss checks.
            return false;
        }
        return (entity instanceof BossServant) || ((Object) entity instanceof EnderDragon)
                || ((Object) entity instanceof WitherBoss)
                || BOSS_TAGS.stream().anyMatch(entity.m_6095_()::m_204039_)
                || UNTAGGED_BOSSES.contains(EntityType.m_20613_(entity.m_6095_()));
    }

    /**
     * Builds the tag "<namespace>:bosses" for entity types.
     */
    private static TagKey<EntityType<?>> bossTag(String namespace) {
        return TagKey.m_203882_(Registries.f_256939_, new ResourceLocation(namespace, "bosses"));
    }
}
