/*
 * Defines the mod's tunable numbers and switches for boss servants, material monstrosities, their
 * attacks and their last stands as Forge config values. All of them are built into the single spec
 * SPEC by one static initializer. Each public static field holds a handle, and the values come
 * from the config file once Forge loads it. The builder's push and pop calls nest keys into
 * sections, so key names such as playerLimit, health or enabled can repeat because each sits under
 * a different section path. Per-material health, damage and armor are made in a loop over
 * MonstrosityMaterial and kept in an EnumMap keyed by material.
 */
package com.privavan.goetybossservants.config;

import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Holds only static handles and the spec built from them; nothing here creates an instance, and
 * every final field is given its value exactly once inside the static block below.
 */
public class ServantConfig {
    /**
     * Assigned last in the static block, after every section has been pushed and popped, so the
     * built spec contains every value defined above it.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Mira Monstrosity values: two limits, a research switch and four attribute values, all under
     * the "mira_monstrosity" section.
     */
    public static final ForgeConfigSpec.IntValue MiraMonstrosityPlayerLimit;
    public static final ForgeConfigSpec.IntValue MiraMonstrosityGlobalLimit;
    public static final ForgeConfigSpec.BooleanValue MiraMonstrosityNeedsResearch;
    public static final ForgeConfigSpec.DoubleValue MiraMonstrosityHealth;
    public static final ForgeConfigSpec.DoubleValue MiraMonstrosityDamage;
    public static final ForgeConfigSpec.DoubleValue MiraMonstrosityArmor;
    public static final ForgeConfigSpec.DoubleValue MiraMonstrosityFollowRange;

    /**
     * Captain Cornelia values: the two saber fractions together decide when she switches weapons
     * and when she switches back.
     */
    public static final ForgeConfigSpec.IntValue CaptainCorneliaSummonLimit;
    public static final ForgeConfigSpec.DoubleValue CaptainCorneliaFollowRange;
    public static final ForgeConfigSpec.DoubleValue CaptainCorneliaShatterbladeMinHealth;
    public static final ForgeConfigSpec.DoubleValue CaptainCorneliaSaberBelow;
    public static final ForgeConfigSpec.DoubleValue CaptainCorneliaSaberUntil;
    public static final ForgeConfigSpec.IntValue CaptainCorneliaPhaseResetSeconds;

    public static final ForgeConfigSpec.IntValue VoidBlossomSummonLimit;
    public static final ForgeConfigSpec.IntValue VoidBlossomFlowerSeconds;

    /**
     * Sits alone in the "general" section and is shared by several boss servants rather than one.
     */
    public static final ForgeConfigSpec.BooleanValue BossesBreakBlocks;

    public static final ForgeConfigSpec.IntValue NightLichSummonLimit;
    public static final ForgeConfigSpec.IntValue NightLichMaxMinions;

    public static final ForgeConfigSpec.IntValue OldChampionSummonLimit;

    public static final ForgeConfigSpec.IntValue ReturningKnightSummonLimit;
    public static final ForgeConfigSpec.IntValue ReturningKnightMaxMinions;

    public static final ForgeConfigSpec.IntValue NethermanSummonLimit;
    public static final ForgeConfigSpec.IntValue NethermanMaxClones;

    public static final ForgeConfigSpec.IntValue MinoshroomSummonLimit;
    public static final ForgeConfigSpec.IntValue HydraSummonLimit;

    public static final ForgeConfigSpec.IntValue TwilightLichSummonLimit;
    public static final ForgeConfigSpec.DoubleValue TwilightLichShieldBreakAt;

    public static final ForgeConfigSpec.IntValue SnowQueenSummonLimit;
    public static final ForgeConfigSpec.IntValue NagaSummonLimit;

    public static final ForgeConfigSpec.IntValue AlphaYetiSummonLimit;
    public static final ForgeConfigSpec.DoubleValue AlphaYetiIceBlockDamage;
    public static final ForgeConfigSpec.DoubleValue AlphaYetiIceBlockSplashDamage;

    public static final ForgeConfigSpec.IntValue WroughtnautSummonLimit;
    public static final ForgeConfigSpec.DoubleValue WroughtnautHealth;
    public static final ForgeConfigSpec.DoubleValue WroughtnautFrontDamage;
    public static final ForgeConfigSpec.DoubleValue WroughtnautArmor;

    public static final ForgeConfigSpec.IntValue FrostmawSummonLimit;
    public static final ForgeConfigSpec.DoubleValue FrostmawHealth;
    public static final ForgeConfigSpec.DoubleValue FrostmawArmor;

    public static final ForgeConfigSpec.IntValue MowzieNagaSummonLimit;
    public static final ForgeConfigSpec.DoubleValue MowzieNagaHealth;
    public static final ForgeConfigSpec.DoubleValue MowzieNagaArmor;

    public static final ForgeConfigSpec.IntValue UmvuthiSummonLimit;
    public static final ForgeConfigSpec.DoubleValue UmvuthiHealth;
    public static final ForgeConfigSpec.DoubleValue UmvuthiArmor;

    public static final ForgeConfigSpec.BooleanValue DebugHealing;

    /**
     * Limits and follow range shared by every material; per-material stats live in
     * MaterialMonstrosityStats instead of in their own fields.
     */
    public static final ForgeConfigSpec.IntValue MaterialMonstrosityPlayerLimit;
    public static final ForgeConfigSpec.IntValue MaterialMonstrosityGlobalLimit;
    public static final ForgeConfigSpec.BooleanValue MaterialMonstrosityNeedsResearch;
    public static final ForgeConfigSpec.DoubleValue MaterialMonstrosityFollowRange;
    /**
     * Created at its declaration, which comes before the static block in textual order, so the map
     * already exists when the loop there fills it with one entry per MonstrosityMaterial constant.
     */
    public static final Map<MonstrosityMaterial, MaterialStats> MaterialMonstrosityStats = new EnumMap<>(MonstrosityMaterial.class);

    public static final ForgeConfigSpec.IntValue IronMonstrosityMaxGolems;
    public static final ForgeConfigSpec.IntValue IronMonstrosityGolemSeconds;

    public static final ForgeConfigSpec.IntValue GoldMonstrosityGildSeconds;

    public static final ForgeConfigSpec.IntValue LapisMonstrosityBuffSeconds;
    public static final ForgeConfigSpec.IntValue LapisRuneRingSeconds;

    public static final ForgeConfigSpec.IntValue NetheriteMonstrositySunderSeconds;
    public static final ForgeConfigSpec.IntValue NetheriteMonstrosityMinionSeconds;

    /** Whether the monstrosities use their own material attacks on top of Goety's. */
    public static final ForgeConfigSpec.BooleanValue MaterialAttacksEnabled;

    /**
     * Last-stand switches and timings, followed by the damage each boss's stand deals; all of them
     * are defined in the "last_stands" section.
     */
    public static final ForgeConfigSpec.BooleanValue LastStandsEnabled;
    public static final ForgeConfigSpec.IntValue LastStandCooldownSeconds;
    public static final ForgeConfigSpec.IntValue LastStandMaxSeconds;
    public static final ForgeConfigSpec.DoubleValue NightLichMeteorDamage;
    public static final ForgeConfigSpec.DoubleValue NightLichMeteorRadius;
    public static final ForgeConfigSpec.DoubleValue CaptainCorneliaShipbreakerDamage;
    public static final ForgeConfigSpec.DoubleValue VoidBlossomStandRegenPercent;
    public static final ForgeConfigSpec.IntValue OldChampionShadeSeconds;
    public static final ForgeConfigSpec.IntValue OldChampionShadeAttackCooldown;
    public static final ForgeConfigSpec.IntValue ReturningKnightHarbingerSeconds;
    public static final ForgeConfigSpec.DoubleValue NethermanFirePillarDamage;
    public static final ForgeConfigSpec.DoubleValue NethermanIcePrisonDamage;
    public static final ForgeConfigSpec.DoubleValue NethermanMagicBlastDamage;
    public static final ForgeConfigSpec.DoubleValue NethermanCloneBurstDamage;
    public static final ForgeConfigSpec.DoubleValue NethermanOrbDamage;
    public static final ForgeConfigSpec.DoubleValue MinoshroomStandSlamDamage;

    /**
     * More per-boss last-stand damages, mostly dealt every tick; the builder comments below give
     * the totals their defaults add up to.
     */
    public static final ForgeConfigSpec.DoubleValue AlphaYetiStandDamage;
    public static final ForgeConfigSpec.DoubleValue NagaStandDamage;
    public static final ForgeConfigSpec.DoubleValue TwilightLichStandDamage;
    public static final ForgeConfigSpec.DoubleValue SnowQueenStandDamage;
    public static final ForgeConfigSpec.DoubleValue SnowQueenStandIceDamage;
    public static final ForgeConfigSpec.DoubleValue HydraStandDamage;
    public static final ForgeConfigSpec.DoubleValue FrostmawStandDamage;
    public static final ForgeConfigSpec.DoubleValue UmvuthiStandWaveDamage;
    public static final ForgeConfigSpec.DoubleValue UmvuthiStandBlackHoleDamage;
    public static final ForgeConfigSpec.DoubleValue MowzieNagaStandDamage;
    public static final ForgeConfigSpec.DoubleValue WroughtnautStandDamage;
    public static final ForgeConfigSpec.DoubleValue MowzieStandBystanderShare;

    /** The chance each time a monstrosity would smash that it does one of its own attacks instead, when one is ready and of use. */
    public static final ForgeConfigSpec.DoubleValue MaterialAttackInsteadOfSmash;

    /**
     * Copper attack values: a burst radius for the monstrosity itself and a smaller one for each
     * rod its burst reaches.
     */
    public static final ForgeConfigSpec.IntValue CopperRodSeconds;
    public static final ForgeConfigSpec.DoubleValue CopperBurstRadius;
    public static final ForgeConfigSpec.DoubleValue CopperRodBurstRadius;

    /**
     * Iron shield and weld values, all defined in the nested "attacks" section together with the
     * other material attacks.
     */
    public static final ForgeConfigSpec.IntValue IronShieldCount;
    public static final ForgeConfigSpec.IntValue IronShieldSeconds;
    public static final ForgeConfigSpec.DoubleValue IronShieldReduction;
    public static final ForgeConfigSpec.DoubleValue IronShieldIgnoreUpTo;
    public static final ForgeConfigSpec.DoubleValue IronShieldBreakAt;
    public static final ForgeConfigSpec.IntValue IronWeldSeconds;
    public static final ForgeConfigSpec.DoubleValue IronWeldDamageBonus;
    public static final ForgeConfigSpec.IntValue IronWeldFireSeconds;

    public static final ForgeConfigSpec.IntValue GoldEnrichedSeconds;
    public static final ForgeConfigSpec.IntValue GoldEnrichedLooting;
    public static final ForgeConfigSpec.IntValue GoldGraceSeconds;
    public static final ForgeConfigSpec.DoubleValue GoldGraceReduction;
    public static final ForgeConfigSpec.DoubleValue GoldGraceDamageBonus;
    public static final ForgeConfigSpec.DoubleValue GoldGraceRange;

    public static final ForgeConfigSpec.IntValue LapisCurseSeconds;
    public static final ForgeConfigSpec.DoubleValue LapisVulnerability;
    public static final ForgeConfigSpec.BooleanValue LapisVanishingPlayers;

    /**
     * Both Diamond values are counts per time: ticks between spikes, and hits in each second.
     */
    public static final ForgeConfigSpec.IntValue DiamondBarrageInterval;
    public static final ForgeConfigSpec.IntValue DiamondDrillHitsPerSecond;

    /**
     * Netherite storm values; the sky range is an int in blocks while the storm range is a double.
     */
    public static final ForgeConfigSpec.IntValue NetheriteStormSeconds;
    public static final ForgeConfigSpec.IntValue NetheriteMeteorInterval;
    public static final ForgeConfigSpec.DoubleValue NetheriteStormRange;
    public static final ForgeConfigSpec.IntValue NetheriteHellSkyRange;
    public static final ForgeConfigSpec.BooleanValue NetheriteBurningSky;

    /**
     * Sculk values split between two sections: decay, mire and rising come under
     * "material_monstrosities" and pull under its nested "attacks" section.
     */
    public static final ForgeConfigSpec.IntValue SculkPullSlowSeconds;
    public static final ForgeConfigSpec.BooleanValue SculkPullBosses;
    public static final ForgeConfigSpec.DoubleValue SculkPullMostSize;
    public static final ForgeConfigSpec.IntValue SculkDecaySeconds;
    public static final ForgeConfigSpec.DoubleValue SculkDecayDamage;
    public static final ForgeConfigSpec.IntValue SculkDecayMaxStacks;
    public static final ForgeConfigSpec.IntValue SculkDecayStacksPerHit;
    public static final ForgeConfigSpec.IntValue SculkMireSeconds;
    public static final ForgeConfigSpec.IntValue SculkZombieSeconds;
    public static final ForgeConfigSpec.IntValue SculkMaxZombies;

    /**
     * How mobs that die with Sculk Decay rise: as mobs of their own kind walking with their own
     * selves' AI and swings, or as sculk zombies with their skins.
     */
    public enum RiseMode {
        AUTO,
        PUPPET
    }

    /**
     * Stored in the file by constant name; the default is AUTO.
     */
    public static final ForgeConfigSpec.EnumValue<RiseMode> SculkRiseMode;
    public static final ForgeConfigSpec.DoubleValue SculkRisenMaxHealth;
    public static final ForgeConfigSpec.BooleanValue SculkPuppetTicking;
    /**
     * Lists of strings read as regular expressions of saved data names; both default to empty.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SculkRiseStripKeys;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SculkRiseKeepKeys;
    /** Whether the mobs risen for the Sculk Monstrosity burst into a pool of sculk mire when they die. */
    public static final ForgeConfigSpec.BooleanValue SculkBurstPools;
    /**
     * The base radius at 100 max health, and the cap that any pool is held to.
     */
    public static final ForgeConfigSpec.DoubleValue SculkBurstRadius;
    public static final ForgeConfigSpec.DoubleValue SculkBurstMaxRadius;
    public static final ForgeConfigSpec.IntValue SculkBurstSeconds;

    /**
     * One material's configured max health, melee damage and armor.
     */
    public record MaterialStats(
            ForgeConfigSpec.DoubleValue health,
            ForgeConfigSpec.DoubleValue damage,
            ForgeConfigSpec.DoubleValue armor
    ) {}

    static {
        // Every define call goes through this one builder, and its current push depth decides each
        // key's full path, so the order of push, define and pop below shapes the file layout.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Pushed and popped around a single value; every other section is a sibling of this one
        // except the ones nested under material_monstrosities.
        builder.push("general");
        // A single switch that covers every boss servant named in its text; it does not affect
        // whether their attacks hurt enemies.
        BossesBreakBlocks = builder.comment("Whether boss servants (Mira Monstrosities, Night Lich comets, the Returning Knight's smashing, the Netherman's lava) can break blocks or change terrain. Their attacks still hurt enemies either way, Default: false")
                .define("bossesBreakBlocks", false);
        builder.pop();

        // Keys here become mira_monstrosity.playerLimit, mira_monstrosity.health and so on.
        builder.push("mira_monstrosity");
        // Unlike the boss summon limits further down, which start at 1, both Mira limits accept 0.
        MiraMonstrosityPlayerLimit = builder.comment("How many Mira Monstrosity servants a single player can have, Default: 2")
                .defineInRange("playerLimit", 2, 0, Integer.MAX_VALUE);
        MiraMonstrosityGlobalLimit = builder.comment("How many Mira Monstrosity servants can exist in a world in total, Default: 6")
                .defineInRange("globalLimit", 6, 0, Integer.MAX_VALUE);
        MiraMonstrosityNeedsResearch = builder.comment("Whether summoning requires the Terminus research, same as the Redstone Monstrosity, Default: true")
                .define("needsTerminusResearch", true);
        // Health must be at least 1.0, while damage and armor may be 0.
        MiraMonstrosityHealth = builder.comment("Max health of the servant, Default: 1020 (same as the boss)")
                .defineInRange("health", 1020.0, 1.0, Double.MAX_VALUE);
        MiraMonstrosityDamage = builder.comment("Melee damage of the servant, Default: 55 (same as the boss)")
                .defineInRange("damage", 55.0, 0.0, Double.MAX_VALUE);
        // The upper bound here is 30, while the material, Wroughtnaut, Frostmaw, Mowzie Naga and
        // Umvuthi armor values go up to 1024.
        MiraMonstrosityArmor = builder.comment("Armor of the servant, Default: 15 (same as the boss)")
                .defineInRange("armor", 15.0, 0.0, 30.0);
        // Follow ranges in this file all share the 1 to 2048 block bounds.
        MiraMonstrosityFollowRange = builder.comment("How far away the servant notices enemies, Default: 32 (same as Goety's Redstone Monstrosity; the boss uses 128)")
                .defineInRange("followRange", 32.0, 1.0, 2048.0);
        builder.pop();

        // Left open through the "attacks" subsection and the per-material loop, and closed only at
        // the pop after that loop, so those keys become material_monstrosities.attacks.* and
        // material_monstrosities.<id>.*.
        builder.push("material_monstrosities");
        // Counted per material: with the default of 2, a player may keep 2 monstrosities of each
        // material at the same time rather than 2 in all.
        MaterialMonstrosityPlayerLimit = builder.comment("How many monstrosities of each material (Copper, Iron, ...) a single player can have, Default: 2")
                .defineInRange("playerLimit", 2, 0, Integer.MAX_VALUE);
        MaterialMonstrosityGlobalLimit = builder.comment("How many monstrosities of each material can exist in a world in total, Default: 6")
                .defineInRange("globalLimit", 6, 0, Integer.MAX_VALUE);
        MaterialMonstrosityNeedsResearch = builder.comment("Whether building one from its mold requires the Terminus research, same as the Redstone Monstrosity, Default: true")
                .define("needsTerminusResearch", true);
        MaterialMonstrosityFollowRange = builder.comment("How far away they notice enemies, Default: 32 (same as the Redstone Monstrosity)")
                .defineInRange("followRange", 32.0, 1.0, 2048.0);
        // With two golems per cast, the default of 4 allows two casts before the monstrosity slams
        // instead; 0 allows none.
        IronMonstrosityMaxGolems = builder.comment("Most Iron Golems one Iron Monstrosity can have out at once (it summons 2 per cast; at the limit it slams instead), Default: 4")
                .defineInRange("ironMaxGolems", 4, 0, 64);
        IronMonstrosityGolemSeconds = builder.comment("How long the Iron Monstrosity's golems last, in seconds, Default: 60")
                .defineInRange("ironGolemSeconds", 60, 1, 3600);
        GoldMonstrosityGildSeconds = builder.comment("How long the Gold Monstrosity turns enemies to gold (stunned), in seconds, Default: 4")
                .defineInRange("goldGildSeconds", 4, 1, 60);
        LapisMonstrosityBuffSeconds = builder.comment("How long the Lapis Monstrosity's enchantment buffs last, in seconds, Default: 60")
                .defineInRange("lapisBuffSeconds", 60, 1, 3600);
        // The only duration in this group that accepts 0, which turns the rune rings off.
        LapisRuneRingSeconds = builder.comment("How long the Lapis Monstrosity's rings of enchanting runes (green round its buff, red round its curse, showing how far each reaches) stay, in seconds (0 for none: its slams then show Goety's slam ring, green or red, as their shockwave), Default: 3")
                .defineInRange("lapisRuneRingSeconds", 3, 0, 30);
        NetheriteMonstrositySunderSeconds = builder.comment("How long enemies the Netherite Monstrosity lands on stay Sundered (half armor), in seconds, Default: 10")
                .defineInRange("netheriteSunderSeconds", 10, 1, 60);
        NetheriteMonstrosityMinionSeconds = builder.comment("How long the half-size monstrosities the Netherite Monstrosity calls up last, in seconds, Default: 60")
                .defineInRange("netheriteMinionSeconds", 60, 1, 3600);
        // Decay worked through with the defaults: each hit adds 2 stacks, so 5 hits reach the cap
        // of 10, which at 1.0 per stack deals 10 damage a second until 8 seconds pass without a
        // hit.
        SculkDecaySeconds = builder.comment("How long Sculk Decay lasts after the Sculk Monstrosity's last hit, in seconds, Default: 8")
                .defineInRange("sculkDecaySeconds", 8, 1, 60);
        SculkDecayDamage = builder.comment("Damage Sculk Decay deals every second for each stack, Default: 1.0")
                .defineInRange("sculkDecayDamage", 1.0, 0.0, 100.0);
        SculkDecayMaxStacks = builder.comment("Most stacks of Sculk Decay one entity can carry, Default: 10")
                .defineInRange("sculkDecayMaxStacks", 10, 1, 100);
        SculkDecayStacksPerHit = builder.comment("Stacks of Sculk Decay each of the Sculk Monstrosity's attacks adds (its sculk mires add 1 a second), Default: 2")
                .defineInRange("sculkDecayStacksPerHit", 2, 1, 100);
        SculkMireSeconds = builder.comment("How long the sculk the Sculk Monstrosity's attacks leave on the ground lasts, in seconds, Default: 5")
                .defineInRange("sculkMireSeconds", 5, 1, 60);
        SculkZombieSeconds = builder.comment("How long a mob that dies with Sculk Decay walks again (as itself or as a sculk zombie), in seconds, Default: 180")
                .defineInRange("sculkZombieSeconds", 180, 1, 3600);
        // Accepts 0, which stops any mob from rising at all.
        SculkMaxZombies = builder.comment("Most mobs one Sculk Monstrosity can have risen at once, as themselves or as sculk zombies (no more rise past it), Default: 8")
                .defineInRange("sculkMaxZombies", 8, 0, 64);
        // defineEnum accepts only the names of RiseMode's constants; the default is AUTO.
        SculkRiseMode = builder.comment("How mobs that die with Sculk Decay rise. AUTO: a mob with an attack of its own (and the mobs in the goetybossservants:rises_as_itself tag) rises as itself, with its own AI and attacks, and the rest as sculk zombies that look like them; PUPPET: all as sculk zombies, Default: AUTO")
                .defineEnum("sculkRiseMode", RiseMode.AUTO);
        // Applies only to mobs risen as themselves; the text says higher max health is scaled down
        // to this value.
        SculkRisenMaxHealth = builder.comment("Most max health a mob risen as itself has (more is scaled down to it), Default: 200")
                .defineInRange("sculkRisenMaxHealth", 200.0, 1.0, Double.MAX_VALUE);
        SculkPuppetTicking = builder.comment("Whether the client runs the animations of the mobs sculk zombies look like (their idles, tails, swings). Turn off if a modded mob misbehaves as one; mobs in the goetybossservants:puppet_no_tick tag never run them, Default: true")
                .define("sculkPuppetTicking", true);
        // The path is passed as a one-element list, List::of supplies an empty default, and the
        // validator only checks that each element is a String, not that it is a valid regular
        // expression.
        SculkRiseStripKeys = builder.comment("Saved data names (regular expressions) left out when a mob rises, on top of the built-in ones: state such as a pose, mood or attack in progress that it shouldn't rise in, Default: []")
                .defineListAllowEmpty(List.of("sculkRiseStripKeys"), List::of, s -> s instanceof String);
        // Keep entries win over both the built-in strip rules and sculkRiseStripKeys, apart from
        // the three kinds of data that the text says are always left out.
        SculkRiseKeepKeys = builder.comment("Saved data names (regular expressions) always kept when a mob rises, even if the built-in rules or sculkRiseStripKeys would leave them out (what it carried, its owner and its AI being off are always left out), Default: []")
                .defineListAllowEmpty(List.of("sculkRiseKeepKeys"), List::of, s -> s instanceof String);
        SculkBurstPools = builder.comment("Whether the mobs risen for the Sculk Monstrosity (as themselves or as sculk zombies) burst into a pool of sculk mire when they die, killed, crumbling or (a creeper) blowing itself up, which decays its foes like the rest of its mire, Default: true")
                .define("sculkBurstPools", true);
        // The example figures fit a radius of this value times the square root of max health over
        // 100: 3.0 × √0.2 ≈ 1.34 for 20 health and 3.0 × √2 ≈ 4.24 for 200. By the same rule, 300
        // health would give about 5.2, which sculkBurstMaxRadius holds to 5.0.
        SculkBurstRadius = builder.comment("How big the pool a risen mob bursts into is, as its radius in blocks, for one with 100 max health. Its area grows with the mob's max health (about 1.3 for a 20 health zombie, 4.2 for 200 health), and it is never under 1, Default: 3.0")
                .defineInRange("sculkBurstRadius", 3.0, 0.5, 8.0);
        // The upper bound is 8, the same as the highest base radius allowed above.
        SculkBurstMaxRadius = builder.comment("The biggest a risen mob's pool can be, as its radius in blocks (pools that run together grow up to it too), Default: 5.0")
                .defineInRange("sculkBurstMaxRadius", 5.0, 1.0, 8.0);
        SculkBurstSeconds = builder.comment("How long the pool a risen mob bursts into lasts, in seconds, Default: 6")
                .defineInRange("sculkBurstSeconds", 6, 1, 60);

        // Nested inside material_monstrosities, so this "enabled" key is
        // material_monstrosities.attacks.enabled and does not clash with last_stands.enabled.
        builder.push("attacks");
        MaterialAttacksEnabled = builder.comment("Whether the monstrosities use their own material attacks (the Copper one's lightning rods, the Iron one's shields and weld, ...) on top of Goety's, Default: true")
                .define("enabled", true);
        // A probability from 0 to 1; at 0.5, about half of the smashes are replaced whenever a
        // material attack is ready and of use.
        MaterialAttackInsteadOfSmash = builder.comment("In a close fight, the chance each time a monstrosity would smash that it does one of its own attacks instead, when one is ready and of use (Goety's smash would otherwise keep it too busy for them), Default: 0.5")
                .defineInRange("insteadOfSmashChance", 0.5, 0.0, 1.0);
        // Duration only; the text states there is no cap on how many rods stand at once.
        CopperRodSeconds = builder.comment("How long the Copper Monstrosity's giant lightning rods stay planted, in seconds (there's no limit to how many), Default: 60")
                .defineInRange("copperRodSeconds", 60, 1, 3600);
        CopperBurstRadius = builder.comment("How far the Copper Monstrosity's lightning burst reaches, in blocks: its ring of lightning spreads out along the ground to here, striking what it reaches (it bursts when an enemy is within it, or by one of its rods it reaches), Default: 10")
                .defineInRange("copperBurstRadius", 10.0, 1.0, 64.0);
        // Each rod's ring starts when the burst's ring reaches it, so rods outside
        // copperBurstRadius never send one.
        CopperRodBurstRadius = builder.comment("How far the ring each of its lightning rods sends out reaches, in blocks (a rod sends one when the burst's ring reaches it), Default: 5")
                .defineInRange("copperRodBurstRadius", 5.0, 1.0, 32.0);
        IronShieldCount = builder.comment("How many shields circle the Iron Monstrosity after its stomp, Default: 5")
                .defineInRange("ironShieldCount", 5, 1, 16);
        IronShieldSeconds = builder.comment("How long its shields last if not broken first, in seconds, Default: 30")
                .defineInRange("ironShieldSeconds", 30, 1, 3600);
        // Three thresholds work together, as worked through with the defaults: a hit of 1.0 or
        // less does nothing, a hit of 20 breaks a shield because 20 ≥ 15 before the reduction, and
        // 40% less leaves 12 taken.
        IronShieldReduction = builder.comment("How much less damage it takes while it has shields (0.4 = 40% less), Default: 0.4")
                .defineInRange("ironShieldReduction", 0.4, 0.0, 1.0);
        IronShieldIgnoreUpTo = builder.comment("Hits this strong or weaker do nothing at all to it while it has shields, Default: 1.0")
                .defineInRange("ironShieldIgnoreUpTo", 1.0, 0.0, 1000.0);
        IronShieldBreakAt = builder.comment("Hits this strong or stronger (before the reduction) break one of its shields, Default: 15.0")
                .defineInRange("ironShieldBreakAt", 15.0, 0.0, 10000.0);
        IronWeldSeconds = builder.comment("How long the Iron Monstrosity's arms stay red hot after it friction welds them, in seconds, Default: 20")
                .defineInRange("ironWeldSeconds", 20, 1, 3600);
        // 0.5 means 50% more, so a 40-damage hit does 60 while the arms are red hot; the fire time
        // below may be 0.
        IronWeldDamageBonus = builder.comment("How much more damage it does while red hot (0.5 = 50% more), Default: 0.5")
                .defineInRange("ironWeldDamageBonus", 0.5, 0.0, 10.0);
        IronWeldFireSeconds = builder.comment("How long what it hits while red hot burns, in seconds, Default: 5")
                .defineInRange("ironWeldFireSeconds", 5, 0, 60);
        GoldEnrichedSeconds = builder.comment("How long the Gold Monstrosity's coins leave enemies Enriched, in seconds, Default: 30")
                .defineInRange("goldEnrichedSeconds", 30, 1, 3600);
        // Looting levels are added on top of the killing weapon's own; the range runs from 0 to
        // 255.
        GoldEnrichedLooting = builder.comment("Looting levels an Enriched mob drops with when it dies (on top of any Looting on the weapon that killed it), Default: 3")
                .defineInRange("goldEnrichedLooting", 3, 0, 255);
        GoldGraceSeconds = builder.comment("How long the Gold Monstrosity's Golden Grace lasts, in seconds, Default: 60")
                .defineInRange("goldGraceSeconds", 60, 1, 3600);
        // Grace both cuts damage taken and raises damage dealt; with the defaults, a 20-damage hit
        // taken becomes 15 and a 20-damage hit dealt becomes 25.
        GoldGraceReduction = builder.comment("How much less damage Golden Grace has its holder take (0.25 = 25% less), Default: 0.25")
                .defineInRange("goldGraceReduction", 0.25, 0.0, 1.0);
        GoldGraceDamageBonus = builder.comment("How much more damage Golden Grace has its holder do (0.25 = 25% more), Default: 0.25")
                .defineInRange("goldGraceDamageBonus", 0.25, 0.0, 10.0);
        GoldGraceRange = builder.comment("How far from the Gold Monstrosity its allies are given Golden Grace, in blocks, Default: 16")
                .defineInRange("goldGraceRange", 16.0, 1.0, 128.0);
        LapisCurseSeconds = builder.comment("How long the Lapis Monstrosity's curses last, in seconds, Default: 20")
                .defineInRange("lapisCurseSeconds", 20, 1, 3600);
        // 0.3 means 30% more damage taken, so a 10-damage hit becomes 13.
        LapisVulnerability = builder.comment("How much more damage Curse of Vulnerability has its holder take (0.3 = 30% more), Default: 0.3")
                .defineInRange("lapisVulnerability", 0.3, 0.0, 10.0);
        LapisVanishingPlayers = builder.comment("Whether Curse of Vanishing also takes the gear off players it's cast on (it always does mobs'), Default: false")
                .define("lapisVanishingPlayers", false);
        // In ticks, at 20 a second: the default 5 fires 4 spikes a second, and 10 fires 2, each
        // doing twice as much by the text, so damage per second stays the same. The lowest
        // accepted value is 2.
        DiamondBarrageInterval = builder.comment("Ticks between the diamond spikes the Diamond Monstrosity's barrage fires, from one hand then the other, as it closes in (20 ticks = 1 second; each spike does more the longer this is, so it does as much a second either way), Default: 5")
                .defineInRange("diamondBarrageInterval", 5, 2, 200);
        DiamondDrillHitsPerSecond = builder.comment("How many times a second the Diamond Monstrosity's drill hits what's in front of it, Default: 5")
                .defineInRange("diamondDrillHitsPerSecond", 5, 1, 20);
        NetheriteStormSeconds = builder.comment("How long the Netherite Monstrosity's meteor storm lasts once it has nothing left to fight, in seconds (the time stands still while it's fighting), Default: 30")
                .defineInRange("netheriteStormSeconds", 30, 1, 3600);
        // At the default 30 ticks, a meteor falls on each enemy every 1.5 seconds; the lowest
        // accepted value is 5 ticks.
        NetheriteMeteorInterval = builder.comment("Ticks between meteors falling on each enemy during its storm (20 ticks = 1 second), Default: 30")
                .defineInRange("netheriteMeteorInterval", 30, 5, 400);
        NetheriteStormRange = builder.comment("How far from the Netherite Monstrosity its meteors fall on enemies, in blocks, Default: 32")
                .defineInRange("netheriteStormRange", 32.0, 1.0, 128.0);
        // The cap of 160 is 10 chunks of 16 blocks, matching the text's limit on how far players
        // are sent the monstrosity.
        NetheriteHellSkyRange = builder.comment("How near players must be to the storm to see the sky turn to hell, in blocks. At most 160, as far off as players are sent the monstrosity at all: a server's view-distance (times 16 blocks) or an entity-broadcast-range-percentage under 100 can make that less, Default: 64")
                .defineInRange("netheriteHellSkyRange", 64, 0, 160);
        NetheriteBurningSky = builder.comment("Whether the Netherite Monstrosity's hell sky is drawn on fire: burning clouds and flames rolling across a crimson sky, hiding the sun, moon and stars. Off, the sky is only tinted red. Only changes what this game shows, and it's left out while a shader pack (Iris or Oculus) is on, Default: true")
                .define("netheriteBurningSky", true);
        // 0 turns the slowness off; the text applies it only to things dragged 2 blocks or more.
        SculkPullSlowSeconds = builder.comment("How long what the Sculk Monstrosity's tentacle drags in (2 blocks or more) stays slowed (Slowness II) once let go, so that its smash lands, in seconds (0 for not at all), Default: 2")
                .defineInRange("sculkPullSlowSeconds", 2, 0, 60);
        SculkPullBosses = builder.comment("Whether the Sculk Monstrosity's tentacle also drags in bosses (mobs in a boss tag, except those in goetybossservants:not_bosses). Off, it never lashes out at them, Default: false")
                .define("sculkPullBosses", false);
        // 0 is read as no size limit rather than as the smallest size.
        SculkPullMostSize = builder.comment("The biggest mob the Sculk Monstrosity's tentacle drags in, in blocks (wide or tall); 0 for no limit, Default: 8")
                .defineInRange("sculkPullMostSize", 8.0, 0.0, 64.0);
        // Closes only "attacks"; material_monstrosities stays open for the per-material sections
        // defined next.
        builder.pop();

        // Each MonstrosityMaterial constant gets its own subsection named by getId(), so ids must
        // differ between constants or their keys would share one path.
        for (MonstrosityMaterial material : MonstrosityMaterial.values()) {
            builder.push(material.getId());
            // The three values are defined in order health, damage, armor, matching the record's
            // components. Their comments print the defaults through (int) casts, so any fraction
            // is dropped from the text while the real default keeps it.
            MaterialMonstrosityStats.put(material, new MaterialStats(
                    builder.comment("Max health, Default: " + (int) material.defaultHealth)
                            .defineInRange("health", material.defaultHealth, 1.0, Double.MAX_VALUE),
                    builder.comment("Melee damage, Default: " + (int) material.defaultDamage)
                            .defineInRange("damage", material.defaultDamage, 0.0, Double.MAX_VALUE),
                    builder.comment("Armor, Default: " + (int) material.defaultArmor
                                    + " (Minecraft caps armor at 30 unless a mod such as AttributeFix lifts the cap)")
                            .defineInRange("armor", material.defaultArmor, 0.0, 1024.0)
            ));
            // Closes this material's subsection before the next iteration pushes its own.
            builder.pop();
        }
        // Closes material_monstrosities, opened before the Mira-free material keys, after the
        // attacks and every material subsection.
        builder.pop();

        // Boss sections from here on are siblings of one another at the top level.
        builder.push("captain_cornelia");
        // Every boss servant's summon limit has a minimum of 1, unlike the 0 allowed for the Mira
        // and material limits.
        CaptainCorneliaSummonLimit = builder.comment("How many Captain Cornelia servants a single player can have, Default: 1")
                .defineInRange("summonLimit", 1, 1, Integer.MAX_VALUE);
        CaptainCorneliaFollowRange = builder.comment("How far away the servant notices enemies, Default: 32 (the boss uses Aquamirae's corneliaFollowRange)")
                .defineInRange("followRange", 32.0, 1.0, 2048.0);
        // Compared with a target's max health, not its current health.
        CaptainCorneliaShatterbladeMinHealth = builder.comment("Targets with at least this much max health get the Shatterblade until its Health Shatter is fully stacked, Default: 150")
                .defineInRange("shatterbladeMinHealth", 150.0, 1.0, Double.MAX_VALUE);
        // The two fractions work as a pair: with 200 max health she takes the saber below 100 and
        // keeps it until she is back to 180. The spec checks each value alone, so nothing here
        // orders the two.
        CaptainCorneliaSaberBelow = builder.comment("Below this fraction of her health she switches to the Remnant Saber (its hits heal her), Default: 0.5")
                .defineInRange("saberBelowHealth", 0.5, 0.0, 1.0);
        CaptainCorneliaSaberUntil = builder.comment("She keeps the Remnant Saber until healed back to this fraction, Default: 0.9")
                .defineInRange("saberUntilHealth", 0.9, 0.0, 1.0);
        // Both conditions count: no target and not being hit, for this many seconds in a row.
        CaptainCorneliaPhaseResetSeconds = builder.comment("Seconds out of combat (no target, not being hit) before her rage and low-health regeneration window come back, Default: 60")
                .defineInRange("phaseResetSeconds", 60, 1, 3600);
        builder.pop();

        builder.push("void_blossom");
        VoidBlossomSummonLimit = builder.comment("How many Void Blossom servants a single player can have, Default: 1")
                .defineInRange("summonLimit", 1, 1, Integer.MAX_VALUE);
        // When the flowers go, the blocks they replaced come back.
        VoidBlossomFlowerSeconds = builder.comment("Seconds the healing flowers from its Blossom move last before they disappear (and the blocks they replaced come back), Default: 30")
                .defineInRange("flowerSeconds", 30, 1, 3600);
        builder.pop();

        builder.push("night_lich");
        NightLichSummonLimit = builder.comment("How many Night Lich servants a single player can have, Default: 1")
                .defineInRange("summonLimit", 1, 1, Integer.MAX_VALUE);
        // The rage tries to summon 9, but at the default of 6 no more than 6 are out at once; 0
        // allows none.
        NightLichMaxMinions = builder.comment("Most phantom minions one Night Lich can have out at once (its rage tries to summon 9), Default: 6")
                .defineInRange("maxMinions", 6, 0, 64);
        builder.pop();

        builder.push("old_champion");
        OldChampionSummonLimit = builder.comment("How many Old Champion servants a single player can have, Default: 1")
                .defineInRange("summonLimit", 1, 1, Integer.MAX_VALUE);
        builder.pop();

        builder.push("returning_knight");
        ReturningKnightSummonLimit = builder.comment("How many Returning Knight servants a single player can have, Default: 1")
                .defineInRange("summonLimit", 1, 1, Integer.MAX_VALUE);
        ReturningKnightMaxMinions = builder.comment("Most Remnants and Dark Sorcerers one Returning Knight can have out at once, Default: 6")
                .defineInRange("maxMinions", 6, 0, 64);
        builder.pop();

        builder.push("netherman");
        NethermanSummonLimit = builder.comment("How many Netherman servants a single player can have, Default: 1")
                .defineInRange("summonLimit", 1, 1, Integer.MAX_VALUE);
        // The clones per cast come from Knights Quest's own setting; this value caps the total out
        // at once.
        NethermanMaxClones = builder.comment("Most clones one Netherman can have out at once (its Ice form summons Knights Quest's maxNethermanClones per cast), Default: 8")
                .defineInRange("maxClones", 8, 0, 64);
        builder.pop();

        builder.push("minoshroom");
        MinoshroomSummonLimit = builder.comment("How many Minoshroom servants a single player can have, Default: 1")
                .defineInRange("summonLimit", 1, 1, Integer.MAX_VALUE);
        builder.pop();

        builder.push("alpha_yeti");
        AlphaYetiSummonLimit = builder.comment("How many Alpha Yeti servants a single player can have, Default: 1")
                .defineInRange("summonLimit", 1, 1, Integer.MAX_VALUE);
        // Damage to the struck foe; the splash value below hits others within 2.5 blocks.
        AlphaYetiIceBlockDamage = builder.comment("The damage the block of ice an Alpha Yeti servant digs up and throws deals to the foe it strikes (it also slows it), Default: 12.0")
                .defineInRange("iceBlockDamage", 12.0, 0.0, 1000000.0);
        AlphaYetiIceBlockSplashDamage = builder.comment("The damage the shards of its shattering ice block deal to everyone else within 2.5 blocks (never its owner or allies; they're slowed too), Default: 6.0")
                .defineInRange("iceBlockSplashDamage", 6.0, 0.0, 1000000.0);
        builder.pop();

        builder.push("naga");
        NagaSummonLimit = builder.comment("How many Naga servants a single player can have, Default: 1")
                .defineInRange("summonLimit", 1, 1, Integer.MAX_VALUE);
        builder.pop();

        builder.push("snow_queen");
        SnowQueenSummonLimit = builder.comment("How many Snow Queen servants a single player can have, Default: 1")
                .defineInRange("summonLimit", 1, 1, Integer.MAX_VALUE);
        builder.pop();

        builder.push("twilight_lich");
        TwilightLichSummonLimit = builder.comment("How many Twilight Lich servants a single player can have, Default: 1")
                .defineInRange("summonLimit", 1, 1, Integer.MAX_VALUE);
        // The comparison is strictly greater: at the default, a 5.0 blow glances off and a 5.1
        // blow breaks a shield without harming the lich.
        TwilightLichShieldBreakAt = builder.comment("A Twilight Lich servant's shields: a blow of more than this much damage breaks one of them (and does it no harm); weaker blows glance off. Out of a fight they grow back, one every 2 seconds, Default: 5.0")
                .defineInRange("shieldBreakAt", 5.0, 0.0, 1000000.0);
        builder.pop();

        builder.push("hydra");
        HydraSummonLimit = builder.comment("How many Hydra servants a single player can have, Default: 1")
                .defineInRange("summonLimit", 1, 1, Integer.MAX_VALUE);
        builder.pop();

        builder.push("ferrous_wroughtnaut");
        WroughtnautSummonLimit = builder.comment("How many Ferrous Wroughtnaut servants a single player can have, Default: 1")
                .defineInRange("summonLimit", 1, 1, Integer.MAX_VALUE);
        WroughtnautHealth = builder.comment("Max health of the servant (the boss has 40, but takes no damage at all from the front), Default: 200.0")
                .defineInRange("health", 200.0, 1.0, Double.MAX_VALUE);
        // A fraction of each blow from the guarded 220 degrees: at 0.25, a 40-damage frontal blow
        // lets 10 through. Blows from behind and damage with no attacker are not scaled.
        WroughtnautFrontDamage = builder.comment("How much of a blow struck from in front of it (the 220 degrees its armor guards) gets through, from 0 (none) to 1 (all of it). Blows from behind, and damage with no attacker (fire, falls, potions), always get through in full, Default: 0.25")
                .defineInRange("frontDamage", 0.25, 0.0, 1.0);
        WroughtnautArmor = builder.comment("Armor of the servant (the boss has none), Default: 24.0 (Minecraft caps armor at 30 unless a mod such as AttributeFix lifts the cap)")
                .defineInRange("armor", 24.0, 0.0, 1024.0);
        builder.pop();

        builder.push("frostmaw");
        FrostmawSummonLimit = builder.comment("How many Frostmaw servants a single player can have, Default: 1")
                .defineInRange("summonLimit", 1, 1, Integer.MAX_VALUE);
        FrostmawHealth = builder.comment("Max health of the servant, Default: 250.0 (same as the boss)")
                .defineInRange("health", 250.0, 1.0, Double.MAX_VALUE);
        FrostmawArmor = builder.comment("Armor of the servant (the boss has none), Default: 14.0")
                .defineInRange("armor", 14.0, 0.0, 1024.0);
        builder.pop();

        builder.push("mowzie_naga");
        MowzieNagaSummonLimit = builder.comment("How many Naga servants (Mowzie's Mobs' flying one) a single player can have, Default: 1")
                .defineInRange("summonLimit", 1, 1, Integer.MAX_VALUE);
        MowzieNagaHealth = builder.comment("Max health of the servant (the Mowzie's Mobs Naga has 30), Default: 120.0")
                .defineInRange("health", 120.0, 1.0, Double.MAX_VALUE);
        MowzieNagaArmor = builder.comment("Armor of the servant (the Mowzie's Mobs Naga has none), Default: 10.0")
                .defineInRange("armor", 10.0, 0.0, 1024.0);
        builder.pop();

        builder.push("umvuthi");
        UmvuthiSummonLimit = builder.comment("How many Umvuthi servants a single player can have, Default: 1")
                .defineInRange("summonLimit", 1, 1, Integer.MAX_VALUE);
        UmvuthiHealth = builder.comment("Max health of the servant, Default: 150.0 (same as the boss)")
                .defineInRange("health", 150.0, 1.0, Double.MAX_VALUE);
        UmvuthiArmor = builder.comment("Armor of the servant (the boss has none), Default: 12.0")
                .defineInRange("armor", 12.0, 0.0, 1024.0);
        builder.pop();

        builder.push("last_stands");
        // Master switch for every boss's last stand; the timing and damage values below apply only
        // while it is on.
        LastStandsEnabled = builder.comment("Whether a boss servant killed by an enemy makes a last stand: it doesn't die, but comes back at full health if what killed it dies before its stand is over (the Night Lich's meteor, the Void Blossom burrowing to heal, ...). Default: true")
                .define("enabled", true);
        // Counted from the end of a stand, whether won or lost; the range runs up to 86400
        // seconds, one day.
        LastStandCooldownSeconds = builder.comment("How long after a last stand (won or lost) before that servant can make another, in seconds, Default: 600")
                .defineInRange("cooldownSeconds", 600, 0, 86400);
        // A stand fails at this limit, so the Old Champion and Returning Knight shade times should
        // stay under it.
        LastStandMaxSeconds = builder.comment("The longest a last stand may last before it fails, in seconds, Default: 120")
                .defineInRange("maxSeconds", 120, 5, 3600);
        // Applies only if the killer is still inside the marked circle when the meteor strikes;
        // the radius below sets the size of that circle.
        NightLichMeteorDamage = builder.comment("Night Lich: the damage its last stand's meteor deals to its killer, if the killer is still inside the marked circle when it strikes (ignores armor and Resistance), Default: 500.0")
                .defineInRange("nightLichMeteorDamage", 500.0, 0.0, 1000000.0);
        NightLichMeteorRadius = builder.comment("Night Lich: how far from the middle of its meteor's marked circle the blow lands, in blocks, Default: 3.0")
                .defineInRange("nightLichMeteorRadius", 3.0, 1.0, 8.0);
        CaptainCorneliaShipbreakerDamage = builder.comment("Captain Cornelia: the damage her last stand's ghost Shipbreaker deals to her killer, once, if its mouth goes through the killer as it rises out of the ground (ignores armor and Resistance), Default: 300.0")
                .defineInRange("captainCorneliaShipbreakerDamage", 300.0, 0.0, 1000000.0);
        // At 2.0 it regains 2% of max health a second, so healing from empty to full takes 50
        // seconds before counting the flowers. At 0 it never reaches full health.
        VoidBlossomStandRegenPercent = builder.comment("Void Blossom: how much of its max health it regenerates each second through its last stand (underground, healing to full), on top of what its flowers heal. Its flowers alone stop just short of each quarter of its health, so at 0 it never heals to full (it then only comes back if its killer dies). Default: 2.0")
                .defineInRange("voidBlossomStandRegenPercent", 2.0, 0.0, 100.0);
        OldChampionShadeSeconds = builder.comment("Old Champion: how long the Frenzied Shade of its last stand lasts once it has risen, in seconds. Its health drains from full to nothing over this time and nothing heals it, so its killer must fall before then. Keep it under maxSeconds (the stand fails then in any case). Default: 30")
                .defineInRange("oldChampionShadeSeconds", 30, 1, 3600);
        // At least 2 ticks; at the default of 2 the shade attacks up to 10 times a second.
        OldChampionShadeAttackCooldown = builder.comment("Old Champion: how many ticks the Frenzied Shade of its last stand waits between attacks (at least 2; Soulslike Weaponry's own Frenzied Shade waits 10, its frenzied_shade_cooldown, and it attacks at half the pace), Default: 2")
                .defineInRange("oldChampionShadeAttackCooldown", 2, 2, 200);
        ReturningKnightHarbingerSeconds = builder.comment("Returning Knight: how long the Harbinger of Moonlight of its last stand lasts once it has risen (after its 6 s transformation), in seconds. Its health drains from full to nothing over this time and nothing heals it, so its killer must fall before then. Keep it under maxSeconds (the stand fails then in any case). Default: 30")
                .defineInRange("returningKnightHarbingerSeconds", 30, 1, 3600);
        // The Netherman's stand totals 375 with these defaults: 40 for the pillar, 5 × 15 for the
        // clones, 20 for the prison, 6 × 15 for the orbs and 150 for the big orb.
        NethermanFirePillarDamage = builder.comment("Netherman: the damage the pillar of fire of its last stand (Hellgate Collapse: first a pillar of fire, then ice clones, an ice prison, its Magic orbs and one big orb) deals to its killer if the killer is still inside its marked circle when it erupts; it also sets the killer on fire, as its Fire form's attack does (ignores armor and Resistance; all of the stand's blows add up to 375 by default), Default: 40.0")
                .defineInRange("nethermanFirePillarDamage", 40.0, 0.0, 1000000.0);
        NethermanCloneBurstDamage = builder.comment("Netherman: the damage each of the five ice clones of its last stand deals to its killer as it bursts on it (or within 3 blocks of it, cut down point-blank); each burst also freezes the killer and puts out its fire. A clone killed farther off does nothing (ignores armor and Resistance), Default: 15.0")
                .defineInRange("nethermanCloneBurstDamage", 15.0, 0.0, 1000000.0);
        NethermanIcePrisonDamage = builder.comment("Netherman: the damage the ice prison of its last stand deals to its killer if the killer is still inside its marked circle; a killer caught in it is frozen in ice (Goety's Stunned: no moving, attacking or using items) until the stand's last orb has struck (ignores armor and Resistance), Default: 20.0")
                .defineInRange("nethermanIcePrisonDamage", 20.0, 0.0, 1000000.0);
        NethermanOrbDamage = builder.comment("Netherman: the damage each of the six Magic orbs of its last stand deals to its killer as it bursts on it; they fly at the killer one after another (ignores armor and Resistance), Default: 15.0")
                .defineInRange("nethermanOrbDamage", 15.0, 0.0, 1000000.0);
        NethermanMagicBlastDamage = builder.comment("Netherman: the damage the big orb at the end of its last stand deals to its killer as it bursts on it; a killer that lives through it is cursed with darkness, as by its Magic form's attack (ignores armor and Resistance), Default: 150.0")
                .defineInRange("nethermanMagicBlastDamage", 150.0, 0.0, 1000000.0);
        // 15 slams × 30 = 450 if the killer is within 3 blocks of every one.
        MinoshroomStandSlamDamage = builder.comment("Minoshroom: the damage each of the 15 slams of its last stand's giant axe deals to its killer, if the killer is within 3 blocks of where the axe comes down (ignores armor and Resistance; all 15 add up to 450 by default), Default: 30.0")
                .defineInRange("minoshroomStandSlamDamage", 30.0, 0.0, 1000000.0);
        AlphaYetiStandDamage = builder.comment("Alpha Yeti: the damage the giant block of ice of its last stand deals to its killer as it slams down, if the killer is still under it (ignores armor and Resistance), Default: 600.0")
                .defineInRange("alphaYetiStandDamage", 600.0, 0.0, 1000000.0);
        // Dealt every tick: 2.5 × 20 ticks × 6 seconds = 300.
        NagaStandDamage = builder.comment("Naga: the damage its last stand's coils deal to its killer every tick (20 a second) as it spins wrapped round it, through its killer's moment of invulnerability after a hit (ignores armor and Resistance; 6 seconds of it add up to 300 by default), Default: 2.5")
                .defineInRange("nagaStandDamage", 2.5, 0.0, 1000000.0);
        // 12 × 20 ticks × 2 seconds = 480 while the killer stays in the circle.
        TwilightLichStandDamage = builder.comment("Twilight Lich: the damage its last stand's beam deals every tick (20 a second) to its killer, if the killer is inside its circle (ignores armor and Resistance; the 2 seconds of the beam add up to 480 by default), Default: 12.0")
                .defineInRange("twilightLichStandDamage", 12.0, 0.0, 1000000.0);
        // 1 × 20 ticks × 8 seconds = 160, not counting the ice blocks, whose damage is set
        // separately below.
        SnowQueenStandDamage = builder.comment("Snow Queen: the damage her last stand's blizzard deals every tick (20 a second) to her killer, if the killer is inside it (ignores armor and Resistance; its 8 seconds add up to 160 by default), Default: 1.0")
                .defineInRange("snowQueenStandDamage", 1.0, 0.0, 1000000.0);
        SnowQueenStandIceDamage = builder.comment("Snow Queen: the damage each block of ice flying through her last stand's blizzard deals to her killer if it hits (ignores armor and Resistance), Default: 40.0")
                .defineInRange("snowQueenStandIceDamage", 40.0, 0.0, 1000000.0);
        // Per head: 0.5 × 7 heads × 20 ticks × 8 seconds = 560.
        HydraStandDamage = builder.comment("Hydra: the damage each of its heads' flames deals every tick (20 a second) to its killer through its last stand (all seven heads; ignores armor and Resistance; 8 seconds of it add up to 560 by default), Default: 0.5")
                .defineInRange("hydraStandDamage", 0.5, 0.0, 1000000.0);
        // 4 × 20 ticks × 5 seconds = 400 while the killer stays in the beam.
        FrostmawStandDamage = builder.comment("Frostmaw: the damage its last stand's ice beam deals every tick (20 a second) to its killer, if the killer is in the beam (ignores armor and Resistance; its 5 seconds add up to 400 by default), Default: 4.0")
                .defineInRange("frostmawStandDamage", 4.0, 0.0, 1000000.0);
        // The 7 waves while it burns come to 7 × 25 = 175 before the collapse adds more.
        UmvuthiStandWaveDamage = builder.comment("Umvuthi: the damage each wave of fire from its last stand's sun deals to its killer as it rolls over it (7 as it burns, then more and faster as it collapses; ignores armor and Resistance), Default: 25.0")
                .defineInRange("umvuthiStandWaveDamage", 25.0, 0.0, 1000000.0);
        // 2.5 × 20 ticks × 6 seconds = 300 while the killer stays near the hole.
        UmvuthiStandBlackHoleDamage = builder.comment("Umvuthi: the damage its last stand's black hole deals every tick (20 a second) to its killer, if the killer is near it (ignores armor and Resistance; its 6 seconds add up to 300 by default), Default: 2.5")
                .defineInRange("umvuthiStandBlackHoleDamage", 2.5, 0.0, 1000000.0);
        MowzieNagaStandDamage = builder.comment("Mowzie's Mobs' Naga: the damage its last stand's dive deals to its killer as it crashes down like a meteor, if the killer is near where it lands (ignores armor and Resistance), Default: 500.0")
                .defineInRange("mowzieNagaStandDamage", 500.0, 0.0, 1000000.0);
        WroughtnautStandDamage = builder.comment("Ferrous Wroughtnaut: the damage its last stand's giant axe deals to its killer as it comes down, if the killer is on the line it cuts (20 blocks long, along its edge; ignores armor and Resistance), Default: 600.0")
                .defineInRange("wroughtnautStandDamage", 600.0, 0.0, 1000000.0);
        // A fraction of what the killer takes, applied as ordinary damage: at 0.25, a bystander on
        // the Wroughtnaut's 600-damage line takes 150 before armor and Resistance, and 0 spares
        // bystanders.
        MowzieStandBystanderShare = builder.comment("Mowzie's Mobs' servants' last stands (Frostmaw, Naga, Umvuthi, Ferrous Wroughtnaut) also strike other enemies caught in them: this share of what the killer takes, as ordinary damage (armor and Resistance count, and a hit is followed by the usual moment of invulnerability). Never their owner's side. 0 spares them. Default: 0.25")
                .defineInRange("mowzieStandBystanderShare", 0.25, 0.0, 1.0);
        builder.pop();

        builder.push("debug");
        // The text says this can be switched while the game runs, so anything that reads it should
        // read the current value each time rather than keep a copy.
        DebugHealing = builder.comment("Log (to latest.log) what heals a boss servant each time its health goes up. For tracking down unexpected healing; can be switched on while the game runs. Default: false")
                .define("logHealing", false);
        builder.pop();

        // Built only after the debug section is popped, when the builder is back at the top level.
        SPEC = builder.build();
    }
}
