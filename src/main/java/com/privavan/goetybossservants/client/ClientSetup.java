/*
 * Subscribes on the mod event bus, on the client only, to wire up client-side pieces. During setup
 * it hands SculkZombie its puppet hook and registers the lapis enchanting screen on the main
 * thread. It also adds optional-mod listeners and the throne saddle scaling. The other handlers
 * register the gold coin particle, Mowzie's layers, and the entity and block entity renderers.
 * Each optional mod's registration is guarded by its ModCompat check.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.client.compat.AstemirPuppets;
import com.privavan.goetybossservants.compat.ModCompat;
import com.privavan.goetybossservants.entity.monstrosity.SculkZombie;
import com.privavan.goetybossservants.registry.ModMenus;
import com.privavan.goetybossservants.registry.ModParticles;
import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Client-only wiring: renderers, particles, layers and menu screens. */
@Mod.EventBusSubscriber(modid = "goetybossservants", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // sculk zombies reach their client-side puppet code through this hook
        SculkZombie.CLIENT =
                SculkPuppets.INSTANCE;
        // FMLClientSetupEvent can be handled off the main thread, so the screen registration is
        // deferred through enqueueWork.
        event.enqueueWork(() -> MenuScreens.<EnchantmentMenu, LapisEnchantScreen>m_96206_(
                ModMenus.LAPIS_ENCHANTING.get(),
                (menu, inventory, title) -> new LapisEnchantScreen(menu, inventory, title)
        ));
        // AstemirPuppets is only touched when AstemirLib is loaded
        if (ModCompat.isLoaded("astemirlib")) {
            // The AstemirPuppets method reference is only evaluated inside this guard.
            MinecraftForge.EVENT_BUS
                    .addListener(AstemirPuppets::onRenderTick);
        }
        // Saddle scaling is only set up when Mowzie's mod is present, and the same check guards
        // its layers and renderers below.
        if (ModCompat.mowzie()) {
            ThroneSaddleLayer.registerScaling();
        }
    }

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // The particle factory receives the sprite set registered for GOLD_COIN.
        event.registerSpriteSet(ModParticles.GOLD_COIN.get(), GoldCoinParticle.Provider::new);
    }

    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // Layers are only added when Mowzie's mod is present.
        if (ModCompat.mowzie()) {
            MowzieClient.addLayers(event);
        }
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Every entry in MONSTROSITIES, whatever its material, shares the
        // MaterialMonstrosityRenderer constructor.
        ModRegistry.MONSTROSITIES.values().forEach(type ->
                event.registerEntityRenderer(type.get(), MaterialMonstrosityRenderer::new));
        event.registerEntityRenderer(ModRegistry.MONSTROSITY_IRON_GOLEM.get(), MonstrosityIronGolemRenderer::new);
        event.registerEntityRenderer(ModRegistry.DIAMOND_SPIKE.get(), DiamondSpikeRenderer::new);
        event.registerEntityRenderer(ModRegistry.NETHERITE_RIFT.get(), NetheriteRiftRenderer::new);
        event.registerEntityRenderer(ModRegistry.GROUND_UPHEAVAL.get(), GroundUpheavalRenderer::new);
        event.registerEntityRenderer(ModRegistry.RUNE_RING.get(), RuneRingRenderer::new);
        event.registerEntityRenderer(ModRegistry.MONSTROSITY_BOLT.get(), MonstrosityBoltRenderer::new);
        event.registerEntityRenderer(ModRegistry.LIGHTNING_ROD_STAKE.get(), LightningRodStakeRenderer::new);
        event.registerEntityRenderer(ModRegistry.ELECTRIC_RING.get(), ElectricRingRenderer::new);
        event.registerEntityRenderer(ModRegistry.NETHERITE_METEOR.get(), NetheriteMeteorRenderer::new);
        event.registerEntityRenderer(ModRegistry.SCULK_ZOMBIE.get(), SculkZombieRenderer::new);
        event.registerEntityRenderer(ModRegistry.SCULK_MIRE.get(), SculkMireRenderer::new);
        event.registerEntityRenderer(ModRegistry.SCULK_TENTACLE.get(), SculkTentacleRenderer::new);
        event.registerEntityRenderer(ModRegistry.SCULK_GLOB.get(), SculkGlobRenderer::new);
        // Block entity renderers go through the same event as the entity renderers.
        event.registerBlockEntityRenderer(ModRegistry.MATERIAL_MONSTROSITY_HEAD_BE.get(),
                MaterialHeadRenderer.BlockRenderer::new);
        event.registerBlockEntityRenderer(ModRegistry.WARDEN_CORE_BE.get(), WardenCoreRenderer::new);
        // renderers for the optional mods, only when each one is loaded
        if (ModCompat.meowhem()) {
            MeowhemClient.registerRenderers(event);
        }
        if (ModCompat.aquamirae()) {
            AquamiraeClient.registerRenderers(event);
        }
        if (ModCompat.bmd()) {
            BmdClient.registerRenderers(event);
        }
        if (ModCompat.soulslike()) {
            SoulslikeClient.registerRenderers(event);
        }
        if (ModCompat.knightquest()) {
            KnightQuestClient.registerRenderers(event);
        }
        if (ModCompat.twilight()) {
            TwilightClient.registerRenderers(event);
        }
        if (ModCompat.mowzie()) {
            MowzieClient.registerRenderers(event);
        }
    }
}
