/*
 * Declares the mod's mob effects in a deferred register under the goetybossservants namespace.
 * Each entry is built lazily from its supplier. Some entries attach attribute modifiers that scale
 * with amplifier; many others register only a category and an RGB colour through the buff helper.
 * The RegistryObject fields yield effects only after EFFECTS has been registered on the mod event
 * bus.
 */
package com.privavan.goetybossservants.registry;

import com.privavan.goetybossservants.effect.BuffEffect;
import com.privavan.goetybossservants.effect.CurseOfVanishingEffect;
import com.privavan.goetybossservants.effect.MendingEffect;
import com.privavan.goetybossservants.effect.SculkDecayEffect;
import com.privavan.goetybossservants.effect.SculkRisenEffect;
import com.privavan.goetybossservants.effect.SharpnessEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {

    /**
     * Static fields initialise in order and every later field registers through EFFECTS, so this
     * field must stay first.
     */
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(
            ForgeRegistries.MOB_EFFECTS, "goetybossservants");

    /**
     * Each modifier has its own UUID, which must stay unique per attribute. Vanilla scales a
     * modifier by amplifier + 1, so at level I, movement speed and flying speed are multiplied by
     * 1 + (-1.0) = 0 and knockback resistance gains 1.0. Higher levels drive the factors further
     * negative, clamped by the attribute minimums.
     */
    public static final RegistryObject<MobEffect> GILDED = EFFECTS.register("gilded",
            () -> new BuffEffect(MobEffectCategory.HARMFUL, 0xF5D33A)
                    .m_19472_(Attributes.f_22279_, "6f1d2b0e-5d5c-4a8e-9d43-2a7a3f0c9b11", -1.0,
                            AttributeModifier.Operation.MULTIPLY_TOTAL)
                    .m_19472_(Attributes.f_22280_, "0b8f4f63-2b3e-4f86-8d0e-7d7e6c1f5a22", -1.0,
                            AttributeModifier.Operation.MULTIPLY_TOTAL)
                    .m_19472_(Attributes.f_22278_, "c2a3e8f1-7b4d-4c55-9f61-1e2d3c4b5a33", 1.0,
                            AttributeModifier.Operation.ADDITION));

    /**
     * Uses the same three modifiers as GILDED with its own UUIDs and colour, so at any level the
     * entity cannot move or fly and gains knockback resistance.
     */
    public static final RegistryObject<MobEffect> ENCASED = EFFECTS.register("encased",
            () -> new BuffEffect(MobEffectCategory.HARMFUL, 0x9FD8FF)
                    .m_19472_(Attributes.f_22279_, "3c7e9a52-1d6b-4f0e-8a2c-5b9d4e6f7a81", -1.0,
                            AttributeModifier.Operation.MULTIPLY_TOTAL)
                    .m_19472_(Attributes.f_22280_, "8e2d4b17-6a3f-4c9e-b5d1-0f7a2c8e9b42", -1.0,
                            AttributeModifier.Operation.MULTIPLY_TOTAL)
                    .m_19472_(Attributes.f_22278_, "5a1f8c3e-2b7d-4e6a-9c4f-3d8b1e7a6c53", 1.0,
                            AttributeModifier.Operation.ADDITION));

    /**
     * At level I, armor and armor toughness are multiplied by 1 - 0.5 = 0.5, so 20 armor becomes
     * 10. At level II the amount becomes -1.0 and both drop to 0.
     */
    public static final RegistryObject<MobEffect> SUNDERED = EFFECTS.register("sundered",
            () -> new BuffEffect(MobEffectCategory.HARMFUL, 0x4A2A28)
                    .m_19472_(Attributes.f_22284_, "5e7a9c1b-3d2f-4b8e-a6c4-9f1e2d3c4b44", -0.5,
                            AttributeModifier.Operation.MULTIPLY_TOTAL)
                    .m_19472_(Attributes.f_22285_, "7a1c3e5f-9b2d-4f6a-8c4e-1d3f5a7c9e55", -0.5,
                            AttributeModifier.Operation.MULTIPLY_TOTAL));

    public static final RegistryObject<MobEffect> SCULK_DECAY = EFFECTS.register("sculk_decay",
            SculkDecayEffect::new);

    /**
     * Uses the same class as SCULK_RISING but registers no attribute modifiers here.
     */
    public static final RegistryObject<MobEffect> SCULK_RISEN = EFFECTS.register("sculk_risen",
            SculkRisenEffect::new);

    /**
     * Adds the zero-speed movement and flying modifiers of GILDED to a SculkRisenEffect.
     */
    public static final RegistryObject<MobEffect> SCULK_RISING = EFFECTS.register("sculk_rising",
            () -> new SculkRisenEffect()
                    .m_19472_(Attributes.f_22279_, "2d6b8f4e-1c3a-4e7b-9f2d-6a8c0e1b3d55", -1.0,
                            AttributeModifier.Operation.MULTIPLY_TOTAL)
                    .m_19472_(Attributes.f_22280_, "8a1e3c5b-7d9f-4b2a-a6c8-0e2f4d6b8a66", -1.0,
                            AttributeModifier.Operation.MULTIPLY_TOTAL));

    /**
     * A harmful effect with no modifiers; only its category and colour are set here.
     */
    public static final RegistryObject<MobEffect> ENRICHED = EFFECTS.register("enriched",
            () -> new BuffEffect(MobEffectCategory.HARMFUL, 0xF2C230));

    public static final RegistryObject<MobEffect> GOLDEN_GRACE = EFFECTS.register("golden_grace",
            () -> new BuffEffect(MobEffectCategory.BENEFICIAL, 0xFFE27A));

    public static final RegistryObject<MobEffect> CURSE_OF_VANISHING = EFFECTS.register("curse_of_vanishing",
            CurseOfVanishingEffect::new);

    /**
     * Like ENRICHED, it carries only a harmful category and a colour.
     */
    public static final RegistryObject<MobEffect> CURSE_OF_VULNERABILITY = EFFECTS.register("curse_of_vulnerability",
            () -> new BuffEffect(MobEffectCategory.HARMFUL, 0x8C2E4A));

    /**
     * An amount of -1.0 on multiply-total leaves a factor of 0 at level I, so armor and toughness
     * fall to zero.
     */
    public static final RegistryObject<MobEffect> CURSE_OF_CORROSION = EFFECTS.register("curse_of_corrosion",
            () -> new BuffEffect(MobEffectCategory.HARMFUL, 0x5E7A3A)
                    .m_19472_(Attributes.f_22284_, "b3f1c9d2-6e4a-4c7b-8d1f-2a9e3c5b7d60", -1.0,
                            AttributeModifier.Operation.MULTIPLY_TOTAL)
                    .m_19472_(Attributes.f_22285_, "e4a2d8c1-9b3f-4e6a-a7c5-1f8d2b4e6a71", -1.0,
                            AttributeModifier.Operation.MULTIPLY_TOTAL));

    /**
     * The entries built through buff are beneficial effects with no modifiers of their own.
     */
    public static final RegistryObject<MobEffect> PROTECTION = buff("protection", 0x9FA8C8);
    public static final RegistryObject<MobEffect> FIRE_PROTECTION = buff("fire_protection", 0xE8642A);
    public static final RegistryObject<MobEffect> BLAST_PROTECTION = buff("blast_protection", 0x6B6B6B);
    public static final RegistryObject<MobEffect> PROJECTILE_PROTECTION = buff("projectile_protection", 0xB8A27A);
    public static final RegistryObject<MobEffect> FEATHER_FALLING = buff("feather_falling", 0xF2F2F2);
    public static final RegistryObject<MobEffect> THORNS = buff("thorns", 0x6E8B3D);
    public static final RegistryObject<MobEffect> RESPIRATION = buff("respiration", 0x5FB8E8);
    public static final RegistryObject<MobEffect> AQUA_AFFINITY = buff("aqua_affinity", 0x3FD6C8);
    public static final RegistryObject<MobEffect> DEPTH_STRIDER = buff("depth_strider", 0x2A5FC8);
    public static final RegistryObject<MobEffect> FROST_WALKER = buff("frost_walker", 0xA8DCFF);
    public static final RegistryObject<MobEffect> SOUL_SPEED = buff("soul_speed", 0x4FD6D6);
    public static final RegistryObject<MobEffect> SWIFT_SNEAK = buff("swift_sneak", 0x1E6B6B);
    /**
     * Adds 1.0 attack damage per level, for example 3.0 extra at amplifier 2.
     */
    public static final RegistryObject<MobEffect> SHARPNESS = EFFECTS.register("sharpness",
            () -> new SharpnessEffect(MobEffectCategory.BENEFICIAL, 0xD8D8E8)
                    .m_19472_(Attributes.f_22281_, "3c8e5a2d-41f6-4b7e-9a1c-5d2e7f8a9b01", 1.0,
                            AttributeModifier.Operation.ADDITION));
    public static final RegistryObject<MobEffect> SMITE = buff("smite", 0xF0E6A0);
    public static final RegistryObject<MobEffect> BANE_OF_ARTHROPODS = buff("bane_of_arthropods", 0x8A3A5A);
    public static final RegistryObject<MobEffect> KNOCKBACK = buff("knockback", 0x8FC85A);
    public static final RegistryObject<MobEffect> FIRE_ASPECT = buff("fire_aspect", 0xFF7A1A);
    public static final RegistryObject<MobEffect> LOOTING = buff("looting", 0x3D6BE0);
    public static final RegistryObject<MobEffect> SWEEPING = buff("sweeping", 0x7FE8E0);
    public static final RegistryObject<MobEffect> POWER = buff("power", 0xC89A5A);
    public static final RegistryObject<MobEffect> PUNCH = buff("punch", 0xE8D85A);
    public static final RegistryObject<MobEffect> FLAME = buff("flame", 0xFFA830);
    public static final RegistryObject<MobEffect> IMPALING = buff("impaling", 0x5AC8B0);
    public static final RegistryObject<MobEffect> EFFICIENCY = buff("efficiency", 0xFFD84A);
    public static final RegistryObject<MobEffect> FORTUNE = buff("fortune", 0x4AE8E8);
    /**
     * Adds 1.0 luck per level on top of the beneficial category.
     */
    public static final RegistryObject<MobEffect> LUCK_OF_THE_SEA = EFFECTS.register("luck_of_the_sea",
            () -> new BuffEffect(MobEffectCategory.BENEFICIAL, 0x2A8AC8)
                    .m_19472_(Attributes.f_22286_, "8e1f4c7a-2b5d-4e9f-a3c6-7d1e2f3a4b02", 1.0,
                            AttributeModifier.Operation.ADDITION));
    public static final RegistryObject<MobEffect> UNBREAKING = buff("unbreaking", 0xA8A8A8);
    public static final RegistryObject<MobEffect> MENDING = EFFECTS.register("mending",
            () -> new MendingEffect(MobEffectCategory.BENEFICIAL, 0x7FD66B));

    /**
     * Registers a beneficial BuffEffect with only the given name and colour, through the same
     * EFFECTS register.
     */
    private static RegistryObject<MobEffect> buff(String name, int color) {
        return EFFECTS.register(name, () -> new BuffEffect(MobEffectCategory.BENEFICIAL, color));
    }
}
