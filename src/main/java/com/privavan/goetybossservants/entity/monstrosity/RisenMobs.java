package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.utils.MathHelper;
import com.mojang.logging.LogUtils;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.registry.ModEffects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;

/**
 * Mobs raised by a {@link MaterialMonstrosity monstrosity}: they fight their master's foes, leave the
 * master and the master's allies alone, follow the master, and crumble when their time runs out or
 * the master is gone.
 */
public final class RisenMobs {

    public static final String TAG = "goetybossservants.risen";

    /**
     * Followed directly by the master's UUID string.
     */
    private static final String MASTER_TAG = "goetybossservants.risen_by.";
    private static final String SHOT_TAG = "goetybossservants.risen_shot";
    /**
     * Corpse to the mob raised from it, kept until afterCorpseDrops. Weak keys drop corpses that
     * never reach that call.
     */
    private static final Map<Entity, Mob> RISING_FROM = new WeakHashMap<>();
    /**
     * Set only for the duration of give, so giving() is true just while this class applies its own
     * effects.
     */
    private static boolean giving;

    public static final TagKey<EntityType<?>> AS_ITSELF = tag("rises_as_itself");
    public static final TagKey<EntityType<?>> AS_PUPPET = tag("rises_as_puppet");

    private static TagKey<EntityType<?>> tag(String name) {
        return TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("goetybossservants", name));
    }

    static MobEffect risenEffect() {
        return ModEffects.SCULK_RISEN.get();
    }

    static MobEffect risingEffect() {
        return ModEffects.SCULK_RISING.get();
    }

    /**
     * Case-insensitive and matched anywhere in the class's simple name, so "ZombieAttackGoal"
     * counts through "Attack".
     */
    private static final Pattern ATTACK_GOAL = Pattern.compile(
            "(?i)attack|melee|bite|charge|strike|slam|stomp|swing|dash|pounce|shoot|spell");

    /**
     * Fixed id so reset can find and remove the cap it added last time before restating it.
     */
    private static final UUID HEALTH_CAP = UUID.fromString("4b3f2c1d-8e7a-4f60-b5d9-2c1e0a9f8b71");
    /**
     * Synchronized because count iterates it under its own lock. Weak keys drop a mob whose
     * leaving was never reported. The value is null for a mob without a readable master tag.
     */
    private static final Map<Entity, UUID> LOADED = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Entity, Long> MISSING = new WeakHashMap<>();
    private static final Map<Entity, Long> DYING = new WeakHashMap<>();
    /**
     * 100 ticks, which is 5 seconds at 20 ticks per second.
     */
    private static final long MASTER_GRACE = 100;
    private static final long DEATH_TICKS = 100;
    private static final double FOLLOW_DISTANCE = 12.0;
    private static final double TELEPORT_DISTANCE = 32.0;
    private static final int RECENT = 100;
    /**
     * Types that failed to rise, so each is logged once.
     */
    private static final Set<EntityType<?>> FAILED = new HashSet<>();
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final Set<String> HOOKS = Collections.synchronizedSet(new HashSet<>());

    private RisenMobs() {
    }

    public static boolean isRisen(@Nullable Entity entity) {
        if (entity == null) {
            return false;
        }
        // On the client the risen effect decides; on the server only the tag decides.
        return entity.m_9236_().f_46443_
                ? entity instanceof LivingEntity living && living.m_21023_(risenEffect())
                : entity.m_19880_().contains(TAG);
    }

    /** Still rising: has the rising effect. */
    public static boolean rising(Entity entity) {
        return entity instanceof LivingEntity living && living.m_21023_(risingEffect());
    }

    public static boolean anyLoaded() {
        return !LOADED.isEmpty();
    }

    @Nullable
    public static UUID masterId(Entity entity) {
        // A cached null falls through to the tags.
        UUID cached = LOADED.get(entity);
        if (cached != null) {
            return cached;
        }
        for (String tag : entity.m_19880_()) {
            if (tag.startsWith(MASTER_TAG)) {
                try {
                    return UUID.fromString(tag.substring(MASTER_TAG.length()));
                } catch (IllegalArgumentException bad) {
                    // Only the first master tag is read. A malformed one gives null without trying
                    // any others.
                    return null;
                }
            }
        }
        return null;
    }

    /** Resolved by UUID; null unless the master is loaded and alive. */
    @Nullable
    public static MaterialMonstrosity master(Entity entity) {
        UUID id = masterId(entity);
        // Always null on the client, because the lookup needs a ServerLevel.
        return id != null && entity.m_9236_() instanceof ServerLevel level
                && level.m_8791_(id) instanceof MaterialMonstrosity master && master.m_6084_()
                ? master : null;
    }

    /**
     * Called when an entity joins the level: vexes of risen owners become risen, shots of risen
     * entities are marked, and risen mobs are registered and get their goals.
     */
    public static void joined(Entity entity) {
        if (entity instanceof Vex minion && !minion.m_9236_().f_46443_
                && minion.m_19749_() != null && isRisen(minion.m_19749_())
                && !isRisen(minion)) {
            UUID owner = masterId(minion.m_19749_());
            minion.m_20049_(TAG);
            if (owner != null) {
                minion.m_20049_(MASTER_TAG + owner);
            }
            // The vex lasts as long as its owner's risen effect.
            MobEffectInstance masterEffect = minion.m_19749_().m_21124_(risenEffect());
            // The vex gets its owner's remaining risen time, or 600 ticks (30 seconds at 20 ticks
            // per second) if the owner has none.
            give(minion, risenEffect(),
                    masterEffect == null ? 600 : masterEffect.m_19557_());
        }
        if (entity instanceof Projectile projectile && !projectile.m_9236_().f_46443_
                && isRisen(projectile.m_19749_())) {
            projectile.m_20049_(SHOT_TAG);
        }
        // A vex handled above is tagged by now, so it is also registered and gets goals here. This
        // block must stay after the vex block.
        if (entity instanceof Mob mob && !mob.m_9236_().f_46443_ && isRisen(mob)) {
            mob.m_21553_(false);
            LOADED.put(mob, masterId(mob));
            RisenGoals.install(mob);
        }
    }

    public static void left(Entity entity) {
        if (!entity.m_9236_().f_46443_) {
            LOADED.remove(entity);
        }
    }

    /** Sculk zombies plus the loaded, living risen mobs (vexes excluded) of this master. */
    public static int count(ServerLevel level, MaterialMonstrosity master) {
        int count = SculkZombie.count(level, master);
        // A synchronized map must be locked by hand while iterating it.
        synchronized (LOADED) {
            for (var entry : LOADED.entrySet()) {
                if (entry.getKey().m_6084_() && !(entry.getKey() instanceof Vex)
                        && master.m_20148_().equals(entry.getValue())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Rises as itself unless the mode or the puppet tag says otherwise; tagged types always do,
     * other brainless mobs only if they can fight by themselves.
     */
    public static boolean risesAsItself(LivingEntity dead) {
        if (!(dead instanceof Mob mob)) {
            return false;
        }
        // The puppet mode and the puppet tag win over the AS_ITSELF tag.
        if (ServantConfig.SculkRiseMode.get() == ServantConfig.RiseMode.PUPPET
                || dead.m_6095_().m_204039_(AS_PUPPET)) {
            return false;
        }
        if (dead.m_6095_().m_204039_(AS_ITSELF)) {
            return true;
        }
        // A brain-driven mob that is not in the AS_ITSELF tag never rises as itself. That makes
        // fightsByItself's brain clause moot here.
        return mob.m_6274_().m_147339_().isEmpty() && fightsByItself(mob);
    }

    /** What the instance can already do, by asking it. */
    static boolean fightsByItself(Mob mob) {
        return !mob.m_6274_().m_147339_().isEmpty()
                || mob instanceof RangedAttackMob
                || mob instanceof Enemy
                || mob.f_21345_.m_148105_().stream().anyMatch(g -> attacks(g.m_26015_()))
                || mob.f_21346_.m_148105_().stream().anyMatch(g -> g.m_26015_() instanceof TargetGoal);
    }

    private static boolean attacks(Goal goal) {
        // Walk the class, not just its name: a goal extending vanilla's melee does this job without ever naming it.
        for (Class<?> type = goal.getClass(); type != null && type != Goal.class && type != Object.class;
             type = type.getSuperclass()) {
            if (type == MeleeAttackGoal.class || type == RangedAttackGoal.class
                    || type == RangedBowAttackGoal.class || type == RangedCrossbowAttackGoal.class
                    || ATTACK_GOAL.matcher(type.getSimpleName()).find()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a fresh mob of the dead one's type from its saved data and raises it where the dead
     * one fell. Returns false if it couldn't be raised.
     */
    public static boolean riseReal(ServerLevel level, MaterialMonstrosity master, Mob dead) {
        Mob risen = null;
        try {
            CompoundTag tag = RiseData.revive(dead.m_20240_(new CompoundTag()));
            if (!(dead.m_6095_().m_20615_(level) instanceof Mob entity)) {
                return false;
            }
            risen = entity;
            risen.m_20258_(tag);
            // Apply the attribute modifiers of the dead mob's effects to the new one.
            for (MobEffectInstance effect : dead.m_21220_()) {
                effect.m_19544_().m_6386_(risen, risen.m_21204_(), effect.m_19564_());
            }
            // New UUID so it doesn't clash with the dead mob.
            risen.m_20084_(UUID.randomUUID());
            SculkZombie.placeWhereFell(level, risen, dead);
            risen.m_5618_(dead.f_20883_);
            risen.m_5616_(dead.f_20885_);
            reset(risen, master);
            // Tag, master tag and effects go on before the mob is added to the level, so joined
            // sees it as risen when it arrives.
            risen.m_20049_(TAG);
            risen.m_20049_(MASTER_TAG + master.m_20148_());
            give(risen, risenEffect(), MathHelper.secondsToTicks(ServantConfig.SculkZombieSeconds.get()));
            give(risen, risingEffect(), 30);
            if (!level.m_7967_(risen)) {
                return false;
            }
            // Only recorded once the mob is really in the level. afterCorpseDrops then pairs the
            // corpse with this mob.
            RISING_FROM.put(dead, risen);
        } catch (RuntimeException | LinkageError failure) {
            if (risen != null) {
                risen.m_146870_();
            }
            // Logged once per mob type, not once per death.
            if (FAILED.add(dead.m_6095_())) {
                LOGGER.warn("{} couldn't rise as itself from Sculk Decay, so it rises as a sculk zombie",
                        EntityType.m_20613_(dead.m_6095_()), failure);
            }
            return false;
        }
        risen.m_5496_(SoundEvents.f_215740_, 2.0f, 0.8f);
        level.m_8767_(ParticleTypes.f_235898_, risen.m_20185_(), risen.m_20186_() + 0.3, risen.m_20189_(),
                12, risen.m_20205_() * 0.5, 0.2, risen.m_20205_() * 0.5, 0.03);
        return true;
    }

    /** The health cap is restated, so it never compounds across reraises. */
    private static void reset(Mob entity, MaterialMonstrosity master) {
        AttributeInstance maxHealth = entity.m_21051_(Attributes.f_22276_);
        double cap = ServantConfig.SculkRisenMaxHealth.get();
        if (maxHealth != null) {
            // Take off the previous cap first so the value compared below is the uncapped one.
            // Without this a reraised mob would be capped again on top of the old cap.
            maxHealth.m_22120_(HEALTH_CAP);
            if (maxHealth.m_22135_() > cap) {
                // Worked example: a max health of 40 with a cap of 20 gives 20 / 40 - 1 = -0.5 as
                // MULTIPLY_TOTAL, so 40 * (1 - 0.5) = 20. A value already at or under the cap gets
                // no modifier.
                maxHealth.m_22125_(new AttributeModifier(HEALTH_CAP, "Sculk risen health cap",
                        cap / maxHealth.m_22135_() - 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
        }
        // Health is filled only after the cap, so the mob starts at its capped maximum.
        entity.m_21153_(entity.m_21233_());
        entity.f_20919_ = 0;
        entity.f_20916_ = 0;
        entity.m_21557_(false);
        entity.m_20124_(Pose.STANDING);
        entity.m_6710_(null);
        entity.m_20095_();
        entity.m_20301_(entity.m_6062_());
        entity.m_146917_(0);
        entity.m_21553_(false);
        entity.m_21530_();
        // No reinforcement spawns.
        AttributeInstance reinforcements = entity.m_21051_(Attributes.f_22287_);
        if (reinforcements != null) {
            // Modifiers are removed and the base value is zeroed, so no modifier can raise it
            // again.
            reinforcements.m_22132_();
            reinforcements.m_22100_(0.0);
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Every slot is set to 0.
            entity.m_21409_(slot, 0.0f);
        }
        if (entity instanceof TamableAnimal tamed) {
            tamed.m_21839_(false);
            tamed.m_21837_(false);
        }
        if (entity instanceof AbstractPiglin piglin) {
            piglin.m_34670_(true);
        }
        if (entity instanceof Hoglin hoglin) {
            hoglin.m_34564_(true);
        }
        if (entity instanceof Fox) {
            entity.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        }
        if (entity instanceof Raider raider) {
            raider.m_37897_(false);
            raider.m_37851_(null);
        }
        if (entity instanceof TraderLlama llama) {
            llama.m_149555_(Integer.MAX_VALUE);
        }
        if (entity instanceof IOwned owned) {
            owned.setTrueOwner(master);
            owned.setHostile(master.isHostile());
        }
    }

    /** Whether the entity was shot by a risen entity. */
    public static boolean isRisenShot(@Nullable Entity entity) {
        return entity != null && entity.m_19880_().contains(SHOT_TAG);
    }

    /** Runs after the corpse dropped its loot: the risen mob loses whatever the corpse no longer wears. */
    public static void afterCorpseDrops(Entity corpse) {
        // Removed so each corpse is handled once.
        Mob risen = RISING_FROM.remove(corpse);
        if (risen != null && corpse instanceof LivingEntity livingCorpse) {
            // Slots the corpse emptied are emptied on the risen mob too.
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                // Emptied slots on the corpse are the ones its drops took. Slots still filled keep
                // the risen mob's item.
                if (livingCorpse.m_6844_(slot).m_41619_()) {
                    risen.m_8061_(slot, ItemStack.f_41583_);
                }
            }
        }
    }

    /** Gives a hidden effect, putting it in directly if the mob refuses it. */
    private static void give(Mob mob, MobEffect effect, int duration) {
        // Not ambient, no particles, no icon.
        MobEffectInstance instance = new MobEffectInstance(effect, duration, 0, false, false, false);
        giving = true;
        try {
            // If the mob refuses the effect, or it is absent afterwards, the instance is put into
            // the effect map directly.
            if (!mob.m_7292_(instance) || !mob.m_21023_(effect)) {
                mob.m_21221_().put(effect, instance);
            }
        } finally {
            // Reset in finally so an exception cannot leave the flag stuck on.
            giving = false;
        }
    }

    /** True only while this class is applying an effect to its own mob. */
    public static boolean giving() {
        return giving;
    }

    /**
     * Run for each risen mob: removes the dead after a while, crumbles the abandoned, and keeps the
     * rest fighting for the master or following it.
     */
    public static void tick(Mob mob) {
        long now = mob.m_9236_().m_46467_();
        // A dead mob is set to size 1 if it is a slime. The time of its first dead tick is stored,
        // and it is removed once more than DEATH_TICKS (100) ticks have passed.
        if (mob.m_21224_()) {
            unsplit(mob);
            Long since = DYING.putIfAbsent(mob, now);
            if (since != null && now - since > DEATH_TICKS) {
                mob.m_146870_();
            }
            return;
        }
        // An expired risen effect crumbles the mob even while its master is alive.
        if (!mob.m_21023_(risenEffect())) {
            crumble(mob);
            return;
        }
        MaterialMonstrosity master = master(mob);
        if (master == null) {
            // The master is gone: crumble after a grace period.
            Long since = MISSING.putIfAbsent(mob, now);
            if (since != null && now - since > MASTER_GRACE) {
                crumble(mob);
            }
            return;
        }
        MISSING.remove(mob);
        boolean brain = !mob.m_6274_().m_147339_().isEmpty();
        if (rising(mob)) {
            // Hold still with no target while rising.
            mob.m_6710_(null);
            mob.m_21573_().m_26573_();
            // Horizontal motion is zeroed and upward motion clamped to 0, so a rising mob can fall
            // but not move or jump.
            mob.m_20334_(0.0, Math.min(0.0, mob.m_20184_().f_82480_), 0.0);
            if (brain) {
                forget(mob.m_6274_(), MemoryModuleType.f_26372_);
            }
            return;
        }
        LivingEntity target = mob.m_5448_();
        if (brain) {
            target = steerBrain(mob, master);
        } else {
            // Drop a target it may not attack.
            if (target != null && !mayAttack(mob, target)) {
                mob.m_6710_(null);
                target = null;
            }
        }
        // Looked up only when there is no target, since the master's wants matter only then.
        LivingEntity wanted = target == null ? wanted(mob, master, Double.MAX_VALUE) : null;
        // Sitting or ordered pets get up when there is something to fight or the master is far.
        if (mob instanceof TamableAnimal tamed
                && (tamed.m_21827_() || tamed.m_21825_())
                && (target != null || wanted != null || mob.m_20280_(master) > FOLLOW_DISTANCE * FOLLOW_DISTANCE)) {
            tamed.m_21839_(false);
            tamed.m_21837_(false);
        }
        if (target != null) {
            return;
        }
        if (wanted == null) {
            followMaster(mob, master);
        } else if (mob.f_19797_ % 10 == 0) {
            mob.m_21573_().m_5624_(wanted, 1.0);
        }
    }

    /**
     * For brain-driven mobs: clears attack and anger memories it may not act on and, if it has no
     * target, gives it the one the master wants.
     */
    @Nullable
    private static LivingEntity steerBrain(Mob mob, MaterialMonstrosity master) {
        Brain<?> brain = mob.m_6274_();
        LivingEntity target = brain.m_21874_(MemoryModuleType.f_26372_)
                ? brain.m_21952_(MemoryModuleType.f_26372_).orElse(null) : null;
        if (target != null && !mayAttack(mob, target)) {
            forget(brain, MemoryModuleType.f_26372_);
            target = null;
        }
        if (brain.m_21874_(MemoryModuleType.f_26334_) && mob.m_9236_() instanceof ServerLevel level) {
            // Drop anger at anything it may not attack.
            if (!(brain.m_21952_(MemoryModuleType.f_26334_).map(level::m_8791_).orElse(null)
                    instanceof LivingEntity angry) || !mayAttack(mob, angry)) {
                forget(brain, MemoryModuleType.f_26334_);
            }
        }
        // A target is written only if the brain has the attack-target memory registered.
        if (target == null && brain.m_21876_(MemoryModuleType.f_26372_, MemoryStatus.REGISTERED)) {
            target = wanted(mob, master, Double.MAX_VALUE);
            if (target != null) {
                brain.m_21879_(MemoryModuleType.f_26372_, target);
            }
        }
        return target;
    }

    private static void forget(Brain<?> brain, MemoryModuleType<?> memory) {
        if (brain.m_21876_(memory, MemoryStatus.REGISTERED)) {
            brain.m_21936_(memory);
        }
    }

    /** Teleports to the master when very far, otherwise walks to it when out of follow range. */
    private static void followMaster(Mob mob, MaterialMonstrosity master) {
        double distance = mob.m_20280_(master);
        if (distance > TELEPORT_DISTANCE * TELEPORT_DISTANCE) {
            // Only if there is room at the master's position.
            if (mob.m_9236_().m_45756_(mob, mob.m_20191_()
                    .m_82383_(master.m_20182_().m_82546_(mob.m_20182_())))) {
                mob.m_6021_(master.m_20185_(), master.m_20186_(), master.m_20189_());
                mob.m_21573_().m_26573_();
            }
        } else if (distance > FOLLOW_DISTANCE * FOLLOW_DISTANCE && mob.f_19797_ % 10 == 0) {
            mob.m_21573_().m_5624_(master, 1.0);
        }
    }

    /**
     * The master's target first, then whatever struck the master and whatever the master struck
     * within the last {@link #RECENT} ticks; the first one in range that the mob may attack.
     */
    @Nullable
    static LivingEntity wanted(Mob mob, MaterialMonstrosity master, double range) {
        List<LivingEntity> candidates = new ArrayList<>(3);
        // The master's target is always tried first. The other two count only if the hit happened
        // fewer than RECENT (100) ticks ago. Null entries are skipped below.
        candidates.add(master.m_5448_());
        if (master.f_19797_ - master.m_21213_() < RECENT) {
            candidates.add(master.m_21188_());
        }
        if (master.f_19797_ - master.m_21215_() < RECENT) {
            candidates.add(master.m_21214_());
        }
        for (LivingEntity candidate : candidates) {
            if (candidate != null && candidate.m_6084_()
                    && candidate.m_9236_() == mob.m_9236_()
                    && mob.m_20280_(candidate) <= range * range
                    && mayAttack(mob, candidate)) {
                return candidate;
            }
        }
        return null;
    }

    private static void unsplit(Mob mob) {
        // Size 1 is set before death, so a dying slime leaves no smaller slimes.
        if (mob instanceof Slime slime && slime.m_33632_() > 1) {
            slime.m_7839_(1, false);
        }
    }

    /** Leaves a body for the dying-too-long timer to clean up. */
    public static void crumble(Mob mob) {
        // A mob that is already dying is not killed a second time.
        if (mob.m_21224_()) {
            return;
        }
        unsplit(mob);
        if (mob.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_235898_, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.5,
                    mob.m_20189_(), 12, mob.m_20205_() * 0.5, mob.m_20206_() * 0.3,
                    mob.m_20205_() * 0.5, 0.03);
        }
        mob.m_21153_(0.0f);
        mob.m_6667_(mob.m_269291_().m_269064_());
    }

    // ---- targeting walls -------------------------------------------------

    public static boolean mayAttack(Mob mob, LivingEntity target) {
        MaterialMonstrosity master = master(mob);
        // A mob without a loaded, living master, or one still rising, may attack nothing.
        if (master == null || target == mob || rising(mob)) {
            return false;
        }
        // The ally check comes first: an ally is never attacked, even as the master's target.
        if (master.isAlly(target)) {
            return false;
        }
        // The master's target, whatever hurt this mob, and the master's foes.
        return target == master.m_5448_() || target == mob.m_21188_() || master.isFoe(target);
    }

    /** Whether one of the two is risen and the other is its master or one of the master's allies. */
    public static boolean sameSide(@Nullable Entity a, @Nullable Entity b) {
        // Always false on the client, where master lookup is unavailable.
        if (a == null || b == null || a.m_9236_().f_46443_) {
            return false;
        }
        // Only one side is checked. If a is risen, b is judged against a's master.
        Entity risen = isRisen(a) ? a : isRisen(b) ? b : null;
        if (risen == null) {
            return false;
        }
        Entity other = (risen == a) ? b : a;
        MaterialMonstrosity master = master(risen);
        return master != null && (other == master || master.isAlly(other));
    }

    /** Whether the attacker must not target the target because of a risen mob on either side. */
    public static boolean blocksTargeting(LivingEntity attacker, @Nullable LivingEntity target) {
        if (target == null) {
            return false;
        }
        if (attacker instanceof Mob mob && isRisen(mob)) {
            return !mayAttack(mob, target);
        }
        if (isRisen(target)) {
            MaterialMonstrosity master = master(target);
            // A rising mob can't be targeted; a settled one not by the master's allies, nor by golems while the master isn't hostile.
            return rising(target)
                    || (master != null && (master.isAlly(attacker)
                            || (attacker instanceof AbstractGolem && !master.isHostile())));
        }
        return false;
    }

    /** Whether the damage is cancelled: a rising risen mob is hurt only by damage that bypasses invulnerability, and a risen attacker can't hurt what it spares. */
    public static boolean blocksDamage(DamageSource source, LivingEntity victim) {
        // Nothing is blocked on the client, or while no risen mob is loaded.
        if (victim.m_9236_().f_46443_ || !anyLoaded()) {
            return false;
        }
        if (isRisen(victim) && rising(victim) && !source.m_269533_(DamageTypeTags.f_268738_)) {
            return true;
        }
        // A risen mob's damage to itself is never cancelled.
        return source.m_7639_() instanceof Mob attacker && attacker != victim
                && isRisen(attacker) && spares(attacker, victim);
    }

    public static boolean spares(Mob mob, Entity victim) {
        MaterialMonstrosity master = master(mob);
        // With no master, or while rising, everything is spared.
        if (master == null || rising(mob)) {
            return true;
        }
        if (victim == master || master.isAlly(victim)) {
            return true;
        }
        // Hits only its own target, the master's target, or what the master's area attacks may hit.
        return victim instanceof LivingEntity living
                && living != mob.m_5448_()
                && living != master.m_5448_()
                && !master.canHitWithArea(living);
    }

}
