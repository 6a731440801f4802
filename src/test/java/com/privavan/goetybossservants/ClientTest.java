/*
 * Exercises client-side code on a host started with every optional mod. Each built entity renderer
 * and each of the three block entity renderers draws into a buffer source that only records the
 * render types asked for. The material test checks those recorded types for texture paths, the
 * gold-coin test drives its particle provider with a recording sprite set, and the fog test posts
 * client ticks and a fog-colour event to the Forge event bus to see the netherite storm tint it.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.privavan.goetybossservants.client.GoldCoinParticle;
import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;
import com.privavan.goetybossservants.registry.ModParticles;
import com.privavan.goetybossservants.registry.ModRegistry;
import host.ModHost;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The client side on a started mod: renderers, the gold-coin particle and the hell sky. */
class ClientTest {
    private static ModHost host;

    @BeforeAll
    static void start() throws Exception {
        host = ModHost.start(ModHost.optionalMods());
    }

    @SuppressWarnings("unchecked")
    private static List<String> render(EntityRenderer<?> renderer, Entity entity) {
        // Render types are recorded in the order they are asked for; each gets a new
        // BufferBuilder, so nothing is kept of what is drawn.
        List<String> types = new ArrayList<>();
        ((EntityRenderer<Entity>) renderer).m_7392_(entity, 0.0F, 0.5F, new PoseStack(), type -> {
            types.add(type.toString());
            return new BufferBuilder();
        }, 0xF000F0);
        return types;
    }

    @Test
    @SuppressWarnings("unchecked")
    void everyRegisteredRendererRendersItsEntityOrBlock() {
        ClientLevel level = new ClientLevel();
        // Each renderer gets a fresh entity of its own type in a new ClientLevel.
        host.builtRenderers.forEach((type, renderer) -> {
            Entity entity = type.m_20615_(level);
            if (entity instanceof LivingEntity living) {
                // Living entities get an item in the main hand, so the held-item drawing paths run
                // as well.
                living.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42430_));
            }
            render(renderer, entity);
            // The entity type is the failure message, naming the renderer whose m_5478_ returned
            // null.
            assertNotNull(((EntityRenderer<Entity>) renderer).m_5478_(entity), type.toString());
        });
        Map<BlockEntityType<?>, Block> blocks = Map.of(ModRegistry.WARDEN_CORE_BE.get(), ModRegistry.WARDEN_CORE.get(),
                ModRegistry.MATERIAL_MONSTROSITY_HEAD_BE.get(), ModRegistry.MATERIAL_MONSTROSITY_HEAD.get(),
                ModRegistry.MIRA_MONSTROSITY_HEAD_BE.get(), ModRegistry.MIRA_MONSTROSITY_HEAD.get());
        // Exactly these three block entity types may have renderers; one more or one fewer fails.
        assertEquals(blocks.keySet(), host.renderers.getBlockEntityRenderers().keySet());
        host.renderers.getBlockEntityRenderers().forEach((type, provider) -> {
            // Placing the matching block at the origin with flag 3 gives the level a block entity
            // there, which is read back and handed to the built renderer.
            level.m_7731_(BlockPos.f_121853_, blocks.get(type).m_49966_(), 3);
            ((BlockEntityRendererProvider<BlockEntity>) provider).m_173570_(new BlockEntityRendererProvider.Context(new EntityModelSet()))
                    .m_6922_(level.m_7702_(BlockPos.f_121853_), 0.5F, new PoseStack(), type1 -> new BufferBuilder(), 0xF000F0, 0);
        });
    }

    @Test
    void theMaterialRendererDrawsEachMaterialInItsOwnTexture() {
        ClientLevel level = new ClientLevel();
        // Each material gets its own entity and its own run of the type's renderer.
        for (MonstrosityMaterial material : MonstrosityMaterial.values()) {
            MaterialMonstrosity monstrosity = ModRegistry.MONSTROSITIES.get(material).get().m_20615_(level);
            String body = "goetybossservants:textures/entity/monstrosity/" + material.getId() + "/"
                    + material.getId() + "_monstrosity.png";
            List<String> drawn = render(host.builtRenderers.get(monstrosity.m_6095_()), monstrosity);
            // The first render type must name the body texture "<id>/<id>_monstrosity.png" under
            // the material's folder.
            assertTrue(drawn.get(0).contains(body), material + ": " + drawn);
            // Any render type naming a monstrosity texture must stay in this material's folder, so
            // no layer draws another material's texture.
            assertTrue(drawn.stream().allMatch(type -> !type.contains("textures/entity/monstrosity/")
                    || type.contains("/monstrosity/" + material.getId() + "/")), material + ": " + drawn);
        }
    }

    @Test
    void theGoldCoinProviderMakesAGoldCoin() {
        SimpleParticleType type = ModParticles.GOLD_COIN.get();
        List<Integer> asked = new ArrayList<>();
        @SuppressWarnings("unchecked")
        ParticleEngine.SpriteParticleRegistration<SimpleParticleType> registration =
                (ParticleEngine.SpriteParticleRegistration<SimpleParticleType>) host.particles.getProviders().get(type);
        // The sprite set records the age it is asked for and returns null; the particle is made at
        // height 64 with small velocities.
        Particle coin = registration.m_107419_((age, lifetime) -> {
            asked.add(age);
            return null;
        }).m_6966_(type, new ClientLevel(), 0, 64, 0, 0.1, 0.2, 0.1);

        float size = assertInstanceOf(GoldCoinParticle.class, coin).m_5902_(0.0F);
        // The size is checked as a range because it is not a single fixed number.
        assertTrue(size >= 0.18F && size <= 0.24F, "size " + size);
        // The provider must ask the sprite set exactly once, with age 0.
        assertEquals(List.of(0), asked);
    }

    @Test
    void aStormingNetheriteMonstrosityTurnsTheFogToHellWhileThePlayerIsInRange() {
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer(level);
        // The client is pointed at this level and player before any tick is posted.
        minecraft.f_91073_ = level;
        minecraft.f_91074_ = player;
        MaterialMonstrosity netherite = ModRegistry.MONSTROSITIES.get(MonstrosityMaterial.NETHERITE).get().m_20615_(level);
        level.m_7967_(netherite);
        level.m_7967_(player);
        // A 600-tick storm outlasts both 40-tick runs below, 80 ticks in all.
        netherite.startStorm(600);

        player.m_6034_(10.0D, 0.0D, 0.0D);
        float[] near = fogAfterTicks(40);
        // Ten blocks past hellSkyRange puts the player outside the range.
        player.m_6034_(netherite.hellSkyRange() + 10.0D, 0.0D, 0.0D);
        float[] far = fogAfterTicks(40);

        // Near the storm the red must exceed the green by more than 0.2 and the green must exceed
        // the blue.
        assertTrue(near[0] > near[1] + 0.2F && near[1] > near[2], "tinted red: " + near[0] + " " + near[1] + " " + near[2]);
        // Out of range the grey 0.5 given to the event must come back unchanged.
        assertEquals(List.of(0.5F, 0.5F, 0.5F), List.of(far[0], far[1], far[2]));
    }

    private static float[] fogAfterTicks(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Only END-phase client ticks are posted, one per tick asked for.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
        // The event starts from an even grey of 0.5 in each channel, which the fog handlers may
        // change.
        ViewportEvent.ComputeFogColor fog = new ViewportEvent.ComputeFogColor(new Camera(), 1.0D, 0.5F, 0.5F, 0.5F);
        MinecraftForge.EVENT_BUS.post(fog);
        return new float[] {fog.getRed(), fog.getGreen(), fog.getBlue()};
    }
}
