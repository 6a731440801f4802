package com.privavan.goetybossservants.effect;

import com.privavan.goetybossservants.entity.monstrosity.LapisBuffs;
import com.privavan.goetybossservants.registry.ModEffects;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ConditionalEffect;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.effects.DamageItem;
import net.minecraft.world.item.enchantment.effects.EnchantmentAttributeEffect;
import net.minecraft.world.item.enchantment.effects.EnchantmentLocationBasedEffect;
import net.minecraft.world.item.enchantment.effects.EnchantmentValueEffect;

/**
 * Applies the Lapis-infusion buffs as real vanilla enchantment effects, stacking the buff on top
 * of whatever the entity's gear already has (buff level {@code amplifier + 1} is added to the
 * highest worn level of the enchantment).
 *
 * <p>Each buff bridges to its vanilla enchantment by reference and re-evaluates that
 * enchantment's own components at the total level:</p>
 * <ul>
 *   <li>the {@code attributes} effect list, applied as transient modifiers holding the difference
 *       between the worn level and the total level;</li>
 *   <li>the {@code knockback} value effects, surfaced as extra attack knockback;</li>
 *   <li>the {@code locationChanged} effects, whose activate/deactivate lifecycle is replayed by a
 *       small per-entity/per-buff tracker;</li>
 *   <li>the enchantment's tick effects, when no worn item carries the enchantment.</li>
 * </ul>
 *
 * <p>A buff also makes the entity immune to what its enchantment is immune to.</p>
 */
public final class LapisEnchantmentBuffs {

    private record Like(Holder<MobEffect> effect, ResourceKey<Enchantment> enchantment, boolean playersOnly) {}

    /**
     * Filled on first use instead of at class load, so the effect holders are read only once they
     * are needed.
     */
    private static @Nullable List<Like> likes;

    private static List<Like> likes() {
        if (likes == null) {
            likes = List.of(
                    new Like(ModEffects.RESPIRATION, Enchantments.RESPIRATION, false),
                    new Like(ModEffects.AQUA_AFFINITY, Enchantments.AQUA_AFFINITY, false),
                    new Like(ModEffects.DEPTH_STRIDER, Enchantments.DEPTH_STRIDER, false),
                    new Like(ModEffects.FROST_WALKER, Enchantments.FROST_WALKER, false),
                    new Like(ModEffects.SOUL_SPEED, Enchantments.SOUL_SPEED, false),
                    new Like(ModEffects.SWIFT_SNEAK, Enchantments.SWIFT_SNEAK, false),
                    new Like(ModEffects.EFFICIENCY, Enchantments.EFFICIENCY, false),
                    new Like(ModEffects.KNOCKBACK, Enchantments.KNOCKBACK, true),
                    new Like(ModEffects.SWEEPING, Enchantments.SWEEPING_EDGE, true));
        }
        return likes;
    }

    private static @Nullable Like like(MobEffect effect) {
        for (Like like : likes()) {
            // Matched by identity on the registered effect value.
            if (like.effect().value() == effect) {
                return like;
            }
        }
        return null;
    }

    /** True if this effect is a buff this class emulates. */
    public static boolean ticks(MobEffect effect) {
        return like(effect) != null;
    }

    private static @Nullable Holder<Enchantment> enchantment(LivingEntity entity, Like like) {
        Optional<Holder.Reference<Enchantment>> holder = entity.registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT).getHolder(like.enchantment());
        return holder.orElse(null);
    }

    /** Highest level of the enchantment worn in any slot. */
    public static int gearLevel(Holder<Enchantment> enchantment, LivingEntity entity) {
        int level = 0;
        // Only the slots the enchantment applies to are read, and the result is 0 when none carry
        // it.
        for (ItemStack stack : enchantment.value().getSlotItems(entity).values()) {
            level = Math.max(level, stack.getEnchantmentLevel(enchantment));
        }
        return level;
    }

    /**
     * The vanilla enchantment context component effects operate on (item + affected slot). Built
     * over the first equipment slot the enchantment applies to, carrying the item in that slot.
     * Without a matching slot an empty item stands in.
     */
    private static EnchantedItemInUse item(Holder<Enchantment> enchantment, LivingEntity entity) {
        Enchantment enchantmentValue = enchantment.value();
        // Slots are tried in EquipmentSlot declaration order, and the first one the enchantment
        // applies to wins.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (enchantmentValue.matchingSlot(slot)) {
                return new EnchantedItemInUse(entity.getItemBySlot(slot), slot, entity);
            }
        }
        // No slot matches, so an empty stack with a null slot and a no-op break callback stands
        // in.
        return new EnchantedItemInUse(ItemStack.EMPTY, null, entity, item -> {});
    }

    private static ResourceLocation modifierId(MobEffect effect, String kind, int index) {
        // An unregistered effect has no key and falls back to "buff". Example id:
        // goetybossservants:lapis_buff/<effect path>/attribute0.
        ResourceLocation name = BuiltInRegistries.MOB_EFFECT.getKey(effect);
        return ResourceLocation.fromNamespaceAndPath("goetybossservants",
                "lapis_buff/" + (name != null ? name.getPath() : "buff") + "/" + kind + index);
    }

    /**
     * Re-evaluates this Lapis buff's contribution as real vanilla enchantment effects and
     * (re)applies the stacked upgrade, adding {@code amplifier + 1} levels on top of the worn
     * enchantment.
     */
    public static void tick(LivingEntity entity, MobEffect effect, int amplifier) {
        // Only the server applies these buffs; client-side calls do nothing.
        if (!(entity.level() instanceof ServerLevel level)) {
            return;
        }
        Like like = like(effect);
        // Player-only buffs are ignored on other entities.
        if (like == null || (like.playersOnly() && !(entity instanceof Player))) {
            return;
        }
        Holder<Enchantment> enchantment = enchantment(entity, like);
        if (enchantment == null) {
            return; // the enchantment is not in the registry
        }

        int gear = gearLevel(enchantment, entity);
        // Example: worn level 2 and amplifier 0 give total 3, so only the one extra level is added
        // as modifiers.
        int total = gear + amplifier + 1;

        List<EnchantmentAttributeEffect> attributes = enchantment.value()
                .getEffects(EnchantmentEffectComponents.ATTRIBUTES);
        for (int i = 0; i < attributes.size(); i++) {
            EnchantmentAttributeEffect effectEntry = attributes.get(i);
            setModifier(entity, effect, effectEntry.attribute(), modifierId(effect, "attribute", i),
                    delta(effectEntry, gear, total), effectEntry.operation());
        }

        // Knockback lives as a value-effect list rather than in `attributes`, so evaluate it
        // directly and surface the difference between the total and the worn level as attack
        // knockback.
        List<ConditionalEffect<EnchantmentValueEffect>> knockback = enchantment.value()
                .getEffects(EnchantmentEffectComponents.KNOCKBACK);
        if (!knockback.isEmpty()) {
            float kb = 0;
            for (ConditionalEffect<EnchantmentValueEffect> entry : knockback) {
                // Each entry adds its value at the total level minus its value at the worn level.
                // Random and a base of 0 are passed, so a randomised value effect can change from
                // tick to tick.
                kb += entry.effect().process(total, entity.getRandom(), 0)
                        - (gear > 0 ? entry.effect().process(gear, entity.getRandom(), 0) : 0);
            }
            setModifier(entity, effect, Attributes.ATTACK_KNOCKBACK, modifierId(effect, "knockback", 0),
                    kb, AttributeModifier.Operation.ADD_VALUE);
        }

        locationEffects(level, entity, effect, enchantment, gear, total);

        // With no worn item carrying the enchantment, run its tick effects at the total level.
        if (gear == 0) {
            // Limited to gear 0 so the tick effects run once at the total level, not alongside the
            // worn item's own level.
            enchantment.value().tick(level, total, item(enchantment, entity), entity);
        }
    }

    /** Per-entity/per-buff state for replaying the {@code locationChanged} activate/deactivate lifecycle. */
    private static final class Location {
        BlockPos pos;
        long tick;
        final Set<Integer> active = new HashSet<>();
    }

    private static void locationEffects(ServerLevel level, LivingEntity entity, MobEffect effect,
                                        Holder<Enchantment> enchantment, int gear, int total) {
        List<ConditionalEffect<EnchantmentLocationBasedEffect>> effects = enchantment.value()
                .getEffects(EnchantmentEffectComponents.LOCATION_CHANGED);
        if (effects.isEmpty()) {
            return;
        }
        Location location = LOCATIONS.computeIfAbsent(entity, e -> new HashMap<>())
                .computeIfAbsent(effect, e -> new Location());
        long now = level.getGameTime();
        // A gap in ticks means the buff lapsed; start over as if freshly applied.
        if (location.tick < now - 1) {
            location.active.clear();
            location.pos = null;
        }
        location.tick = now;
        // After a reset pos is null, so the first tick always counts as moved and every effect is
        // evaluated.
        boolean moved = !entity.blockPosition().equals(location.pos);
        location.pos = entity.blockPosition();
        EnchantedItemInUse item = item(enchantment, entity);
        for (int i = 0; i < effects.size(); i++) {
            ConditionalEffect<EnchantmentLocationBasedEffect> conditional = effects.get(i);
            EnchantmentLocationBasedEffect each = conditional.effect();
            boolean was = location.active.contains(i);
            // When standing still, active attribute effects are only refreshed, so an amplifier
            // change still updates the modifier without re-testing conditions.
            if (!moved) {
                if (was && each instanceof EnchantmentAttributeEffect attribute) {
                    setModifier(entity, effect, attribute.attribute(), modifierId(effect, "location", i),
                            delta(attribute, gear, total), attribute.operation());
                }
            } else if (conditional.matches(Enchantment.locationContext(level, total, entity, was))) {
                location.active.add(i);
                if (each instanceof EnchantmentAttributeEffect attribute) {
                    setModifier(entity, effect, attribute.attribute(), modifierId(effect, "location", i),
                            delta(attribute, gear, total), attribute.operation());
                } else if (gear == 0 || !(each instanceof DamageItem)) {
                    // With worn gear, item damage is left to the gear's own enchantment instance.
                    each.onChangedBlock(level, total, item, entity, entity.position(), !was);
                }
            } else if (was) {
                location.active.remove(i);
                if (each instanceof EnchantmentAttributeEffect attribute) {
                    // An amount of 0 makes setModifier remove the modifier.
                    setModifier(entity, effect, attribute.attribute(), modifierId(effect, "location", i),
                            0.0, attribute.operation());
                } else {
                    each.onDeactivated(item, entity, entity.position(), total);
                }
            }
        }
    }

    /** The extra-levels contribution of one attribute effect, between the worn and the total level. */
    private static double delta(EnchantmentAttributeEffect attribute, int gear, int total) {
        // With no worn level, the whole total-level amount is the contribution; calculate is never
        // called with level 0.
        double tail = gear > 0 ? attribute.amount().calculate(gear) : 0.0;
        double with = attribute.amount().calculate(total);
        // Example: gear contributes 0.5 and total contributes 1.0, so the modifier is 2.0 / 1.5 -
        // 1 ≈ 0.333, and the two multipliers together give 1.5 × 1.333 = 2.0. If 1 + tail is zero,
        // the division is skipped and the total-level amount is used as is.
        if (attribute.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) {
            // Vanilla applies ADD_MULTIPLIED_TOTAL as value *= (1 + amount), so the right delta is a
            // ratio rather than a difference.
            return (1.0 + tail) != 0.0 ? (1.0 + with) / (1.0 + tail) - 1.0 : with;
        }
        return with - tail;
    }

    private static final Map<MobEffect, Set<Applied>> APPLIED = new HashMap<>();
    /**
     * Weak keys let an entity's tracker go once nothing else refers to the entity.
     */
    private static final Map<LivingEntity, Map<MobEffect, Location>> LOCATIONS = new WeakHashMap<>();

    private record Applied(Holder<Attribute> attribute, ResourceLocation id) {}

    private static void setModifier(LivingEntity entity, MobEffect effect, Holder<Attribute> attribute,
                                    ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = entity.getAttribute(attribute);
        if (instance == null) {
            return;
        }
        // Recorded per effect, not per entity. Ids depend only on effect, kind and index, so one
        // set covers every entity with this buff. The entry is recorded even when the amount is 0.
        APPLIED.computeIfAbsent(effect, e -> new HashSet<>()).add(new Applied(attribute, id));
        AttributeModifier old = instance.getModifier(id);
        // A zero contribution removes the modifier instead of keeping a no-op one.
        if (amount == 0.0) {
            if (old != null) {
                instance.removeModifier(id);
            }
        } else if (old == null || old.amount() != amount || old.operation() != operation) {
            // addOrUpdateTransientModifier replaces by id, so the modifier tracks the buff amplifier.
            instance.addOrUpdateTransientModifier(new AttributeModifier(id, amount, operation));
        }
    }

    /** Removes every attribute modifier this effect has applied. */
    public static void removeModifiers(AttributeMap attributes, MobEffect effect) {
        Set<Applied> applied = APPLIED.get(effect);
        if (applied == null) {
            return;
        }
        // Only the modifiers on the given attribute map are removed. The recorded set is kept,
        // because other entities may still use the same ids.
        for (Applied each : applied) {
            AttributeInstance instance = attributes.getInstance(each.attribute());
            if (instance != null) {
                instance.removeModifier(each.id());
            }
        }
    }

    // -------------------------------------------------------------------------
    // Enchantment immunity
    // -------------------------------------------------------------------------

    /**
     * True if a Lapis-infusion buff makes this entity immune to {@code source}, because the
     * corresponding vanilla enchantment is immune to that damage at the stacked level.
     */
    public static boolean immune(LivingEntity victim, DamageSource source) {
        // An entity with no active effects can have no buff, so the loop is skipped.
        if (!(victim.level() instanceof ServerLevel level) || victim.getActiveEffectsMap().isEmpty()) {
            return false;
        }
        for (Like like : likes()) {
            int buff = LapisBuffs.level(victim, like.effect());
            // A level of zero or less counts as no buff.
            if (buff <= 0 || (like.playersOnly() && !(victim instanceof Player))) {
                continue;
            }
            Holder<Enchantment> enchantment = enchantment(victim, like);
            if (enchantment == null) {
                continue;
            }
            // Only enchantments with a damage-immunity effect list are checked.
            if (enchantment.value().getEffects(EnchantmentEffectComponents.DAMAGE_IMMUNITY).isEmpty()) {
                continue;
            }
            // The stacked level here is the worn level plus LapisBuffs.level, and true is returned
            // on the first buff that grants immunity.
            if (enchantment.value().isImmuneToDamage(level, gearLevel(enchantment, victim) + buff, victim, source)) {
                return true;
            }
        }
        return false;
    }

    private LapisEnchantmentBuffs() {}
}
