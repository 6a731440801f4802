/*
 * Turns Lapis buff effects on a living entity into enchantment-like results, with every strength
 * read through LapisBuffs.level. enchantmentBonus, fortuneBonus and savesDurability answer level
 * or durability questions for one entity. modifyDamage scales an incoming hit's amount, and
 * afterHit applies reactions once the hit has landed, passing direct melee hits to melee and
 * handling projectile hits itself. The static reacting flag, set for the length of an afterHit
 * call, is shared by all calls.
 */
package com.privavan.goetybossservants.effect;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.utils.MobUtil;
import com.privavan.goetybossservants.entity.monstrosity.LapisBuffs;
import com.privavan.goetybossservants.registry.ModEffects;

import java.util.function.Supplier;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * Enchantment-like behaviour of the Lapis buff effects: level bonuses for vanilla enchantment
 * checks, damage bonuses and reductions, and on-hit reactions.
 *
 * A nested {@code hurt} aimed at the attacker would call {@link #afterHit} again; the
 * {@code reacting} flag stops that re-entry.
 */
public final class LapisBuffEffects {
    /**
     * Static, so one flag covers every entity and level; it is true only between its set and the
     * finally reset in afterHit.
     */
    private static boolean reacting;

    private LapisBuffEffects() {
    }

    /**
     * Every strength read in this class goes through this one delegate to LapisBuffs.level.
     */
    private static int level(LivingEntity entity, Supplier<MobEffect> effect) {
        return LapisBuffs.level(entity, effect);
    }

    // --- enchantment and loot level bonuses ---

    public static int enchantmentBonus(Enchantment enchantment, LivingEntity entity) {
        // A null entity, or one whose m_21221_() is empty, gets 0 without any lookup; enchantments
        // not listed below also give 0.
        if (entity == null || entity.m_21221_().isEmpty()) return 0;
        if (enchantment == Enchantments.f_44970_) return level(entity, ModEffects.RESPIRATION);
        if (enchantment == Enchantments.f_44971_) return level(entity, ModEffects.AQUA_AFFINITY);
        if (enchantment == Enchantments.f_44973_) return level(entity, ModEffects.DEPTH_STRIDER);
        if (enchantment == Enchantments.f_44974_) return level(entity, ModEffects.FROST_WALKER);
        if (enchantment == Enchantments.f_44976_) return level(entity, ModEffects.SOUL_SPEED);
        if (enchantment == Enchantments.f_220304_) return level(entity, ModEffects.SWIFT_SNEAK);
        if (enchantment == Enchantments.f_44984_) return level(entity, ModEffects.EFFICIENCY);
        if (enchantment == Enchantments.f_44982_) return level(entity, ModEffects.LOOTING);
        // These three count only for players; for other attackers melee applies the Lapis versions
        // directly, so no attacker gets both.
        if (entity instanceof Player) {
            if (enchantment == Enchantments.f_44981_) return level(entity, ModEffects.FIRE_ASPECT);
            if (enchantment == Enchantments.f_44980_) return level(entity, ModEffects.KNOCKBACK);
            if (enchantment == Enchantments.f_44983_) return level(entity, ModEffects.SWEEPING);
        }
        return 0;
    }

    public static int fortuneBonus(Enchantment enchantment, LootContext context) {
        if (enchantment != Enchantments.f_44987_) return 0;
        // The entity comes from LootContextParams.f_81455_; if it is null or not a LivingEntity,
        // the bonus is 0.
        if (!(context.m_78953_(LootContextParams.f_81455_) instanceof LivingEntity entity)) return 0;
        return level(entity, ModEffects.FORTUNE);
    }

    public static boolean savesDurability(LivingEntity entity) {
        int unbreaking = entity != null ? level(entity, ModEffects.UNBREAKING) : 0;
        // The && stops a null entity before m_217043_ is reached. At level n the roll m_188503_(n
        // + 1) is above 0 with chance n/(n + 1), so level 2 saves durability 2 times in 3.
        return unbreaking > 0 && entity.m_217043_().m_188503_(unbreaking + 1) > 0;
    }

    // --- on-hit effects ---

    /** Attacker's weapon-like damage bonuses, then the victim's protection-like reductions. */
    public static float modifyDamage(LivingEntity victim, DamageSource source, float amount) {
        // Zero or negative amounts pass through unchanged, before any bonus or reduction.
        if (amount <= 0.0F) return amount;
        Entity cause = source.m_7639_();
        if (cause instanceof LivingEntity attacker && attacker != victim) {
            // Melee means the direct entity is the attacker itself, while projectile comes from
            // the f_268524_ tag; the two flags are worked out independently.
            boolean melee = source.m_7640_() == attacker;
            boolean projectile = source.m_269533_(DamageTypeTags.f_268524_);
            if (melee) {
                // Smite and Bane apply to melee hits only.
                if (victim.m_6336_() == MobType.f_21641_) amount += 2.5F * level(attacker, ModEffects.SMITE);
                if (victim.m_6336_() == MobType.f_21642_) amount += 2.5F * level(attacker, ModEffects.BANE_OF_ARTHROPODS);
            }
            // Impaling applies to melee and projectile hits on wet or water mobs.
            if ((melee || projectile) && (victim.m_20070_() || victim.m_6336_() == MobType.f_21644_)) {
                amount += 2.5F * level(attacker, ModEffects.IMPALING);
            }
            if (projectile) {
                int power = level(attacker, ModEffects.POWER);
                if (power > 0) {
                    // Power multiplies after the additive bonuses above, so Impaling on a
                    // projectile is scaled too: level 1 gives x1.5, level 3 gives x2.0, and 4 +
                    // 2.5 Impaling = 6.5 becomes 9.75 at Power 1.
                    amount *= 1.25F + 0.25F * power;
                }
            }
        }
        // Protection-like reductions on the victim, capped at 80%.
        if (!source.m_269533_(DamageTypeTags.f_268413_) && !victim.m_21221_().isEmpty()) {
            // Reductions add up before the cap: Protection 4 (0.24) plus Fire Protection 4 (0.60)
            // makes 0.84, capped to 0.8, so 10 fire damage becomes 2; sources tagged f_268413_ and
            // victims with no active effects skip this block.
            float reduction = 0.06F * level(victim, ModEffects.PROTECTION);
            if (source.m_269533_(DamageTypeTags.f_268745_)) reduction += 0.15F * level(victim, ModEffects.FIRE_PROTECTION);
            if (source.m_269533_(DamageTypeTags.f_268415_)) reduction += 0.15F * level(victim, ModEffects.BLAST_PROTECTION);
            if (source.m_269533_(DamageTypeTags.f_268524_)) reduction += 0.15F * level(victim, ModEffects.PROJECTILE_PROTECTION);
            if (source.m_269533_(DamageTypeTags.f_268549_)) reduction += 0.15F * level(victim, ModEffects.FEATHER_FALLING);
            amount *= 1.0F - Math.min(0.8F, reduction);
        }
        return amount;
    }

    public static void afterHit(LivingEntity victim, DamageSource source, float amount) {
        // Any call made while a reaction is already running is ignored, including hits on entities
        // other than the current victim.
        if (reacting) return;
        if (!(source.m_7639_() instanceof LivingEntity attacker) || attacker == victim
                || source.m_276093_(DamageTypes.f_268440_)) return;
        // The flag is set only after the checks above and cleared in finally, so an exception
        // thrown by a nested hurt cannot leave reactions switched off.
        reacting = true;
        try {
            // Direct, untagged hits go to melee and projectile-tagged hits to the else branch;
            // indirect hits without that tag get no reaction.
            if (source.m_7640_() == attacker && !source.m_269533_(DamageTypeTags.f_268524_)) {
                melee(victim, attacker, source, amount);
            } else if (source.m_269533_(DamageTypeTags.f_268524_)) {
                int punch = level(attacker, ModEffects.PUNCH);
                if (punch > 0) {
                    // Without a direct entity, the push is measured from the attacker instead.
                    Entity shot = source.m_7640_() != null ? source.m_7640_() : attacker;
                    // Strength is 0.6 per Punch level, with the direction taken from the
                    // horizontal offset between the shot and the victim.
                    victim.m_147240_(0.6D * punch, shot.m_20185_() - victim.m_20185_(), shot.m_20189_() - victim.m_20189_());
                }
                if (level(attacker, ModEffects.FLAME) > 0) {
                    // Flame gives a fixed 5 whatever its level.
                    victim.m_20254_(5);
                }
            }
        } finally {
            reacting = false;
        }
    }

    private static void melee(LivingEntity victim, LivingEntity attacker, DamageSource source, float amount) {
        int thorns = level(victim, ModEffects.THORNS);
        // Thorns triggers with chance 0.15 per level (45% at level 3, every time from level 7) and
        // deals 1 to 4 damage to the attacker.
        if (thorns > 0 && victim.m_217043_().m_188501_() < 0.15F * thorns) {
            attacker.m_6469_(victim.m_269291_().m_269374_(victim), 1 + victim.m_217043_().m_188503_(4));
        }
        // Bane slows arthropod victims.
        int bane = level(attacker, ModEffects.BANE_OF_ARTHROPODS);
        if (bane > 0 && victim.m_6336_() == MobType.f_21642_) {
            // Duration is 20 plus a random 0 to 10 * bane - 1, e.g. 20 to 49 at level 3, always at
            // amplifier 3.
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20 + victim.m_217043_().m_188503_(10 * bane), 3));
        }
        // Players get Fire Aspect, Knockback and Sweeping through enchantmentBonus instead.
        if (attacker instanceof Player) return;
        int fire = level(attacker, ModEffects.FIRE_ASPECT);
        // Fire lasts 4 per level, so level 2 gives 8.
        if (fire > 0) victim.m_20254_(4 * fire);
        int knockback = level(attacker, ModEffects.KNOCKBACK);
        if (knockback > 0) {
            victim.m_147240_(0.5D * knockback, attacker.m_20185_() - victim.m_20185_(), attacker.m_20189_() - victim.m_20189_());
        }
        int sweeping = level(attacker, ModEffects.SWEEPING);
        if (sweeping > 0) {
            // Splash is level / (level + 1) of the hit: 10 damage at Sweeping 3 gives 7.5 to each
            // target.
            float splash = amount * sweeping / (sweeping + 1.0F);
            // Targets lie in the victim's bounding box grown by 1 horizontally and 0.25
            // vertically, with victim and attacker excluded.
            for (LivingEntity other : victim.m_9236_().m_6443_(LivingEntity.class,
                    victim.m_20191_().m_82377_(1.0D, 0.25D, 1.0D),
                    e -> e != victim && e != attacker && isSweepable(attacker, e))) {
                other.m_147240_(0.4D, attacker.m_20185_() - other.m_20185_(), attacker.m_20189_() - other.m_20189_());
                // The original source is reused; since reacting is still true, any afterHit these
                // splash hits cause returns at once.
                other.m_6469_(source, splash);
            }
        }
    }

    /** Sweep targets are living, hostile, non-player mobs that are neither allied with the
        attacker nor owned by anyone. */
    private static boolean isSweepable(LivingEntity attacker, LivingEntity other) {
        // Targets that fail m_6084_, are not Enemy or are players are rejected first, then allies,
        // then anything with an owner under either ownership interface.
        if (!other.m_6084_() || !(other instanceof Enemy) || other instanceof Player) return false;
        if (MobUtil.areAllies(attacker, other)) return false;
        if (other instanceof OwnableEntity pet && pet.m_21805_() != null) return false;
        return !(other instanceof IOwned owned) || owned.getOwnerId() == null;
    }
}
