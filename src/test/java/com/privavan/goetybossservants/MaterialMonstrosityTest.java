/*
 * Tests the material monstrosities' cycle of death and revival, and their ownership across saving
 * and loading. A killed monstrosity must drop one head item carrying its material, owner, owner
 * name and custom name. Placing that head on a frame built by frame decides the outcome: it
 * revives only on a frame of the head's own material. placeHead sets the head block and then calls
 * the block's placement hook, so the block's own logic decides what happens. AROUND is the box
 * searched for drops and living monstrosities.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;
import com.privavan.goetybossservants.item.MaterialMonstrosityHeadItem;
import com.privavan.goetybossservants.registry.ModRegistry;
import host.ModHost;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The material monstrosities: revived from their heads, and each material's own attacks in a fight. */
class MaterialMonstrosityTest {
    /**
     * Spans x and z from -60 to 60 and y from -10 to 120, which covers both frames, at x 0 and x
     * 40, and anything dropped near them.
     */
    private static final AABB AROUND = new AABB(-60, -10, -60, 60, 120, 60);

    @BeforeAll
    static void start() throws Exception {
        ModHost.start(Set.of());
    }

    /**
     * Spawns a monstrosity of the material from its registry entry and sets its owner before it
     * joins the level.
     */
    private static MaterialMonstrosity monstrosity(ServerLevel level, MonstrosityMaterial material, ServerPlayer owner) {
        MaterialMonstrosity monstrosity = ModRegistry.MONSTROSITIES.get(material).get().m_20615_(level);
        monstrosity.setTrueOwner(owner);
        level.m_7967_(monstrosity);
        return monstrosity;
    }

    /** The revive frame of a material under the head spot: rows from the head's row down, symmetric along x. */
    private static void frame(ServerLevel level, BlockPos head, MonstrosityMaterial material) {
        // Row 0 is the head's own row, which the loop skips because placeHead sets the head; '~'
        // and '^' give no block. Column c goes at x offset c - 3 and row r at y offset -r, so the
        // 'H' at column 3 of row 2 lands two blocks straight below the head.
        String[] rows = {"~~~^~~~", "D#####D", "###H###", "~#####~", "~##D##~"};
        for (int row = 1; row < rows.length; row++) {
            for (int column = 0; column < 7; column++) {
                Block block = switch (rows[row].charAt(column)) {
                    case '#' -> material.fillBlock();
                    case 'D' -> ModBlocks.DIAMOND_MOLD_BLOCK.get();
                    case 'H' -> ModBlocks.REINFORCED_REDSTONE_BLOCK.get();
                    // No block means the position is left untouched.
                    default -> null;
                };
                if (block != null) {
                    level.m_7731_(head.m_7918_(column - 3, -row, 0), block.m_49966_(), 3);
                }
            }
        }
    }

    /** Sets the head block down as a player does, then the block's placement hook runs. */
    private static void placeHead(ServerLevel level, BlockPos pos, ServerPlayer placer, ItemStack head) {
        BlockState state = ModRegistry.MATERIAL_MONSTROSITY_HEAD.get().m_49966_();
        level.m_7731_(pos, state, 3);
        state.m_60734_().m_6402_(level, pos, state, placer, head);
    }

    @Test
    void aFallenMonstrosityLeavesItsHeadWhichRevivesItOnlyOnAFrameOfItsMaterial() {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level);
        level.m_7967_(owner);
        MaterialMonstrosity gold = monstrosity(level, MonstrosityMaterial.GOLD, owner);
        // A custom name is given so the test can check that it carries into the head and back onto
        // the revived monstrosity.
        gold.m_6593_(Component.m_237113_("Midas"));

        // One call with an amount of 100000 from a source built on a fresh zombie, then 120 ticks;
        // only after those ticks does the test expect the monstrosity removed and exactly one item
        // dropped.
        gold.m_6469_(level.m_269111_().m_269333_(EntityType.f_20501_.m_20615_(level)), 100000.0F);
        for (int tick = 0; tick < 120; tick++) {
            level.m_8793_(() -> true);
        }

        assertTrue(gold.m_213877_());
        List<ItemEntity> drops = level.m_6443_(ItemEntity.class, AROUND, drop -> true);
        assertEquals(1, drops.size());
        // The head carries the material, the owner's UUID, the owner's display name under
        // owner_name, and the custom name.
        ItemStack head = drops.get(0).m_32055_();
        assertEquals(MonstrosityMaterial.GOLD, MaterialMonstrosityHeadItem.getMaterial(head));
        assertEquals(owner.m_20148_(), MaterialMonstrosityHeadItem.getOwnerID(head));
        assertEquals(owner.m_5446_().getString(), head.m_41783_().m_128461_("owner_name"));
        assertEquals("Midas", MaterialMonstrosityHeadItem.getCustomName(head));

        // A copy of the head goes onto the iron frame so the original stack is still there for the
        // gold frame. Nothing may revive here, and the block above the placement must also be the
        // head block.
        BlockPos ironFrame = new BlockPos(40, 64, 0);
        frame(level, ironFrame, MonstrosityMaterial.IRON);
        placeHead(level, ironFrame, owner, head.m_41777_());
        assertTrue(level.m_6443_(MaterialMonstrosity.class, AROUND, MaterialMonstrosity::m_6084_).isEmpty());
        assertSame(ModRegistry.MATERIAL_MONSTROSITY_HEAD.get(), level.m_8055_(ironFrame.m_7494_()).m_60734_(),
                "on another material's frame the head stands as a two-block head");

        BlockPos goldFrame = new BlockPos(0, 64, 0);
        frame(level, goldFrame, MonstrosityMaterial.GOLD);
        // A different player places the head on the gold frame. The revived monstrosity must still
        // belong to the owner recorded in the head, and must keep its material and name. Its x of
        // 0.5 is the centre of the middle column, since column 3 sits at x offset 0.
        placeHead(level, goldFrame, new ServerPlayer(level), head);
        List<MaterialMonstrosity> revived = level.m_6443_(MaterialMonstrosity.class, AROUND, MaterialMonstrosity::m_6084_);
        assertEquals(1, revived.size());
        assertEquals(MonstrosityMaterial.GOLD, revived.get(0).material());
        assertSame(owner, revived.get(0).getTrueOwner());
        assertEquals("Midas", revived.get(0).m_7770_().getString());
        assertEquals(0.5D, revived.get(0).m_20185_(), "it rises at the frame's middle column");
        // The head's position is air afterwards, so the placement used the head up.
        assertTrue(level.m_8055_(goldFrame).m_60795_(), "the frame and head are used up");
    }

    @Test
    void breakingAPlacedHeadsUpperHalfGivesBackTheOneHead() {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level);
        level.m_7967_(owner);
        BlockPos lower = new BlockPos(0, 64, 0);
        // The head item is built directly, with an owner UUID written under owner, rather than
        // taken from a fallen monstrosity.
        ItemStack head = MaterialMonstrosityHeadItem.create(MonstrosityMaterial.IRON);
        head.m_41784_().m_128362_("owner", owner.m_20148_());
        placeHead(level, lower, owner, head);

        // As the game breaks a block for a survival player: will-destroy, removal, then destroy.
        BlockPos upper = lower.m_7494_();
        // The state is read before the upper position is set to air, because the destroy call
        // after removal still needs that old state.
        BlockState state = level.m_8055_(upper);
        state.m_60734_().m_5707_(level, upper, state, owner);
        level.m_7731_(upper, Blocks.f_50016_.m_49966_(), 3);
        state.m_60734_().m_6240_(level, owner, upper, state, null, ItemStack.f_41583_);

        // Breaking the upper half also clears the lower one, and exactly one head drops, still
        // carrying the owner's UUID.
        assertTrue(level.m_8055_(lower).m_60795_());
        List<ItemEntity> drops = level.m_6443_(ItemEntity.class, AROUND, drop -> true);
        assertEquals(1, drops.size());
        assertEquals(owner.m_20148_(), MaterialMonstrosityHeadItem.getOwnerID(drops.get(0).m_32055_()));
    }

    @Test
    void eachMonstrosityKeepsItsOwnerThroughSaveAndLoad() {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level);
        level.m_7967_(owner);
        // Each material is saved into a fresh tag and loaded into a new entity of the same type;
        // assertSame demands the very same player object, not just a matching UUID.
        for (MonstrosityMaterial material : MonstrosityMaterial.values()) {
            CompoundTag saved = monstrosity(level, material, owner).m_20240_(new CompoundTag());

            MaterialMonstrosity loaded = ModRegistry.MONSTROSITIES.get(material).get().m_20615_(level);
            loaded.m_20258_(saved);
            assertSame(owner, loaded.getTrueOwner(), material + " keeps its owner");
        }
    }
}
