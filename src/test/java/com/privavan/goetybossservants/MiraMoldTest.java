/*
 * Tests recognition of the Mira Monstrosity mold, with the meowhem mod started in this JVM. For
 * each MiraVariant a full mold is placed and must map back to that variant. One ring block is then
 * cleared, after which recognition must fail and a right click holding an animation core on the
 * core position must not be cancelled. A final case clears a fill block instead, on the OBSIDIAN
 * variant.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.Polarice3.Goety.common.items.ModItems;
import com.privavan.goetybossservants.construct.MiraMonstrosityMold;
import com.privavan.goetybossservants.construct.MonstrosityMoldShape;
import com.privavan.goetybossservants.entity.MiraVariant;
import host.ModHost;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Mira Monstrosity mold, with Meowhem loaded (a JVM of its own). */
class MiraMoldTest {
    @BeforeAll
    static void start() throws Exception {
        ModHost.start(Set.of("meowhem"));
    }

    @Test
    void eachVariantsCompleteMoldIsRecognisedAndAnIncompleteOneRefused() {
        // One core position serves every variant; the mold's ring and fill locations are offsets
        // from it.
        BlockPos core = new BlockPos(0, 64, 0);
        for (MiraVariant variant : MiraVariant.values()) {
            // A fresh level for each variant, so no blocks from an earlier mold can complete or
            // spoil this one.
            ServerLevel level = new ServerLevel();
            MiraMonstrosityMold.placeMold(level, core, variant);
            assertEquals(variant, MiraMonstrosityMold.findVariant(level, core));

            // Only the first ring location is cleared, to show that a single missing ring block is
            // enough to refuse the mold.
            level.m_7731_(core.m_121955_(MonstrosityMoldShape.RING_LOCATIONS.get(0)), Blocks.f_50016_.m_49966_(), 3);
            assertNull(MiraMonstrosityMold.findVariant(level, core), variant + " without a ring block");
            ServerPlayer player = new ServerPlayer(level);
            level.m_7967_(player);
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ANIMATION_CORE.get()));
            // The event is posted straight onto the Forge bus, so the started mods' listeners see
            // it; as the message below says, an uncancelled event means no animation core was
            // taken.
            PlayerInteractEvent.RightClickBlock click = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, core);
            MinecraftForge.EVENT_BUS.post(click);
            assertFalse(click.isCanceled(), "an incomplete mold takes no animation core");
        }

        ServerLevel level = new ServerLevel();
        MiraMonstrosityMold.placeMold(level, core, MiraVariant.OBSIDIAN);
        // The same check with the first fill location cleared, so both the ring group and the fill
        // group are shown to be required.
        level.m_7731_(core.m_121955_(MonstrosityMoldShape.FILL_LOCATIONS.get(0)), Blocks.f_50016_.m_49966_(), 3);
        assertNull(MiraMonstrosityMold.findVariant(level, core), "a mold missing a fill block");
    }
}
