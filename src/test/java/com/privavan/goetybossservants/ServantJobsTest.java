/*
 * Starts the host with no optional mods and reaches the servants' features through the game's own
 * entry points: item use, posted Forge events and level ticks. Each test builds its own level. The
 * host and the ServantConfig values are shared by the whole class, so tests that depend on a
 * config value set it themselves. The player-limit test sets its limit to 2 when it finishes.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.items.ModItems;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.construct.MaterialMonstrosityMold;
import com.privavan.goetybossservants.entity.GildedStatues;
import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;
import com.privavan.goetybossservants.entity.monstrosity.SculkDecay;
import com.privavan.goetybossservants.entity.monstrosity.RisenMobs;
import com.privavan.goetybossservants.entity.monstrosity.SculkBurst;
import com.privavan.goetybossservants.entity.monstrosity.SculkMire;
import com.privavan.goetybossservants.registry.ModEffects;
import com.privavan.goetybossservants.registry.ModRegistry;
import host.ModHost;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The servants' jobs on a started mod, reached the way the game reaches them. */
class ServantJobsTest {
    @BeforeAll
    static void start() throws Exception {
        ModHost.start(Set.of());
    }

    @Test
    void aSpawnEggSummonsAMonstrosityOwnedByItsUser() {
        ServerLevel level = new ServerLevel();
        // A single stone block at the origin gives the egg something to be used on; it is clicked
        // on its top face.
        level.m_7731_(BlockPos.f_121853_, Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer player = new ServerPlayer(level);
        level.m_7967_(player);
        // A stack of two, so the final count of 1 shows exactly one egg was used.
        ItemStack egg = new ItemStack(ModRegistry.MONSTROSITY_SPAWN_EGGS.get(MonstrosityMaterial.IRON).get(), 2);
        player.m_21008_(InteractionHand.MAIN_HAND, egg);

        InteractionResult result = egg.m_41720_().m_6225_(
                new UseOnContext(level, player, InteractionHand.MAIN_HAND, BlockPos.f_121853_, Direction.UP));

        assertEquals(InteractionResult.CONSUME, result);
        // The box from -2 to 2 around the origin must hold exactly one monstrosity, of the iron
        // type and owned by the user.
        List<MaterialMonstrosity> spawned = level.m_6443_(MaterialMonstrosity.class, new AABB(-2, -2, -2, 2, 3, 2), e -> true);
        assertEquals(1, spawned.size());
        assertSame(ModRegistry.MONSTROSITIES.get(MonstrosityMaterial.IRON).get(), spawned.get(0).m_6095_());
        assertSame(player, spawned.get(0).getTrueOwner());
        // Y 1.0 is the top of the block at y 0, so the monstrosity stands on the clicked face and
        // not inside the block.
        assertEquals(1.0D, spawned.get(0).m_20186_());
        assertEquals(1, egg.m_41613_());
    }

    @Test
    void anAnimationCoreAwakensACompleteMoldIntoAnOwnedMonstrosity() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        level.m_7967_(player);
        // Research is turned off so that awakening depends only on the mold and the core item.
        ServantConfig.MaterialMonstrosityNeedsResearch.set(false);
        BlockPos core = new BlockPos(0, 64, 0);
        MaterialMonstrosityMold.placeMold(level, core, MonstrosityMaterial.GOLD);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ANIMATION_CORE.get()));

        // The click is aimed at the same position placeMold used as the mold's core.
        PlayerInteractEvent.RightClickBlock click = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, core);
        MinecraftForge.EVENT_BUS.post(click);

        // A cancelled click means a listener took it over.
        assertTrue(click.isCanceled());
        // The box spans x and z from -3 to 3 and y from 61 to 68 around the core at (0, 64, 0), so
        // it finds the monstrosity wherever the mold's space put it.
        List<MaterialMonstrosity> awakened = level.m_6443_(MaterialMonstrosity.class, new AABB(-3, 61, -3, 3, 68, 3), e -> true);
        assertEquals(1, awakened.size());
        assertEquals(MonstrosityMaterial.GOLD, awakened.get(0).material());
        assertSame(player, awakened.get(0).getTrueOwner());
        assertTrue(level.m_8055_(core).m_60795_(), "the mold is used up");
    }

    @Test
    void aMoldPastThePlayersLimitStaysUnawakened() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        level.m_7967_(player);
        ServantConfig.MaterialMonstrosityNeedsResearch.set(false);
        // With a limit of one, the first click's monstrosity fills the limit, so the second click
        // must leave its mold untouched.
        ServantConfig.MaterialMonstrosityPlayerLimit.set(1);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ANIMATION_CORE.get()));
        BlockPos first = new BlockPos(0, 64, 0);
        // The molds are 40 blocks apart along x so they cannot overlap.
        BlockPos second = new BlockPos(40, 64, 0);
        MaterialMonstrosityMold.placeMold(level, first, MonstrosityMaterial.IRON);
        MaterialMonstrosityMold.placeMold(level, second, MonstrosityMaterial.IRON);

        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, first));
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, second));

        // A single monstrosity in the wide box means the second click summoned none.
        assertEquals(1, level.m_6443_(MaterialMonstrosity.class, new AABB(-100, 0, -100, 100, 200, 100), e -> true).size());
        // findMaterial still reads IRON at the second core, so that mold's blocks were not used
        // up.
        assertEquals(MonstrosityMaterial.IRON, MaterialMonstrosityMold.findMaterial(level, second));
        // Set to 2 at the end because the config value is shared with the other tests in this JVM.
        ServantConfig.MaterialMonstrosityPlayerLimit.set(2);
    }

    @Test
    void sculkDecayHurtsEverySecondByItsStacks() {
        ServerLevel level = new ServerLevel();
        Zombie victim = EntityType.f_20501_.m_20615_(level);
        level.m_7967_(victim);
        // Duration 200, amplifier 1. The expected loss of 4.0 over two hits means 2.0 per hit, so
        // amplifier 1 counts as two stacks.
        victim.m_7292_(new MobEffectInstance(ModEffects.SCULK_DECAY.get(), 200, 1));
        float health = victim.m_21223_();

        // Ticks 0 through 40 are needed: tick 0 schedules, and the hits land on ticks 20 and 40.
        // Forty ticks would miss the second hit.
        for (int tick = 0; tick < 41; tick++) {
            level.m_8793_(() -> true);
        }

        // The first tick schedules, hits land 20 and 40 ticks later, 1.0 per stack each.
        assertEquals(health - 4.0F, victim.m_21223_());
    }

    @Test
    void aFoeStandingTwoBlocksAboveASculkPoolIsDecayed() {
        ServerLevel level = new ServerLevel();
        MaterialMonstrosity sculk = ModRegistry.MONSTROSITIES.get(MonstrosityMaterial.SCULK).get().m_20615_(level);
        Zombie foe = EntityType.f_20501_.m_20615_(level);
        // The block at y 65 lifts the foe to y 66, two above the pool's height of 64.
        level.m_7731_(new BlockPos(0, 65, 0), Blocks.f_50069_.m_49966_(), 3);
        foe.m_6034_(0.5D, 66.0D, 0.5D);
        level.m_7967_(foe);
        // The monstrosity is never added to the level; it serves only as the pool's source with
        // the foe as its target.
        sculk.m_6710_(foe);
        // The pool has radius 3.0 and is centred at (0.5, 64.0, 0.5), directly below the foe.
        SculkMire.pool(level, sculk, new Vec3(0.5D, 64.0D, 0.5D), 3.0D);

        for (int tick = 0; tick < 11; tick++) {
            level.m_8793_(() -> true);
        }
        assertTrue(foe.m_21023_(ModEffects.SCULK_DECAY.get()));
    }

    @Test
    void aZombieDyingUnderSculkDecayRisesAgainForItsDecayerAndWalksToHurtTheFoeItWants() {
        ServerLevel level = new ServerLevel();
        MaterialMonstrosity sculk = ModRegistry.MONSTROSITIES.get(MonstrosityMaterial.SCULK).get().m_20615_(level);
        level.m_7967_(sculk);
        Zombie victim = EntityType.f_20501_.m_20615_(level);
        // A stone strip along x 5 from z 5 to 11 links the victim's spot at z 5.5 to where the foe
        // will stand at z 11.5.
        for (int z = 5; z <= 11; z++) {
            level.m_7731_(new BlockPos(5, 63, z), Blocks.f_50069_.m_49966_(), 3);
        }
        victim.m_6034_(5.5D, 64.0D, 5.5D);
        level.m_7967_(victim);
        SculkDecay.apply(victim, sculk, 1);
        // With health 1.0, one decay hit is enough to kill. The first hit lands 20 ticks after the
        // first tick, inside the 25 ticks below.
        victim.m_21153_(1.0F);

        for (int tick = 0; tick < 25; tick++) {
            level.m_8793_(() -> true);
        }

        // Exactly one risen zombie must be in the box around the strip, and its master must be the
        // sculk monstrosity.
        List<Zombie> risen = level.m_6443_(Zombie.class, new AABB(0, 60, 0, 10, 70, 10), RisenMobs::isRisen);
        assertEquals(1, risen.size());
        assertSame(sculk, SculkBurst.masterOf(risen.get(0)));

        Zombie foe = EntityType.f_20501_.m_20615_(level);
        foe.m_6034_(5.5D, 64.0D, 11.5D);
        level.m_7967_(foe);
        sculk.m_6710_(foe);
        // Up to 200 ticks, stopping early once the risen zombie's m_21214_ is the foe.
        for (int tick = 0; tick < 200 && risen.get(0).m_21214_() != foe; tick++) {
            level.m_8793_(() -> true);
        }
        assertSame(foe, risen.get(0).m_21214_(), "the risen zombie walked to the foe and hurt it itself");
    }

    @Test
    void aGildedMobStandsAsAStatueUntilTheGildingWearsOff() {
        ServerLevel level = new ServerLevel();
        level.m_7731_(BlockPos.f_121853_.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        level.m_7967_(zombie);
        zombie.m_7292_(new MobEffectInstance(ModEffects.GILDED.get(), 2));
        // The motion is set before the tick so the next check shows that gilding reset it to zero.
        zombie.m_20334_(0.3D, 0.4D, 0.3D);

        // One tick makes the zombie a statue. With a duration of 2, the effect runs out within the
        // three ticks that follow.
        level.m_8793_(() -> true);

        assertFalse(zombie.canUpdate());
        assertEquals(Vec3.f_82478_, zombie.m_20184_());
        for (int i = 0; i < 3; i++) {
            level.m_8793_(() -> true);
            // Y 0 is the top of the stone block at (0, -1, 0), so the statue neither rises with
            // its upward 0.4 nor sinks.
            assertEquals(0.0D, zombie.m_20186_(), "the statue stays on the floor");
        }
        // After 1 + 3 ticks the duration-2 effect has run out, and the zombie must no longer be a
        // statue.
        assertTrue(zombie.canUpdate(), "the statue thaws once the effect ran out");
        assertFalse(GildedStatues.statue(zombie));
    }

    @Test
    void aServantsBlowSparesItsOwnerButNotAStranger() {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level);
        level.m_7967_(owner);
        MaterialMonstrosity servant = ModRegistry.MONSTROSITIES.get(MonstrosityMaterial.IRON).get().m_20615_(level);
        servant.setTrueOwner(owner);
        level.m_7967_(servant);
        Zombie stranger = EntityType.f_20501_.m_20615_(level);
        level.m_7967_(stranger);

        // Both events carry the same 5.0 from the same servant, so only the victim differs. The
        // owner's event must be cancelled and the stranger's left alone. No hit is dealt; only the
        // events are posted.
        LivingAttackEvent onOwner = new LivingAttackEvent(owner, level.m_269111_().m_269333_(servant), 5.0F);
        LivingAttackEvent onStranger = new LivingAttackEvent(stranger, level.m_269111_().m_269333_(servant), 5.0F);
        MinecraftForge.EVENT_BUS.post(onOwner);
        MinecraftForge.EVENT_BUS.post(onStranger);

        assertTrue(onOwner.isCanceled());
        assertFalse(onStranger.isCanceled());
    }

    @Test
    void theWardensLootGainsTheWardenCore() {
        LootTable table = new LootTable();
        // Posted with the warden's id and an empty table, the way a table load would be.
        MinecraftForge.EVENT_BUS.post(new LootTableLoadEvent(EntityType.f_217015_.m_20677_(), table));

        // The added pool is found by its name, and its first entry must be a LootItem of the
        // warden core item.
        LootPool pool = table.getPool("goetybossservants:warden_core");
        assertNotNull(pool);
        assertSame(ModRegistry.WARDEN_CORE_ITEM.get(), ((LootItem) pool.getEntries().get(0)).getItem());
    }
}
