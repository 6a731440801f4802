/*
 * Tests two features of a started mod. The first test decodes the add_item global loot modifier
 * from JSON through its registered codec and applies it to two loot contexts that differ only in
 * table id. The second places a Warden Core through its item, then renders the block entity once
 * per tick to measure when its glow peaks and how long it stays lit. The ModHost is kept in a
 * static field because the second test also reads the registered block entity renderers from it.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.privavan.goetybossservants.block.WardenCoreBlock;
import com.privavan.goetybossservants.block.WardenCoreBlockEntity;
import com.privavan.goetybossservants.registry.ModRegistry;
import host.ModHost;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The add_item loot modifier and the Warden Core block on a started mod. */
class LootAndWardenCoreTest {
    /**
     * Set once in start and read by both tests, for the registry lookup and for the renderer
     * table.
     */
    private static ModHost host;

    @BeforeAll
    static void start() throws Exception {
        host = ModHost.start(Set.of());
    }

    @Test
    void theAddItemModifierAddsItsItemOnlyWhenItsConditionsHold() {
        // The codec is found by its registry name, so the test decodes the modifier by the same
        // route a data-driven JSON file takes.
        Codec<? extends IGlobalLootModifier> codec = host.registry(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)
                .getValue(new ResourceLocation("goetybossservants", "add_item"));
        // The JSON sets one forge:loot_table_id condition on the warden table and names the Warden
        // Core as the item to add.
        IGlobalLootModifier modifier = codec.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"conditions\": [{"
                + "\"condition\": \"forge:loot_table_id\", \"loot_table_id\": \"minecraft:entities/warden\"}],"
                + " \"item\": \"goetybossservants:warden_core\"}"));

        // Both calls start from an empty list, so any stack in a result came from the modifier.
        ObjectArrayList<ItemStack> warden = modifier.apply(new ObjectArrayList<>(),
                new LootContext(RandomSource.m_216327_(), new ResourceLocation("minecraft:entities/warden"), Map.of()));
        ObjectArrayList<ItemStack> zombie = modifier.apply(new ObjectArrayList<>(),
                new LootContext(RandomSource.m_216327_(), new ResourceLocation("minecraft:entities/zombie"), Map.of()));

        // The warden table gets exactly one stack holding one Warden Core; the zombie table gets
        // nothing because its condition fails.
        assertEquals(1, warden.size());
        assertEquals(ModRegistry.WARDEN_CORE_ITEM.get(), warden.get(0).m_41720_());
        assertEquals(1, warden.get(0).m_41613_());
        assertTrue(zombie.isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    void aPlacedWardenCoreFacesItsPlacerAndBeatsByItsLevelsTime() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        // This rotation of 90 on the placer is what the WEST facing asserted below depends on.
        player.m_146922_(90.0F);
        ItemStack item = new ItemStack(ModRegistry.WARDEN_CORE_ITEM.get());
        player.m_21008_(InteractionHand.MAIN_HAND, item);
        // A block is set directly under pos first; the item is then used on that block's top face,
        // so the core lands at pos itself.
        BlockPos pos = new BlockPos(3, 64, -7);
        level.m_7731_(pos.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
        item.m_41720_().m_6225_(new UseOnContext(level, player, InteractionHand.MAIN_HAND, pos.m_7495_(), Direction.UP));

        assertEquals(Direction.WEST, level.m_8055_(pos).m_61143_(WardenCoreBlock.FACING));
        WardenCoreBlockEntity core = assertInstanceOf(WardenCoreBlockEntity.class, level.m_7702_(pos));

        // The renderer comes from the host's registered provider for the Warden Core block entity
        // type, built with a fresh model set.
        BlockEntityRenderer<WardenCoreBlockEntity> renderer = ((BlockEntityRendererProvider<WardenCoreBlockEntity>) host.renderers
                .getBlockEntityRenderers().get(ModRegistry.WARDEN_CORE_BE.get())).m_173570_(
                        new BlockEntityRendererProvider.Context(new EntityModelSet()));
        List<Float> glow = new ArrayList<>();
        List<Long> peaks = new ArrayList<>();
        // Each of the 80 ticks advances the level once and then renders once at partial tick 0.
        // The overriding BufferBuilder drops everything except the alpha of the last colour call.
        for (int tick = 0; tick < 80; tick++) {
            level.m_8793_(() -> true);
            float[] alpha = {0.0F};
            renderer.m_6922_(core, 0.0F, new PoseStack(), type -> new BufferBuilder() {
                @Override
                public VertexConsumer m_85950_(float red, float green, float blue, float a) {
                    alpha[0] = a;
                    return this;
                }
            }, 0, 0);
            glow.add(alpha[0]);
            // An alpha of exactly 1.0 marks a peak, and the level's game time at that tick is
            // stored so the gap between peaks can be measured.
            if (alpha[0] == 1.0F) {
                peaks.add(level.m_46467_());
            }
        }

        // A beat every 40 ticks, fading over 10 of them.
        assertEquals(2, peaks.size());
        // Over 80 ticks two peaks fit, and their game times must differ by exactly 40.
        assertEquals(40L, peaks.get(1) - peaks.get(0));
        // Any alpha above zero counts as lit: 20 lit ticks over two beats is 10 per beat, so
        // between beats the alpha must fall to exactly zero.
        assertEquals(20, glow.stream().filter(a -> a > 0.0F).count());
    }
}
