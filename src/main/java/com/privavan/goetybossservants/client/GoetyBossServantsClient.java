/*
 * Registers the client-side pieces of the mod when the client initializes. Attributes and
 * Patchouli molds are deferred to the client-started event. Everything else is registered directly
 * inside onInitializeClient: renderers for the monstrosity, attack and sculk entities, a particle
 * provider, a screen for the lapis enchanting menu, block entity and item renderers, and a tick
 * hook. Compat renderers are registered only for mods that ModCompat reports as loaded.
 * Initialization ends by handing a client self-test class name to the main mod class.
 */
package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.GoetyBossServants;
import com.privavan.goetybossservants.compat.ModCompat;
import com.privavan.goetybossservants.compat.PatchouliMolds;
import com.privavan.goetybossservants.entity.monstrosity.SculkZombie;
import com.privavan.goetybossservants.registry.ModMenus;
import com.privavan.goetybossservants.registry.ModParticles;
import com.privavan.goetybossservants.registry.ModRegistry;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_3929;
import net.minecraft.class_5616;

public class GoetyBossServantsClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Attributes and Patchouli molds are registered once the client has started.
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            ModRegistry.registerAttributes();
            // PatchouliMolds is only called when the patchouli mod is present.
            if (ModCompat.isLoaded("patchouli")) PatchouliMolds.register();
        });

        // Every monstrosity type shares the material renderer.
        ModRegistry.MONSTROSITIES.values().forEach(type ->
            EntityRendererRegistry.register(type, MaterialMonstrosityRenderer::new));
        // The iron golem monstrosity is bound to its own renderer here, apart from the shared
        // material renderer.
        EntityRendererRegistry.register(ModRegistry.MONSTROSITY_IRON_GOLEM,
            MonstrosityIronGolemRenderer::new);

        // Boss attack entities.
        EntityRendererRegistry.register(ModRegistry.DIAMOND_SPIKE, DiamondSpikeRenderer::new);
        EntityRendererRegistry.register(ModRegistry.NETHERITE_RIFT, NetheriteRiftRenderer::new);
        EntityRendererRegistry.register(ModRegistry.GROUND_UPHEAVAL, GroundUpheavalRenderer::new);
        EntityRendererRegistry.register(ModRegistry.RUNE_RING, RuneRingRenderer::new);
        EntityRendererRegistry.register(ModRegistry.MONSTROSITY_BOLT, MonstrosityBoltRenderer::new);
        EntityRendererRegistry.register(ModRegistry.LIGHTNING_ROD_STAKE, LightningRodStakeRenderer::new);
        EntityRendererRegistry.register(ModRegistry.ELECTRIC_RING, ElectricRingRenderer::new);
        EntityRendererRegistry.register(ModRegistry.NETHERITE_METEOR, NetheriteMeteorRenderer::new);

        // The gold coin particle type is bound to its provider so the client can create instances
        // of it.
        ParticleFactoryRegistry.getInstance().register(ModParticles.GOLD_COIN,
            GoldCoinParticle.Provider::new);

        // This binds the lapis enchanting menu type to the LapisEnchantScreen constructor, which
        // builds the screen the client opens for that menu.
        class_3929.method_17542(ModMenus.LAPIS_ENCHANTING, LapisEnchantScreen::new);

        // HellSky.tick is called at the end of every client tick.
        ClientTickEvents.END_CLIENT_TICK.register(HellSky::tick);

        // The static hook on SculkZombie is only assigned during client initialization, so it
        // receives the shared SculkPuppets instance on the client side.
        SculkZombie.CLIENT = SculkPuppets.INSTANCE;
        EntityRendererRegistry.register(ModRegistry.SCULK_ZOMBIE, SculkZombieRenderer::new);

        EntityRendererRegistry.register(ModRegistry.SCULK_MIRE, SculkMireRenderer::new);
        EntityRendererRegistry.register(ModRegistry.SCULK_TENTACLE, SculkTentacleRenderer::new);
        EntityRendererRegistry.register(ModRegistry.SCULK_GLOB, SculkGlobRenderer::new);

        // Block entity and item renderers for the material head and the warden core.
        class_5616.method_32144(ModRegistry.MATERIAL_MONSTROSITY_HEAD_BE,
            MaterialHeadRenderer.BlockRenderer::new);
        // The warden core block entity gets its renderer here; the material head uses a nested
        // BlockRenderer.
        class_5616.method_32144(ModRegistry.WARDEN_CORE_BE, WardenCoreRenderer::new);
        BuiltinItemRendererRegistry.INSTANCE.register(ModRegistry.MATERIAL_MONSTROSITY_HEAD_ITEM,
            new MaterialHeadRenderer.ItemRenderer());

        // Renderers for compat mods, registered only when the mod is loaded.
        if (ModCompat.aquamirae()) AquamiraeClient.registerRenderers();
        if (ModCompat.bmd()) BmdClient.registerRenderers();
        if (ModCompat.soulslike()) SoulslikeClient.registerRenderers();
        if (ModCompat.knightquest()) KnightQuestClient.registerRenderers();
        // Twilight compat needs two calls: its renderers and the separate tesseract client
        // registration.
        if (ModCompat.twilight()) {
            TwilightClient.registerRenderers();
            TwilightTesseractClient.register();
        }

        // The self-test class is passed by its fully qualified name as a string rather than
        // referenced as a type.
        GoetyBossServants.startSelfTest("com.privavan.goetybossservants.debug.ClientSelfTest");
    }
}
