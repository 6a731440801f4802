/*
 * Sets up the mod on the Forge mod event bus. The constructor registers the common config, hands
 * the bus to ModRegistry, and subscribes listeners for entity attributes, creative tabs and common
 * setup. Each optional integration is reached only through a ModCompat check, so a compat class is
 * called only when its check passes. The attribute and tab listeners read registry objects created
 * by ModRegistry.register, which the constructor calls on the same bus before adding them.
 */
package com.privavan.goetybossservants;

import com.privavan.goetybossservants.compat.AquamiraeCompat;
import com.privavan.goetybossservants.compat.BmdCompat;
import com.privavan.goetybossservants.compat.KnightQuestCompat;
import com.privavan.goetybossservants.compat.MeowhemCompat;
import com.privavan.goetybossservants.compat.ModCompat;
import com.privavan.goetybossservants.compat.MowzieCompat;
import com.privavan.goetybossservants.compat.PatchouliMolds;
import com.privavan.goetybossservants.compat.SoulslikeCompat;
import com.privavan.goetybossservants.compat.TwilightCompat;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityIronGolem;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;
import com.privavan.goetybossservants.entity.monstrosity.SculkZombie;
import com.privavan.goetybossservants.item.MaterialMonstrosityHeadItem;
import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegistryObject;

@Mod(GoetyBossServants.MOD_ID)
public class GoetyBossServants {

    public static final String MOD_ID = "goetybossservants";

    public GoetyBossServants() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // The spec is registered under a fixed file name, so the settings live in
        // goetybossservants-common.toml.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ServantConfig.SPEC,
                "goetybossservants-common.toml");

        ModRegistry.register(modBus);

        modBus.addListener(this::registerAttributes);
        modBus.addListener(this::addCreativeTabItems);
        modBus.addListener(this::commonSetup);

        // Compat event hooks are registered here in the constructor; Aquamirae and Mowzie are
        // checked only in the attribute listener below.
        if (ModCompat.meowhem()) {
            MeowhemCompat.registerEvents();
        }

        if (ModCompat.bmd()) {
            BmdCompat.registerEvents();
        }

        if (ModCompat.soulslike()) {
            SoulslikeCompat.registerEvents();
        }

        if (ModCompat.knightquest()) {
            KnightQuestCompat.registerEvents();
        }

        if (ModCompat.twilight()) {
            TwilightCompat.registerEvents();
        }
    }

    private void registerAttributes(EntityAttributeCreationEvent event) {
        // Each map entry pairs a material with its entity type, and every type gets attributes
        // built from that same material, so adding a material to the map is enough to give its
        // type attributes.
        ModRegistry.MONSTROSITIES.forEach((material, type) ->
                event.put(type.get(), MaterialMonstrosity.createAttributes(material).m_22265_()));
        event.put(ModRegistry.MONSTROSITY_IRON_GOLEM.get(), MonstrosityIronGolem.createAttributes().m_22265_());
        event.put(ModRegistry.SCULK_ZOMBIE.get(), SculkZombie.createAttributes().m_22265_());

        // Compat entity types get their attributes from their own classes, each behind the same
        // ModCompat check used for its events.
        if (ModCompat.meowhem()) {
            MeowhemCompat.registerAttributes(event);
        }

        if (ModCompat.aquamirae()) {
            AquamiraeCompat.registerAttributes(event);
        }

        if (ModCompat.bmd()) {
            BmdCompat.registerAttributes(event);
        }

        if (ModCompat.soulslike()) {
            SoulslikeCompat.registerAttributes(event);
        }

        if (ModCompat.knightquest()) {
            KnightQuestCompat.registerAttributes(event);
        }

        if (ModCompat.twilight()) {
            TwilightCompat.registerAttributes(event);
        }

        if (ModCompat.mowzie()) {
            MowzieCompat.registerAttributes(event);
        }
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Mold registration is queued with enqueueWork so it runs on the main thread rather than
        // inside the parallel setup event, and only when a mod with id patchouli is loaded.
        if (ModCompat.isLoaded("patchouli")) {
            event.enqueueWork(PatchouliMolds::register);
        }
    }

    private void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
        // Tab keys are compared by reference; each of the three matched tabs gets its own items
        // and any other tab gets none from here.
        if (event.getTabKey() == CreativeModeTabs.f_256791_) {
            accept(event, ModRegistry.MIRA_MONSTROSITY_HEAD_ITEM);
            // A fresh head stack is built for every MonstrosityMaterial constant, so a new enum
            // constant shows up in this tab without further changes.
            for (MonstrosityMaterial material : MonstrosityMaterial.values()) {
                event.m_246342_(MaterialMonstrosityHeadItem.create(material));
            }
        } else if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            ModRegistry.MONSTROSITY_SPAWN_EGGS.values().forEach(event::accept);
        } else if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            // The warden core is added directly, while the soul items below go through the
            // null-guarding accept helper.
            event.accept(ModRegistry.WARDEN_CORE_ITEM);
            accept(event, ModRegistry.CAPTAIN_CORNELIA_SOUL);
            accept(event, ModRegistry.VOID_BLOSSOM_SOUL);
            accept(event, ModRegistry.NIGHT_LICH_SOUL);
            accept(event, ModRegistry.OLD_CHAMPION_SOUL);
            accept(event, ModRegistry.RETURNING_KNIGHT_SOUL);
            accept(event, ModRegistry.NETHERMAN_SOUL);
            accept(event, ModRegistry.MINOSHROOM_SOUL);
            accept(event, ModRegistry.HYDRA_SOUL);
            accept(event, ModRegistry.TWILIGHT_LICH_SOUL);
            accept(event, ModRegistry.SNOW_QUEEN_SOUL);
            accept(event, ModRegistry.NAGA_SOUL);
            accept(event, ModRegistry.ALPHA_YETI_SOUL);
            accept(event, ModRegistry.WROUGHTNAUT_SOUL);
            accept(event, ModRegistry.FROSTMAW_SOUL);
            accept(event, ModRegistry.MOWZIE_NAGA_SOUL);
            accept(event, ModRegistry.UMVUTHI_SOUL);
        }
    }

    // Soul items of optional integrations may be absent
    private static void accept(BuildCreativeModeTabContentsEvent event, RegistryObject<Item> item) {
        if (item != null) {
            event.accept(item);
        }
    }
}
