/*
 * Declares the deferred registers for entity types, blocks, items, block entity types, global loot
 * modifier codecs and creative tabs under the goetybossservants namespace, and fills them from
 * static field initializers that run top to bottom when the class is first loaded. Entries tied to
 * another mod go through ifLoaded, so their fields hold null unless the matching ModCompat flag
 * was true at that moment, and every reader of those fields has to check for null, as the creative
 * tab builder does. Material monstrosity entities and their spawn eggs come from one loop over
 * MonstrosityMaterial, while the remaining monstrosity, sculk, head and warden core entries are
 * registered unconditionally. register attaches these registers, plus three from other classes, to
 * the mod event bus, and only then does Forge create the registered objects by calling their
 * suppliers.
 */
package com.privavan.goetybossservants.registry;

import com.mojang.serialization.Codec;
import com.privavan.goetybossservants.block.MaterialMonstrosityHeadBlock;
import com.privavan.goetybossservants.block.MaterialMonstrosityHeadBlockEntity;
import com.privavan.goetybossservants.block.MiraMonstrosityHeadBlock;
import com.privavan.goetybossservants.block.MiraMonstrosityHeadBlockEntity;
import com.privavan.goetybossservants.block.WardenCoreBlock;
import com.privavan.goetybossservants.block.WardenCoreBlockEntity;
import com.privavan.goetybossservants.compat.ModCompat;
import com.privavan.goetybossservants.entity.CaptainCorneliaServant;
import com.privavan.goetybossservants.entity.MiraMonstrosityServant;
import com.privavan.goetybossservants.entity.MiraVariant;
import com.privavan.goetybossservants.entity.ShipbreakerEcho;
import com.privavan.goetybossservants.entity.knightquest.HellgateOrb;
import com.privavan.goetybossservants.entity.knightquest.NethermanServant;
import com.privavan.goetybossservants.entity.lich.LichMeteor;
import com.privavan.goetybossservants.entity.lich.NightLichServant;
import com.privavan.goetybossservants.entity.monstrosity.DiamondSpike;
import com.privavan.goetybossservants.entity.monstrosity.ElectricRing;
import com.privavan.goetybossservants.entity.monstrosity.GroundUpheaval;
import com.privavan.goetybossservants.entity.monstrosity.LightningRodStake;
import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityBolt;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityIronGolem;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;
import com.privavan.goetybossservants.entity.monstrosity.NetheriteMeteor;
import com.privavan.goetybossservants.entity.monstrosity.NetheriteRift;
import com.privavan.goetybossservants.entity.monstrosity.RuneRing;
import com.privavan.goetybossservants.entity.monstrosity.SculkGlob;
import com.privavan.goetybossservants.entity.monstrosity.SculkMire;
import com.privavan.goetybossservants.entity.monstrosity.SculkTentacle;
import com.privavan.goetybossservants.entity.monstrosity.SculkZombie;
import com.privavan.goetybossservants.entity.mowzie.FrostBeam;
import com.privavan.goetybossservants.entity.mowzie.FrostmawServant;
import com.privavan.goetybossservants.entity.mowzie.MowzieNagaServant;
import com.privavan.goetybossservants.entity.mowzie.NagaComet;
import com.privavan.goetybossservants.entity.mowzie.UmvuthiServant;
import com.privavan.goetybossservants.entity.mowzie.UmvuthiSun;
import com.privavan.goetybossservants.entity.mowzie.WroughtGiant;
import com.privavan.goetybossservants.entity.mowzie.WroughtnautServant;
import com.privavan.goetybossservants.entity.soulslike.FrenziedShadeServant;
import com.privavan.goetybossservants.entity.soulslike.HarbingerServant;
import com.privavan.goetybossservants.entity.soulslike.OldChampionServant;
import com.privavan.goetybossservants.entity.soulslike.ReturningKnightServant;
import com.privavan.goetybossservants.entity.twilight.AlphaYetiServant;
import com.privavan.goetybossservants.entity.twilight.HydraServant;
import com.privavan.goetybossservants.entity.twilight.HydraStand;
import com.privavan.goetybossservants.entity.twilight.LichTransmutation;
import com.privavan.goetybossservants.entity.twilight.MinoshroomServant;
import com.privavan.goetybossservants.entity.twilight.NagaServant;
import com.privavan.goetybossservants.entity.twilight.SnowQueenServant;
import com.privavan.goetybossservants.entity.twilight.SnowQueenStand;
import com.privavan.goetybossservants.entity.twilight.TwilightLichServant;
import com.privavan.goetybossservants.entity.twilight.YetiGlacier;
import com.privavan.goetybossservants.entity.twilight.YetiIceBlock;
import com.privavan.goetybossservants.entity.voidblossom.VoidBlossomServant;
import com.privavan.goetybossservants.item.BossSoulItem;
import com.privavan.goetybossservants.item.MaterialMonstrosityHeadItem;
import com.privavan.goetybossservants.item.MiraMonstrosityHeadItem;
import com.privavan.goetybossservants.item.OwnedSpawnEggItem;
import com.privavan.goetybossservants.loot.AddItemModifier;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * All members are static, and the six register fields must stay declared above every field that
 * registers into them, because static initializers run in textual order.
 */
public class ModRegistry {
    /**
     * Each register only collects names and suppliers until register(modBus) attaches it. The
     * namespace string here is the same prefix written into every entity builder below, such as
     * goetybossservants:naga.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "goetybossservants");
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "goetybossservants");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "goetybossservants");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "goetybossservants");
    /**
     * Holds codecs rather than modifier instances, because Forge reads global loot modifier JSON
     * through the codec registered under a name. ADD_ITEM's name is therefore what such JSON files
     * reference as goetybossservants:add_item.
     */
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIERS = DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "goetybossservants");
    /**
     * TAB is the only entry registered into this register.
     */
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "goetybossservants");

    // Registers the entry only when its compat mod is loaded; otherwise the field stays null.
    @Nullable
    private static <T> RegistryObject<T> ifLoaded(boolean loaded, Supplier<RegistryObject<T>> register) {
        // The supplier runs only when loaded is true, so for an absent mod no name is ever added
        // to the register. For example, with ModCompat.aquamirae() false, CAPTAIN_CORNELIA,
        // SHIPBREAKER_ECHO and CAPTAIN_CORNELIA_SOUL all stay null. The flag is read once, during
        // class initialization, and later changes to it do not affect these fields.
        return loaded ? register.get() : null;
    }

    // ---- Meowhem servant ("mira_monstrosity") -----------------------------------------------
    public static final RegistryObject<EntityType<MiraMonstrosityServant>> MIRA_MONSTROSITY = ifLoaded(ModCompat.meowhem(),
            () -> ENTITIES.register("mira_monstrosity", () -> EntityType.Builder.m_20704_(MiraMonstrosityServant::new, MobCategory.MISC)
            .m_20699_(5.5F, 11.0F).setTrackingRange(32).setShouldReceiveVelocityUpdates(true).m_20719_()
            .m_20714_(new Block[]{Blocks.f_152499_}).m_20712_("goetybossservants:mira_monstrosity")));

    // ---- Aquamirae servant ("captain_cornelia") ---------------------------------------------
    public static final RegistryObject<EntityType<CaptainCorneliaServant>> CAPTAIN_CORNELIA = ifLoaded(ModCompat.aquamirae(),
            () -> ENTITIES.register("captain_cornelia", () -> EntityType.Builder.m_20704_(CaptainCorneliaServant::new, MobCategory.MISC)
            .m_20699_(0.6F, 2.3F).setTrackingRange(64).setUpdateInterval(3).setShouldReceiveVelocityUpdates(true).m_20719_()
            .m_20712_("goetybossservants:captain_cornelia")));
    /**
     * Uses the same aquamirae flag as the captain entry, so the captain, this echo type and the
     * soul item are registered together or not at all.
     */
    public static final RegistryObject<EntityType<ShipbreakerEcho>> SHIPBREAKER_ECHO = ifLoaded(ModCompat.aquamirae(),
            () -> ENTITIES.register("shipbreaker_echo", () -> EntityType.Builder.m_20704_(ShipbreakerEcho::new, MobCategory.MISC)
            .m_20699_(0.5F, 0.5F).m_20702_(10).m_20717_(1).m_20719_().m_20716_().m_20712_("goetybossservants:shipbreaker_echo")));
    /**
     * Each soul item is built through BossSoulItem's no-argument constructor reference, which the
     * register calls only when the item registry event fires. Each soul field is gated by the same
     * flag as its boss and is listed again in the creative tab's soul list.
     */
    public static final RegistryObject<Item> CAPTAIN_CORNELIA_SOUL = ifLoaded(ModCompat.aquamirae(),
            () -> ITEMS.register("captain_cornelia_soul", BossSoulItem::new));

    // ---- BMD servants -----------------------------------------------------------------------
    public static final RegistryObject<EntityType<VoidBlossomServant>> VOID_BLOSSOM = ifLoaded(ModCompat.bmd(),
            () -> ENTITIES.register("void_blossom", () -> EntityType.Builder.m_20704_(VoidBlossomServant::new, MobCategory.MISC)
            .m_20699_(8.0F, 10.0F).setTrackingRange(3).m_20712_("goetybossservants:void_blossom")));
    /**
     * The void blossom, its soul, the night lich, its soul and the lich meteor all depend on
     * ModCompat.bmd(), so all five are null together when that flag is false.
     */
    public static final RegistryObject<Item> VOID_BLOSSOM_SOUL = ifLoaded(ModCompat.bmd(),
            () -> ITEMS.register("void_blossom_soul", BossSoulItem::new));
    public static final RegistryObject<EntityType<NightLichServant>> NIGHT_LICH = ifLoaded(ModCompat.bmd(),
            () -> ENTITIES.register("night_lich", () -> EntityType.Builder.m_20704_(NightLichServant::new, MobCategory.MISC)
            .m_20699_(1.8F, 3.0F).setUpdateInterval(1).m_20712_("goetybossservants:night_lich")));
    public static final RegistryObject<Item> NIGHT_LICH_SOUL = ifLoaded(ModCompat.bmd(),
            () -> ITEMS.register("night_lich_soul", BossSoulItem::new));
    public static final RegistryObject<EntityType<LichMeteor>> LICH_METEOR = ifLoaded(ModCompat.bmd(),
            () -> ENTITIES.register("lich_meteor", () -> EntityType.Builder.m_20704_(LichMeteor::new, MobCategory.MISC)
            .m_20699_(0.5F, 0.5F).m_20702_(10).m_20717_(1).m_20719_().m_20716_().m_20712_("goetybossservants:lich_meteor")));

    // ---- Soulslike servants -----------------------------------------------------------------
    public static final RegistryObject<EntityType<OldChampionServant>> OLD_CHAMPION = ifLoaded(ModCompat.soulslike(),
            () -> ENTITIES.register("old_champion", () -> EntityType.Builder.m_20704_(OldChampionServant::new, MobCategory.MISC)
            .m_20699_(1.5F, 3.0F).m_20702_(10).m_20712_("goetybossservants:old_champion")));
    /**
     * Of the four soulslike entities, only the old champion and the returning knight get a soul
     * item here. Frenzied shade and harbinger have no item, so nothing for them appears in the
     * tab.
     */
    public static final RegistryObject<Item> OLD_CHAMPION_SOUL = ifLoaded(ModCompat.soulslike(),
            () -> ITEMS.register("old_champion_soul", BossSoulItem::new));
    public static final RegistryObject<EntityType<FrenziedShadeServant>> FRENZIED_SHADE = ifLoaded(ModCompat.soulslike(),
            () -> ENTITIES.register("frenzied_shade", () -> EntityType.Builder.m_20704_(FrenziedShadeServant::new, MobCategory.MISC)
            .m_20699_(1.5F, 3.5F).m_20702_(10).m_20716_().m_20712_("goetybossservants:frenzied_shade")));
    public static final RegistryObject<EntityType<ReturningKnightServant>> RETURNING_KNIGHT = ifLoaded(ModCompat.soulslike(),
            () -> ENTITIES.register("returning_knight", () -> EntityType.Builder.m_20704_(ReturningKnightServant::new, MobCategory.MISC)
            .m_20699_(3.0F, 8.0F).m_20702_(10).m_20712_("goetybossservants:returning_knight")));
    public static final RegistryObject<Item> RETURNING_KNIGHT_SOUL = ifLoaded(ModCompat.soulslike(),
            () -> ITEMS.register("returning_knight_soul", BossSoulItem::new));
    public static final RegistryObject<EntityType<HarbingerServant>> HARBINGER_OF_MOONLIGHT = ifLoaded(ModCompat.soulslike(),
            () -> ENTITIES.register("harbinger_of_moonlight", () -> EntityType.Builder.m_20704_(HarbingerServant::new, MobCategory.MISC)
            .m_20699_(3.0F, 8.0F).m_20702_(10).m_20716_().m_20712_("goetybossservants:harbinger_of_moonlight")));

    // ---- Knight Quest servant ("netherman") -------------------------------------------------
    public static final RegistryObject<EntityType<NethermanServant>> NETHERMAN = ifLoaded(ModCompat.knightquest(),
            () -> ENTITIES.register("netherman", () -> EntityType.Builder.m_20704_(NethermanServant::new, MobCategory.MISC)
            .m_20699_(0.8F, 2.8F).m_20702_(10).m_20712_("goetybossservants:netherman")));
    public static final RegistryObject<Item> NETHERMAN_SOUL = ifLoaded(ModCompat.knightquest(),
            () -> ITEMS.register("netherman_soul", BossSoulItem::new));
    /**
     * The orb is gated by the same Knight Quest flag as the netherman, so both fields stay null
     * together.
     */
    public static final RegistryObject<EntityType<HellgateOrb>> HELLGATE_ORB = ifLoaded(ModCompat.knightquest(),
            () -> ENTITIES.register("hellgate_orb", () -> EntityType.Builder.m_20704_(HellgateOrb::new, MobCategory.MISC)
            .m_20699_(0.5F, 0.5F).m_20702_(8).m_20717_(1).m_20716_().m_20712_("goetybossservants:hellgate_orb")));

    // ---- Twilight Forest servants -----------------------------------------------------------
    public static final RegistryObject<EntityType<MinoshroomServant>> MINOSHROOM = ifLoaded(ModCompat.twilight(),
            () -> ENTITIES.register("minoshroom", () -> EntityType.Builder.m_20704_(MinoshroomServant::new, MobCategory.MISC)
            .m_20699_(1.49F, 2.5F).m_20702_(10).m_20712_("goetybossservants:minoshroom")));
    public static final RegistryObject<Item> MINOSHROOM_SOUL = ifLoaded(ModCompat.twilight(),
            () -> ITEMS.register("minoshroom_soul", BossSoulItem::new));
    public static final RegistryObject<EntityType<AlphaYetiServant>> ALPHA_YETI = ifLoaded(ModCompat.twilight(),
            () -> ENTITIES.register("alpha_yeti", () -> EntityType.Builder.m_20704_(AlphaYetiServant::new, MobCategory.MISC)
            .m_20699_(3.8F, 5.0F).m_20702_(10).m_20712_("goetybossservants:alpha_yeti")));
    public static final RegistryObject<Item> ALPHA_YETI_SOUL = ifLoaded(ModCompat.twilight(),
            () -> ITEMS.register("alpha_yeti_soul", BossSoulItem::new));
    /**
     * YETI_ICE_BLOCK and the other twilight glacier, transmutation, blizzard, ice and inferno
     * types below get no item and no tab entry.
     */
    public static final RegistryObject<EntityType<YetiIceBlock>> YETI_ICE_BLOCK = ifLoaded(ModCompat.twilight(),
            () -> ENTITIES.register("yeti_ice_block", () -> EntityType.Builder.m_20704_(YetiIceBlock::new, MobCategory.MISC)
            .m_20699_(0.98F, 0.98F).m_20702_(6).m_20717_(2).m_20716_().m_20712_("goetybossservants:yeti_ice_block")));
    public static final RegistryObject<EntityType<YetiGlacier>> YETI_GLACIER = ifLoaded(ModCompat.twilight(),
            () -> ENTITIES.register("yeti_glacier", () -> EntityType.Builder.m_20704_(YetiGlacier::new, MobCategory.MISC)
            .m_20699_(1.0F, 1.0F).m_20702_(10).m_20717_(1).m_20716_().m_20719_().m_20712_("goetybossservants:yeti_glacier")));
    public static final RegistryObject<EntityType<LichTransmutation>> LICH_TRANSMUTATION = ifLoaded(ModCompat.twilight(),
            () -> ENTITIES.register("lich_transmutation", () -> EntityType.Builder.m_20704_(LichTransmutation::new, MobCategory.MISC)
            .m_20699_(1.0F, 1.0F).m_20702_(10).m_20717_(1).m_20716_().m_20719_().m_20712_("goetybossservants:lich_transmutation")));
    public static final RegistryObject<EntityType<SnowQueenStand.Blizzard>> QUEEN_BLIZZARD = ifLoaded(ModCompat.twilight(),
            () -> ENTITIES.register("queen_blizzard", () -> EntityType.Builder.m_20704_(SnowQueenStand.Blizzard::new, MobCategory.MISC)
            .m_20699_(1.0F, 1.0F).m_20702_(10).m_20717_(1).m_20716_().m_20719_().m_20712_("goetybossservants:queen_blizzard")));
    public static final RegistryObject<EntityType<SnowQueenStand.Ice>> QUEEN_ICE = ifLoaded(ModCompat.twilight(),
            () -> ENTITIES.register("queen_ice", () -> EntityType.Builder.m_20704_(SnowQueenStand.Ice::new, MobCategory.MISC)
            .m_20699_(1.3F, 1.3F).m_20702_(8).m_20717_(1).m_20716_().m_20719_().m_20712_("goetybossservants:queen_ice")));
    public static final RegistryObject<EntityType<HydraStand.Inferno>> HYDRA_INFERNO = ifLoaded(ModCompat.twilight(),
            () -> ENTITIES.register("hydra_inferno", () -> EntityType.Builder.m_20704_(HydraStand.Inferno::new, MobCategory.MISC)
            .m_20699_(1.0F, 1.0F).m_20702_(10).m_20717_(1).m_20716_().m_20719_().m_20712_("goetybossservants:hydra_inferno")));
    /**
     * Twilight's naga is registered as naga, while the Mowzie naga further down uses mowzie_naga.
     * This keeps the two names distinct when both mods are loaded, since a deferred register
     * rejects a duplicate name.
     */
    public static final RegistryObject<EntityType<NagaServant>> NAGA = ifLoaded(ModCompat.twilight(),
            () -> ENTITIES.register("naga", () -> EntityType.Builder.m_20704_(NagaServant::new, MobCategory.MISC)
            .m_20699_(2.0F, 3.0F).m_20719_().m_20702_(10).m_20717_(3).m_20712_("goetybossservants:naga")));
    public static final RegistryObject<Item> NAGA_SOUL = ifLoaded(ModCompat.twilight(),
            () -> ITEMS.register("naga_soul", BossSoulItem::new));
    public static final RegistryObject<EntityType<SnowQueenServant>> SNOW_QUEEN = ifLoaded(ModCompat.twilight(),
            () -> ENTITIES.register("snow_queen", () -> EntityType.Builder.m_20704_(SnowQueenServant::new, MobCategory.MISC)
            .m_20699_(0.7F, 2.2F).m_20702_(10).m_20717_(3).m_20712_("goetybossservants:snow_queen")));
    public static final RegistryObject<Item> SNOW_QUEEN_SOUL = ifLoaded(ModCompat.twilight(),
            () -> ITEMS.register("snow_queen_soul", BossSoulItem::new));
    public static final RegistryObject<EntityType<TwilightLichServant>> TWILIGHT_LICH = ifLoaded(ModCompat.twilight(),
            () -> ENTITIES.register("twilight_lich", () -> EntityType.Builder.m_20704_(TwilightLichServant::new, MobCategory.MISC)
            .m_20699_(1.1F, 2.1F).m_20702_(10).m_20712_("goetybossservants:twilight_lich")));
    public static final RegistryObject<Item> TWILIGHT_LICH_SOUL = ifLoaded(ModCompat.twilight(),
            () -> ITEMS.register("twilight_lich_soul", BossSoulItem::new));
    public static final RegistryObject<EntityType<HydraServant>> HYDRA = ifLoaded(ModCompat.twilight(),
            () -> ENTITIES.register("hydra", () -> EntityType.Builder.m_20704_(HydraServant::new, MobCategory.MISC)
            .m_20699_(16.0F, 12.0F).m_20719_().m_20702_(10).m_20717_(3).m_20712_("goetybossservants:hydra")));
    public static final RegistryObject<Item> HYDRA_SOUL = ifLoaded(ModCompat.twilight(),
            () -> ITEMS.register("hydra_soul", BossSoulItem::new));

    // ---- Mowzie's Mobs servants -------------------------------------------------------------
    public static final RegistryObject<EntityType<WroughtnautServant>> WROUGHTNAUT = ifLoaded(ModCompat.mowzie(),
            () -> ENTITIES.register("ferrous_wroughtnaut", () -> EntityType.Builder.m_20704_(WroughtnautServant::new, MobCategory.MISC)
            .m_20699_(2.5F, 3.5F).m_20702_(10).setUpdateInterval(1).m_20712_("goetybossservants:ferrous_wroughtnaut")));
    public static final RegistryObject<Item> WROUGHTNAUT_SOUL = ifLoaded(ModCompat.mowzie(),
            () -> ITEMS.register("ferrous_wroughtnaut_soul", BossSoulItem::new));
    public static final RegistryObject<EntityType<FrostmawServant>> FROSTMAW = ifLoaded(ModCompat.mowzie(),
            () -> ENTITIES.register("frostmaw", () -> EntityType.Builder.m_20704_(FrostmawServant::new, MobCategory.MISC)
            .m_20699_(4.0F, 4.0F).m_20702_(10).setUpdateInterval(1).m_20712_("goetybossservants:frostmaw")));
    public static final RegistryObject<Item> FROSTMAW_SOUL = ifLoaded(ModCompat.mowzie(),
            () -> ITEMS.register("frostmaw_soul", BossSoulItem::new));
    /**
     * Each of the four Mowzie boss servants calls setUpdateInterval(1), so their position updates
     * are sent to clients every tick instead of at the builder's default interval.
     */
    public static final RegistryObject<EntityType<MowzieNagaServant>> MOWZIE_NAGA = ifLoaded(ModCompat.mowzie(),
            () -> ENTITIES.register("mowzie_naga", () -> EntityType.Builder.m_20704_(MowzieNagaServant::new, MobCategory.MISC)
            .m_20699_(3.0F, 1.0F).m_20702_(13).setUpdateInterval(1).m_20712_("goetybossservants:mowzie_naga")));
    public static final RegistryObject<Item> MOWZIE_NAGA_SOUL = ifLoaded(ModCompat.mowzie(),
            () -> ITEMS.register("mowzie_naga_soul", BossSoulItem::new));
    public static final RegistryObject<EntityType<UmvuthiServant>> UMVUTHI = ifLoaded(ModCompat.mowzie(),
            () -> ENTITIES.register("umvuthi", () -> EntityType.Builder.m_20704_(UmvuthiServant::new, MobCategory.MISC)
            .m_20699_(1.5F, 3.2F).m_20702_(10).setUpdateInterval(1).m_20712_("goetybossservants:umvuthi")));
    public static final RegistryObject<Item> UMVUTHI_SOUL = ifLoaded(ModCompat.mowzie(),
            () -> ITEMS.register("umvuthi_soul", BossSoulItem::new));
    /**
     * The four stand entities share one builder in standSight. Each literal name is written twice,
     * once as the registry name and once for standSight, and both copies must stay equal so the
     * builder's id matches the registered name.
     */
    public static final RegistryObject<EntityType<FrostBeam>> FROST_BEAM = ifLoaded(ModCompat.mowzie(),
            () -> ENTITIES.register("frostmaw_stand_beam", () -> standSight(FrostBeam::new, "frostmaw_stand_beam")));
    public static final RegistryObject<EntityType<UmvuthiSun>> UMVUTHI_SUN = ifLoaded(ModCompat.mowzie(),
            () -> ENTITIES.register("umvuthi_stand_sun", () -> standSight(UmvuthiSun::new, "umvuthi_stand_sun")));
    public static final RegistryObject<EntityType<NagaComet>> NAGA_COMET = ifLoaded(ModCompat.mowzie(),
            () -> ENTITIES.register("naga_stand_comet", () -> standSight(NagaComet::new, "naga_stand_comet")));
    public static final RegistryObject<EntityType<WroughtGiant>> WROUGHT_GIANT = ifLoaded(ModCompat.mowzie(),
            () -> ENTITIES.register("wroughtnaut_stand_giant", () -> standSight(WroughtGiant::new, "wroughtnaut_stand_giant")));

    /** Shared builder for the mowzie stand entities. */
    private static <T extends Entity> EntityType<T> standSight(EntityType.EntityFactory<T> factory, String name) {
        // Called inside the register supplier, so the EntityType is built only when the entity
        // registry event fires, not at class load. The id is the namespace plus name; for example,
        // frostmaw_stand_beam yields goetybossservants:frostmaw_stand_beam.
        return EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20702_(10).m_20717_(1)
                .m_20716_().m_20719_().m_20712_("goetybossservants:" + name);
    }

    // ---- Mira's heads (only with Meowhem) ---------------------------------------------------
    public static final RegistryObject<Block> MIRA_MONSTROSITY_HEAD = ifLoaded(ModCompat.meowhem(),
            () -> BLOCKS.register("mira_monstrosity_head", MiraMonstrosityHeadBlock::new));
    /**
     * The item supplier calls MIRA_MONSTROSITY_HEAD.get(), which works because Forge fires block
     * registration before item registration. Because both fields use the meowhem flag, the head
     * field is non-null whenever this supplier is registered.
     */
    public static final RegistryObject<Item> MIRA_MONSTROSITY_HEAD_ITEM = ifLoaded(ModCompat.meowhem(),
            () -> ITEMS.register("mira_monstrosity_head", () -> new MiraMonstrosityHeadItem(MIRA_MONSTROSITY_HEAD.get(),
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_())));
    /**
     * The block entity type lists only the Mira head block as its valid block. Its get() is
     * resolved lazily, after blocks have been registered.
     */
    public static final RegistryObject<BlockEntityType<MiraMonstrosityHeadBlockEntity>> MIRA_MONSTROSITY_HEAD_BE = ifLoaded(ModCompat.meowhem(),
            () -> BLOCK_ENTITIES.register("mira_monstrosity_head", () -> BlockEntityType.Builder.m_155273_(MiraMonstrosityHeadBlockEntity::new, MIRA_MONSTROSITY_HEAD.get()).m_58966_(null)));
    // ---- Material monstrosities + their weapons/aura ----------------------------------------
    public static final Map<MonstrosityMaterial, RegistryObject<EntityType<MaterialMonstrosity>>> MONSTROSITIES = new EnumMap<>(MonstrosityMaterial.class);
    public static final Map<MonstrosityMaterial, RegistryObject<Item>> MONSTROSITY_SPAWN_EGGS = new EnumMap<>(MonstrosityMaterial.class);
    static {
        // Registers one entity type and one spawn egg per material with no compat check, so these
        // exist whichever other mods are present. Each entityName becomes a registry name and must
        // differ from every other material's name and from the fixed names in this class. For a
        // material with scale 1.5, the hitbox comes out as 6.0 by 8.1.
        for (MonstrosityMaterial material : MonstrosityMaterial.values()) {
            // Hitbox grows with the material's scale.
            RegistryObject<EntityType<MaterialMonstrosity>> type = ENTITIES.register(material.entityName(), () ->
                    EntityType.Builder.m_20704_(MaterialMonstrosity::new, MobCategory.MISC)
                            .m_20699_(4.0F * material.scale(), 5.4F * material.scale())
                            .m_20719_().m_20702_(10).m_20712_("goetybossservants:" + material.entityName()));
            // The RegistryObject is stored rather than its value, because the entity type does not
            // exist until the entity registry event fires. The same local is captured by the egg
            // supplier on the next line.
            MONSTROSITIES.put(material, type);
            // The egg is named entityName plus _spawn_egg and is constructed with the
            // RegistryObject for its type rather than a resolved EntityType. Its two colours come
            // straight from the material constant.
            MONSTROSITY_SPAWN_EGGS.put(material, ITEMS.register(material.entityName() + "_spawn_egg",
                    () -> new OwnedSpawnEggItem(type, material.eggColor, material.accentColor, new Item.Properties())));
        }
    }
    /**
     * From here through RUNE_RING, every entry is registered unconditionally and none gets an item
     * or a tab entry.
     */
    public static final RegistryObject<EntityType<MonstrosityIronGolem>> MONSTROSITY_IRON_GOLEM = ENTITIES.register("monstrosity_iron_golem", () ->
            EntityType.Builder.m_20704_(MonstrosityIronGolem::new, MobCategory.MISC)
                    .m_20699_(1.4F, 2.7F).m_20702_(10).m_20712_("goetybossservants:monstrosity_iron_golem"));
    public static final RegistryObject<EntityType<DiamondSpike>> DIAMOND_SPIKE = ENTITIES.register("diamond_spike", () ->
            EntityType.Builder.m_20704_(DiamondSpike::new, MobCategory.MISC)
                    .m_20699_(0.8F, 1.8F).m_20702_(8).m_20717_(1).m_20716_().m_20712_("goetybossservants:diamond_spike"));
    public static final RegistryObject<EntityType<NetheriteRift>> NETHERITE_RIFT = ENTITIES.register("netherite_rift", () ->
            EntityType.Builder.m_20704_(NetheriteRift::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.1F).m_20702_(10).m_20717_(20).m_20716_().m_20712_("goetybossservants:netherite_rift"));
    public static final RegistryObject<EntityType<MonstrosityBolt>> MONSTROSITY_BOLT = ENTITIES.register("monstrosity_bolt", () ->
            EntityType.Builder.m_20704_(MonstrosityBolt::new, MobCategory.MISC)
                    .m_20699_(0.2F, 0.2F).m_20702_(10).m_20717_(20).m_20716_().m_20712_("goetybossservants:monstrosity_bolt"));
    public static final RegistryObject<EntityType<LightningRodStake>> LIGHTNING_ROD_STAKE = ENTITIES.register("lightning_rod_stake", () ->
            EntityType.Builder.m_20704_(LightningRodStake::new, MobCategory.MISC)
                    .m_20699_(0.75F, 2.5F).m_20702_(10).m_20717_(20).m_20716_().m_20712_("goetybossservants:lightning_rod_stake"));
    public static final RegistryObject<EntityType<ElectricRing>> ELECTRIC_RING = ENTITIES.register("electric_ring", () ->
            EntityType.Builder.m_20704_(ElectricRing::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.1F).m_20702_(10).m_20717_(20).m_20716_().m_20712_("goetybossservants:electric_ring"));
    public static final RegistryObject<EntityType<NetheriteMeteor>> NETHERITE_METEOR = ENTITIES.register("netherite_meteor", () ->
            EntityType.Builder.m_20704_(NetheriteMeteor::new, MobCategory.MISC)
                    .m_20699_(1.2F, 1.2F).m_20702_(10).m_20717_(20).m_20719_().m_20716_().m_20712_("goetybossservants:netherite_meteor"));
    public static final RegistryObject<EntityType<GroundUpheaval>> GROUND_UPHEAVAL = ENTITIES.register("ground_upheaval", () ->
            EntityType.Builder.m_20704_(GroundUpheaval::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.1F).m_20702_(8).m_20717_(20).m_20716_().m_20712_("goetybossservants:ground_upheaval"));
    public static final RegistryObject<EntityType<RuneRing>> RUNE_RING = ENTITIES.register("rune_ring", () ->
            EntityType.Builder.m_20704_(RuneRing::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.1F).m_20702_(10).m_20717_(20).m_20716_().m_20712_("goetybossservants:rune_ring"));

    // ---- Sculk entities, heads, warden core, loot and creative tab --------------------------
    public static final RegistryObject<EntityType<SculkZombie>> SCULK_ZOMBIE = ENTITIES.register("sculk_zombie", () ->
            EntityType.Builder.m_20704_(SculkZombie::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.95F).m_20702_(10).m_20712_("goetybossservants:sculk_zombie"));
    /**
     * The sculk zombie, mire, tentacle and glob are likewise unconditional and have no item.
     */
    public static final RegistryObject<EntityType<SculkMire>> SCULK_MIRE = ENTITIES.register("sculk_mire", () ->
            EntityType.Builder.m_20704_(SculkMire::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.1F).m_20702_(10).m_20717_(20).m_20716_().m_20712_("goetybossservants:sculk_mire"));
    public static final RegistryObject<EntityType<SculkTentacle>> SCULK_TENTACLE = ENTITIES.register("sculk_tentacle", () ->
            EntityType.Builder.m_20704_(SculkTentacle::new, MobCategory.MISC)
                    .m_20699_(1.4F, 2.0F).m_20702_(10).m_20717_(1).m_20716_().m_20712_("goetybossservants:sculk_tentacle"));
    public static final RegistryObject<EntityType<SculkGlob>> SCULK_GLOB = ENTITIES.register("sculk_glob", () ->
            EntityType.Builder.m_20704_(SculkGlob::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F).m_20702_(8).m_20717_(1).m_20716_().m_20712_("goetybossservants:sculk_glob"));
    /**
     * One block, one item and one block entity type serve every material. The tab tells the
     * materials apart through MaterialMonstrosityHeadItem.create(material) stacks rather than
     * through separate registrations.
     */
    public static final RegistryObject<Block> MATERIAL_MONSTROSITY_HEAD = BLOCKS.register("material_monstrosity_head", MaterialMonstrosityHeadBlock::new);
    /**
     * Resolves the head block lazily inside the supplier, which relies on blocks being registered
     * before items.
     */
    public static final RegistryObject<Item> MATERIAL_MONSTROSITY_HEAD_ITEM = ITEMS.register("material_monstrosity_head", () ->
            new MaterialMonstrosityHeadItem(MATERIAL_MONSTROSITY_HEAD.get(), new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * Binds the block entity type to the single material head block, so every material's placed
     * head shares this one type.
     */
    public static final RegistryObject<BlockEntityType<MaterialMonstrosityHeadBlockEntity>> MATERIAL_MONSTROSITY_HEAD_BE = BLOCK_ENTITIES.register("material_monstrosity_head", () ->
            BlockEntityType.Builder.m_155273_(MaterialMonstrosityHeadBlockEntity::new, MATERIAL_MONSTROSITY_HEAD.get()).m_58966_(null));
    /**
     * The warden core block, its plain BlockItem and its block entity type all use the name
     * warden_core in three separate registries. This is allowed because a name only has to be
     * unique within one registry.
     */
    public static final RegistryObject<Block> WARDEN_CORE = BLOCKS.register("warden_core", WardenCoreBlock::new);
    /**
     * A plain BlockItem with rare rarity, unlike the two head items, which use epic rarity and
     * their own item classes.
     */
    public static final RegistryObject<Item> WARDEN_CORE_ITEM = ITEMS.register("warden_core", () ->
            new BlockItem(WARDEN_CORE.get(), new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<BlockEntityType<WardenCoreBlockEntity>> WARDEN_CORE_BE = BLOCK_ENTITIES.register("warden_core", () ->
            BlockEntityType.Builder.m_155273_(WardenCoreBlockEntity::new, WARDEN_CORE.get()).m_58966_(null));
    /**
     * Passes AddItemModifier.CODEC itself as the supplier, so the codec is taken only when the
     * loot modifier serializer registry fires.
     */
    public static final RegistryObject<Codec<AddItemModifier>> ADD_ITEM = LOOT_MODIFIERS.register("add_item", AddItemModifier.CODEC);

    /**
     * Builds the single creative tab. The icon is a lambda, so the netherite head stack is created
     * only when the tab needs its icon, and withTabsBefore places this tab after the given vanilla
     * tab. The display callback runs whenever the tab's contents are rebuilt and adds entries in a
     * fixed order: warden core, material heads, Mira heads, soul items, then spawn eggs.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("goetybossservants", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.goetybossservants")).m_257737_(() -> MaterialMonstrosityHeadItem.create(MonstrosityMaterial.NETHERITE)).withTabsBefore(CreativeModeTabs.f_256731_).m_257501_((parameters, output) -> {
        // Added as an Item, while the heads below are added as prepared ItemStacks because their
        // material or variant is set on the stack.
        output.m_246326_(WARDEN_CORE_ITEM.get());
        // Adds one head stack per material, in enum order. NETHERITE gives the same kind of stack
        // that the tab uses as its icon.
        for (MonstrosityMaterial material : MonstrosityMaterial.values()) {
            output.m_246342_(MaterialMonstrosityHeadItem.create(material));
        }
        // This field is null when the meowhem flag was false, and calling get() on it would then
        // throw, so the Mira heads are skipped entirely.
        if (MIRA_MONSTROSITY_HEAD_ITEM != null) {
            // Adds one stack per MiraVariant value.
            for (MiraVariant variant : MiraVariant.values()) {
                ItemStack head = new ItemStack(MIRA_MONSTROSITY_HEAD_ITEM.get());
                // MIRA gets a bare stack with no variant written, while every other value is
                // tagged through setVariant before being added.
                if (variant != MiraVariant.MIRA) MiraMonstrosityHeadItem.setVariant(head, variant);
                output.m_246342_(head);
            }
        }
        // Arrays.asList accepts null elements, unlike List.of, which throws on them, so soul
        // fields of absent mods can be listed here and filtered one line below. The list names all
        // sixteen soul fields declared above. A new soul item appears in the tab only if it is
        // added to this list.
        for (RegistryObject<Item> soul : Arrays.asList(
                CAPTAIN_CORNELIA_SOUL, VOID_BLOSSOM_SOUL, NIGHT_LICH_SOUL, OLD_CHAMPION_SOUL, RETURNING_KNIGHT_SOUL,
                NETHERMAN_SOUL, MINOSHROOM_SOUL, HYDRA_SOUL, TWILIGHT_LICH_SOUL, SNOW_QUEEN_SOUL, NAGA_SOUL, ALPHA_YETI_SOUL,
                WROUGHTNAUT_SOUL, FROSTMAW_SOUL, MOWZIE_NAGA_SOUL, UMVUTHI_SOUL)) {
            // Skips null entries. For example, with only Twilight Forest's flag true, its six
            // souls are added and the other ten are skipped.
            if (soul != null) output.m_246326_(soul.get());
        }
        // Spawn eggs are unconditional and come last, one per material in enum order.
        MONSTROSITY_SPAWN_EGGS.values().forEach(egg -> output.m_246326_(egg.get()));
    }).m_257652_());

    /**
     * Must receive the mod event bus, because Forge fires registration events there. If this is
     * the first use of the class, reading ENTITIES runs all the static initializers above, so
     * every ifLoaded check and the material loop finish before any register is attached.
     */
    public static void register(IEventBus modBus) {
        // Attaching the register is what lets Forge call the stored suppliers during its registry
        // event. A register that is never attached leaves its RegistryObjects unresolved, and
        // their get() calls fail.
        ENTITIES.register(modBus);
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        LOOT_MODIFIERS.register(modBus);
        TABS.register(modBus);
        // Effects, particles and menus are declared in their own classes but attached here, so
        // this method attaches nine registers in total.
        ModEffects.EFFECTS.register(modBus);
        ModParticles.PARTICLES.register(modBus);
        ModMenus.MENUS.register(modBus);
    }
}
