package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.privavan.goetybossservants.entity.monstrosity.DiamondSpike;
import com.privavan.goetybossservants.entity.monstrosity.ElectricRing;
import com.privavan.goetybossservants.entity.monstrosity.LightningRodStake;
import com.privavan.goetybossservants.entity.monstrosity.MaterialAttack;
import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityBolt;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityIronGolem;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;
import com.privavan.goetybossservants.entity.monstrosity.NetheriteMeteor;
import com.privavan.goetybossservants.entity.monstrosity.NetheriteRift;
import com.privavan.goetybossservants.item.MaterialMonstrosityHeadItem;
import com.privavan.goetybossservants.registry.ModEffects;
import com.privavan.goetybossservants.registry.ModRegistry;
import host.ModHost;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The material monstrosities: revived from their heads, and each material's own attacks in a fight. */
class MaterialMonstrosityTest {
    private static final AABB AROUND = new AABB(-60, -10, -60, 60, 120, 60);

    @BeforeAll
    static void start() throws Exception {
        ModHost.start(Set.of());
    }

    private static MaterialMonstrosity monstrosity(ServerLevel level, MonstrosityMaterial material, ServerPlayer owner) {
        MaterialMonstrosity monstrosity = ModRegistry.MONSTROSITIES.get(material).get().m_20615_(level);
        monstrosity.setTrueOwner(owner);
        level.m_7967_(monstrosity);
        return monstrosity;
    }

    /** The revive frame of a material under the head spot: rows from the head's row down, symmetric along x. */
    private static void frame(ServerLevel level, BlockPos head, MonstrosityMaterial material) {
        String[] rows = {"~~~^~~~", "D#####D", "###H###", "~#####~", "~##D##~"};
        for (int row = 1; row < rows.length; row++) {
            for (int column = 0; column < 7; column++) {
                Block block = switch (rows[row].charAt(column)) {
                    case '#' -> material.fillBlock();
                    case 'D' -> ModBlocks.DIAMOND_MOLD_BLOCK.get();
                    case 'H' -> ModBlocks.REINFORCED_REDSTONE_BLOCK.get();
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
        gold.m_6593_(Component.m_237113_("Midas"));

        gold.m_6469_(level.m_269111_().m_269333_(EntityType.f_20501_.m_20615_(level)), 100000.0F);
        for (int tick = 0; tick < 120; tick++) {
            level.m_8793_(() -> true);
        }

        assertTrue(gold.m_213877_());
        List<ItemEntity> drops = level.m_6443_(ItemEntity.class, AROUND, drop -> true);
        assertEquals(1, drops.size());
        ItemStack head = drops.get(0).m_32055_();
        assertEquals(MonstrosityMaterial.GOLD, MaterialMonstrosityHeadItem.getMaterial(head));
        assertEquals(owner.m_20148_(), MaterialMonstrosityHeadItem.getOwnerID(head));
        assertEquals(owner.m_5446_().getString(), head.m_41783_().m_128461_("owner_name"));
        assertEquals("Midas", MaterialMonstrosityHeadItem.getCustomName(head));

        BlockPos ironFrame = new BlockPos(40, 64, 0);
        frame(level, ironFrame, MonstrosityMaterial.IRON);
        placeHead(level, ironFrame, owner, head.m_41777_());
        assertTrue(level.m_6443_(MaterialMonstrosity.class, AROUND, MaterialMonstrosity::m_6084_).isEmpty());
        assertSame(ModRegistry.MATERIAL_MONSTROSITY_HEAD.get(), level.m_8055_(ironFrame.m_7494_()).m_60734_(),
                "on another material's frame the head stands as a two-block head");

        BlockPos goldFrame = new BlockPos(0, 64, 0);
        frame(level, goldFrame, MonstrosityMaterial.GOLD);
        placeHead(level, goldFrame, new ServerPlayer(level), head);
        List<MaterialMonstrosity> revived = level.m_6443_(MaterialMonstrosity.class, AROUND, MaterialMonstrosity::m_6084_);
        assertEquals(1, revived.size());
        assertEquals(MonstrosityMaterial.GOLD, revived.get(0).material());
        assertSame(owner, revived.get(0).getTrueOwner());
        assertEquals("Midas", revived.get(0).m_7770_().getString());
        assertTrue(level.m_8055_(goldFrame).m_60795_(), "the frame and head are used up");
    }

    /** A zombie standing on the floor, sturdy enough to last a long fight. */
    private static Zombie zombie(ServerLevel level, double x, double z) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_21051_(Attributes.f_22276_).m_22100_(1000.0D);
        zombie.m_21153_(1000.0F);
        zombie.m_6034_(x, 64.0D, z);
        zombie.m_6853_(true);
        level.m_7967_(zombie);
        return zombie;
    }

    /**
     * An owned monstrosity in the middle of a stone floor, its owner behind it and a zombie that many blocks
     * ahead, which it is set on; level ticks then run the fight, noting each kind of entity that showed up.
     */
    private record Fight(ServerLevel level, ServerPlayer owner, MaterialMonstrosity monstrosity, Zombie zombie,
                         Set<Class<?>> seen) {
        static Fight of(MonstrosityMaterial material, double distance) {
            ServerLevel level = new ServerLevel();
            for (int x = -24; x <= 24; x++) {
                for (int z = -24; z <= 24; z++) {
                    level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
                }
            }
            ServerPlayer owner = new ServerPlayer(level);
            owner.m_6034_(0.5D, 64.0D, -6.5D);
            level.m_7967_(owner);
            MaterialMonstrosity monstrosity = MaterialMonstrosityTest.monstrosity(level, material, owner);
            monstrosity.m_6034_(0.5D, 64.0D, 0.5D);
            Zombie zombie = MaterialMonstrosityTest.zombie(level, 0.5D, 0.5D + distance);
            monstrosity.m_6710_(zombie);
            return new Fight(level, owner, monstrosity, zombie, new HashSet<>());
        }

        /** Level ticks until done holds, at most 800; whether it held. */
        boolean tickUntil(BooleanSupplier done) {
            for (int tick = 0; tick < 800; tick++) {
                level.m_8793_(() -> true);
                level.m_6443_(Entity.class, AROUND, entity -> seen.add(entity.getClass()));
                if (done.getAsBoolean()) {
                    return true;
                }
            }
            return false;
        }

        /** The zombie's health lost from the start of the monstrosity's attack to its end (no melee runs meanwhile). */
        float lostDuring(MaterialAttack attack) {
            assertTrue(tickUntil(() -> monstrosity.currentAttack() == attack), attack + " starts");
            float before = zombie.m_21223_();
            tickUntil(() -> monstrosity.currentAttack() != attack);
            return before - zombie.m_21223_();
        }

        void assertTheZombieWasHurtAndTheOwnerNot() {
            assertTrue(zombie.m_21223_() < zombie.m_21233_());
            assertEquals(owner.m_21233_(), owner.m_21223_(), "the owner is never hurt");
        }
    }

    @Test
    void copperPlantsRodsAndLooseBolts() {
        Fight fight = Fight.of(MonstrosityMaterial.COPPER, 5.0D);

        assertTrue(fight.lostDuring(MaterialAttack.COPPER_BURST) > 0.0F, "the burst's bolts and ring strike it");
        assertTrue(fight.tickUntil(() -> fight.seen().containsAll(
                List.of(LightningRodStake.class, MonstrosityBolt.class, ElectricRing.class))));
        fight.assertTheZombieWasHurtAndTheOwnerNot();
    }

    @Test
    void ironCallsGolemsAndRaisesShields() {
        Fight fight = Fight.of(MonstrosityMaterial.IRON, 5.0D);
        MaterialMonstrosity iron = fight.monstrosity();

        assertTrue(fight.lostDuring(MaterialAttack.IRON_SHIELDS) > 0.0F, "the stomp hurts it");
        assertTrue(iron.shields() > 0, "and raises the shields");
        assertTrue(fight.level().m_6443_(MonstrosityIronGolem.class, AROUND, golem -> golem.getTrueOwner() == iron).size() >= 2);
        fight.assertTheZombieWasHurtAndTheOwnerNot();
    }

    @Test
    void goldsSlamGildsTheMobsNearItAndItsCoinsEnrichItsFoe() {
        Fight fight = Fight.of(MonstrosityMaterial.GOLD, 5.0D);
        Zombie bystander = zombie(fight.level(), 4.5D, 2.5D);
        Zombie zombie = fight.zombie();

        assertTrue(fight.tickUntil(() -> zombie.m_21023_(ModEffects.GILDED.get())));
        assertTrue(bystander.m_21023_(ModEffects.GILDED.get()));
        assertTrue(fight.lostDuring(MaterialAttack.GOLD_COINS) > 0.0F, "the coins hurt it");
        assertTrue(zombie.m_21023_(ModEffects.ENRICHED.get()), "and enrich it");
        fight.assertTheZombieWasHurtAndTheOwnerNot();
    }

    @Test
    void lapisCursesItsFoeAndBuffsItsOwner() {
        Fight fight = Fight.of(MonstrosityMaterial.LAPIS, 5.0D);
        Zombie zombie = fight.zombie();

        assertTrue(fight.tickUntil(() -> !fight.owner().m_21221_().isEmpty() && List.of(ModEffects.CURSE_OF_VULNERABILITY,
                ModEffects.CURSE_OF_CORROSION, ModEffects.CURSE_OF_VANISHING).stream().anyMatch(curse -> zombie.m_21023_(curse.get()))));
        fight.assertTheZombieWasHurtAndTheOwnerNot();
    }

    @Test
    void diamondRaisesSpikesAndShootsABarrageAtAFoeAfar() {
        Fight fight = Fight.of(MonstrosityMaterial.DIAMOND, 10.0D);
        Zombie zombie = fight.zombie();

        assertTrue(fight.tickUntil(() -> zombie.m_21223_() < zombie.m_21233_() && fight.seen().contains(DiamondSpike.class)));
        assertTrue(fight.lostDuring(MaterialAttack.DIAMOND_BARRAGE) > 0.0F, "the barrage's shots hit");
        fight.assertTheZombieWasHurtAndTheOwnerNot();
    }

    @Test
    void netheriteStormsAndTearsRifts() {
        Fight fight = Fight.of(MonstrosityMaterial.NETHERITE, 5.0D);
        MaterialMonstrosity netherite = fight.monstrosity();
        boolean[] stormed = {false};

        assertTrue(fight.tickUntil(() -> (stormed[0] |= netherite.isStorming())
                && fight.seen().containsAll(List.of(NetheriteMeteor.class, NetheriteRift.class))
                && fight.zombie().m_21023_(ModEffects.SUNDERED.get())));
        fight.assertTheZombieWasHurtAndTheOwnerNot();
    }

    @Test
    void sculkDecaysItsFoeAndPullsItIn() {
        Fight fight = Fight.of(MonstrosityMaterial.SCULK, 10.0D);
        MaterialMonstrosity sculk = fight.monstrosity();
        Zombie zombie = fight.zombie();
        boolean[] pulled = {false};

        assertTrue(fight.tickUntil(() -> (pulled[0] |= sculk.pullTarget() == zombie && zombie.m_20184_().f_82481_ < 0.0D)
                && zombie.m_21023_(ModEffects.SCULK_DECAY.get())));
        fight.assertTheZombieWasHurtAndTheOwnerNot();
    }
}
