/*
 * Runs each boss servant through a real fight, with every optional mod loaded and the host started
 * once for the class. Fight.of clears HURTS and builds a fresh level with a stone floor. It places
 * the owner, the owned servant at the origin and a sturdy zombie a chosen distance along z, then
 * sets the servant on that zombie. After that only level ticks drive the fight, through tickUntil,
 * which also records every entity class found in AROUND. A lowest-priority listener collects the
 * hurts that went through into HURTS. The tests read HURTS, the seen classes, health values and
 * the monstrosity's current attack.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.entities.IOwned;
import dev.obscuria.aquamirae.registry.AquamiraeItems;
import com.cerbon.bosses_of_mass_destruction.projectile.MagicMissileProjectile;
import com.privavan.goetybossservants.entity.CaptainCorneliaServant;
import com.privavan.goetybossservants.entity.CorneliaWeapons;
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
import com.privavan.goetybossservants.entity.twilight.TwilightLichServant;
import com.privavan.goetybossservants.entity.twilight.YetiIceBlock;
import com.privavan.goetybossservants.registry.ModEffects;
import com.privavan.goetybossservants.registry.ModRegistry;
import host.ModHost;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import twilightforest.entity.monster.LichMinion;
import twilightforest.init.TFDamageTypes;

/**
 * Each servant that fights through its own code, one after another in one JVM with every mod loaded: owned,
 * on a stone floor some blocks from a zombie it is set on, and left to level ticks alone.
 */
class ServantFightsTest {
    /**
     * The box spans x and z from -60 to 60 and heights -10 to 120, so it takes in the whole 49 by
     * 49 floor and anything thrown or summoned above it.
     */
    private static final AABB AROUND = new AABB(-60, -10, -60, 60, 120, 60);

    /** Every hurt that went through, in order. */
    private static final List<LivingHurtEvent> HURTS = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        // optionalMods must start every mod the imported servant classes come from, or their types
        // and damage types would be missing.
        ModHost.start(ModHost.optionalMods());
        // The false argument means cancelled events are not delivered, so only hurts that went
        // through are recorded. HURTS is static and shared by every test, which is why Fight.of
        // clears it.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingHurtEvent.class, HURTS::add);
    }

    /** A zombie on the floor, sturdy enough to last a long fight. */
    private static Zombie zombie(ServerLevel level, double x, double z) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        // Both the attribute and the value below are set to 1000.0 so the zombie outlasts long
        // fights. The checks that its health is below its maximum then show damage without the
        // zombie dying.
        zombie.m_21051_(Attributes.f_22276_).m_22100_(1000.0D);
        zombie.m_21153_(1000.0F);
        // Height 64 is just above the floor that Fight.of lays at y 63.
        zombie.m_6034_(x, 64.0D, z);
        level.m_7967_(zombie);
        return zombie;
    }

    /**
     * An owned servant in the middle of a stone floor, a zombie that many blocks ahead, which it is set on, and its
     * owner beside the zombie; level ticks then run the fight, noting each kind of entity that showed up.
     */
    private record Fight(ServerLevel level, ServerPlayer owner, Mob servant, Zombie zombie, Set<Class<?>> seen) {
        static Fight of(MonstrosityMaterial material, double distance) {
            // Looks up the registered type for the material and hands it to the type overload.
            return of(ModRegistry.MONSTROSITIES.get(material).get(), distance);
        }

        static Fight of(EntityType<? extends Mob> type, double distance) {
            // HURTS must be cleared first, because zombieTakes searches every recorded hurt and
            // would otherwise match a hit from an earlier test.
            HURTS.clear();
            ServerLevel level = new ServerLevel();
            // The floor runs from -24 to 24 on both axes at y 63, 49 blocks a side, which covers
            // the farthest zombie at z 14.5.
            for (int x = -24; x <= 24; x++) {
                for (int z = -24; z <= 24; z++) {
                    level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
                }
            }
            ServerPlayer owner = new ServerPlayer(level);
            // The owner stands at x 2.5 and the zombie at x 0.5 with the same z, two blocks apart.
            // assertTheZombieWasHurtAndTheOwnerNot therefore checks an owner standing close to
            // whatever hits the zombie.
            owner.m_6034_(2.5D, 64.0D, 0.5D + distance);
            level.m_7967_(owner);
            // Every type passed in must implement IOwned, or the cast on the next line throws
            // ClassCastException before the servant is placed.
            Mob servant = type.m_20615_(level);
            ((IOwned) servant).setTrueOwner(owner);
            servant.m_6034_(0.5D, 64.0D, 0.5D);
            level.m_7967_(servant);
            // Servant and zombie share x 0.5 and differ by distance along z: a distance of 5.0
            // puts the zombie at z 5.5, against the servant's 0.5.
            Zombie zombie = ServantFightsTest.zombie(level, 0.5D, 0.5D + distance);
            servant.m_6710_(zombie);
            return new Fight(level, owner, servant, zombie, new HashSet<>());
        }

        MaterialMonstrosity monstrosity() {
            // Only valid for fights built from a MonstrosityMaterial. Any other servant makes this
            // cast throw.
            return (MaterialMonstrosity) servant;
        }

        /** Level ticks until done holds, at most 3000; whether it held. */
        boolean tickUntil(BooleanSupplier done) {
            // The tick runs before done is tested. So even a condition that already holds costs
            // one tick, and 3000 ticks pass without it before false is returned.
            for (int tick = 0; tick < 3000; tick++) {
                level.m_8793_(() -> true);
                // The scan is used only for its predicate, which adds each class to seen; the
                // returned list is dropped. Classes stay in seen after their entities are gone, so
                // containsAll can be met by entities that never existed at the same time.
                level.m_6443_(Entity.class, AROUND, entity -> seen.add(entity.getClass()));
                if (done.getAsBoolean()) {
                    return true;
                }
            }
            return false;
        }

        /** Level ticks until the zombie takes a hit that {@code own} tells is the servant's own. */
        void zombieTakes(Predicate<DamageSource> own) {
            // Every recorded hurt is searched, not just new ones. A second call in the same fight,
            // as in the Night Lich test, is therefore met at once by any earlier matching hurt.
            assertTrue(tickUntil(() -> HURTS.stream().anyMatch(hurt -> hurt.getEntity() == zombie && own.test(hurt.getSource()))),
                    "the zombie took the servant's own attack");
            assertTheZombieWasHurtAndTheOwnerNot();
        }

        /** The zombie's health lost from the start of the monstrosity's attack to its end (no melee runs meanwhile). */
        float lostDuring(MaterialAttack attack) {
            // Fails if the attack has not started within 3000 ticks. The starting health is read
            // on the first tick that currentAttack equals it.
            assertTrue(tickUntil(() -> monstrosity().currentAttack() == attack), attack + " starts");
            float before = zombie.m_21223_();
            // This result is ignored. If the attack never ends, the loss covers 3000 more ticks.
            // Example: health 1000.0 at the start and 988.0 at the end gives 12.0.
            tickUntil(() -> monstrosity().currentAttack() != attack);
            return before - zombie.m_21223_();
        }

        void assertTheZombieWasHurtAndTheOwnerNot() {
            // Strictly below the maximum only shows that some hit landed during the fight, not
            // necessarily during the last wait.
            assertTrue(zombie.m_21223_() < zombie.m_21233_());
            assertEquals(owner.m_21233_(), owner.m_21223_(), "the owner is never hurt");
        }
    }

    @Test
    void copperPlantsRodsAndLooseBolts() {
        Fight fight = Fight.of(MonstrosityMaterial.COPPER, 5.0D);

        assertTrue(fight.lostDuring(MaterialAttack.COPPER_BURST) > 0.0F, "the burst's bolts and ring strike it");
        // seen has gathered classes since the fight began, so stakes, bolts and rings that
        // appeared during the burst already count.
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
        // Only golems whose true owner is the monstrosity itself are counted, not those owned by
        // the player, and at least two must be present.
        assertTrue(fight.level().m_6443_(MonstrosityIronGolem.class, AROUND, golem -> golem.getTrueOwner() == iron).size() >= 2);
        fight.assertTheZombieWasHurtAndTheOwnerNot();
    }

    @Test
    void goldsSlamGildsTheMobsNearItAndItsCoinsEnrichItsFoe() {
        Fight fight = Fight.of(MonstrosityMaterial.GOLD, 5.0D);
        // The bystander at (4.5, 2.5) is 4 blocks off the servant's x and 3 blocks short of the
        // zombie's z 5.5. It shows whether gilding reaches mobs other than the target.
        Zombie bystander = zombie(fight.level(), 4.5D, 2.5D);
        Zombie zombie = fight.zombie();

        assertTrue(fight.tickUntil(() -> zombie.m_21023_(ModEffects.GILDED.get())));
        // Read on the same tick the zombie first shows gilding, with no further ticks. The
        // bystander must be gilded by then.
        assertTrue(bystander.m_21023_(ModEffects.GILDED.get()));
        assertTrue(fight.lostDuring(MaterialAttack.GOLD_COINS) > 0.0F, "the coins hurt it");
        // Read on the tick the coin attack ends.
        assertTrue(zombie.m_21023_(ModEffects.ENRICHED.get()), "and enrich it");
        fight.assertTheZombieWasHurtAndTheOwnerNot();
    }

    @Test
    void lapisCursesItsFoeAndBuffsItsOwner() {
        Fight fight = Fight.of(MonstrosityMaterial.LAPIS, 5.0D);
        Zombie zombie = fight.zombie();

        // Both must hold on the same tick: the owner has at least one effect of any kind, and the
        // zombie has at least one of the three curses.
        assertTrue(fight.tickUntil(() -> !fight.owner().m_21221_().isEmpty() && List.of(ModEffects.CURSE_OF_VULNERABILITY,
                ModEffects.CURSE_OF_CORROSION, ModEffects.CURSE_OF_VANISHING).stream().anyMatch(curse -> zombie.m_21023_(curse.get()))));
        fight.assertTheZombieWasHurtAndTheOwnerNot();
    }

    @Test
    void diamondRaisesSpikesAndShootsABarrageAtAFoeAfar() {
        // Distance 14.0 puts the zombie at z 14.5, the far foe the barrage is tested against.
        Fight fight = Fight.of(MonstrosityMaterial.DIAMOND, 14.0D);
        Zombie zombie = fight.zombie();

        assertTrue(fight.tickUntil(() -> zombie.m_21223_() < zombie.m_21233_() && fight.seen().contains(DiamondSpike.class)));
        assertTrue(fight.lostDuring(MaterialAttack.DIAMOND_BARRAGE) > 0.0F, "the barrage's shots hit");
        fight.assertTheZombieWasHurtAndTheOwnerNot();
    }

    @Test
    void netheriteStormsAndTearsRifts() {
        Fight fight = Fight.of(MonstrosityMaterial.NETHERITE, 5.0D);
        MaterialMonstrosity netherite = fight.monstrosity();
        // A one-element array lets the lambda keep a flag across ticks. The |= latches true once
        // isStorming was seen, even if the storm is over by the time meteors, rifts and sundering
        // are all present.
        boolean[] stormed = {false};

        assertTrue(fight.tickUntil(() -> (stormed[0] |= netherite.isStorming())
                && fight.seen().containsAll(List.of(NetheriteMeteor.class, NetheriteRift.class))
                && fight.zombie().m_21023_(ModEffects.SUNDERED.get())));
        fight.assertTheZombieWasHurtAndTheOwnerNot();
    }

    @Test
    void sculkDecaysItsFoeAndPullsItIn() {
        // Well past the 9 blocks a pull needs, as the monstrosity walks in.
        Fight fight = Fight.of(MonstrosityMaterial.SCULK, 14.0D);
        MaterialMonstrosity sculk = fight.monstrosity();
        Zombie zombie = fight.zombie();
        boolean[] pulled = {false};

        // The pull is latched on the first tick where the zombie is the pull target and the
        // checked motion component is below zero. The wait then goes on until the zombie also
        // carries sculk decay.
        assertTrue(fight.tickUntil(() -> (pulled[0] |= sculk.pullTarget() == zombie && zombie.m_20184_().f_82481_ < 0.0D)
                && zombie.m_21023_(ModEffects.SCULK_DECAY.get())));
        fight.assertTheZombieWasHurtAndTheOwnerNot();
    }

    @Test
    void theMinoshroomSlamsTheGroundUnderItsFoeOnALedge() {
        Fight fight = Fight.of(ModRegistry.MINOSHROOM.get(), 2.0D);
        // Two blocks up, out of the melee walk's reach: the foe stays in the slam's range.
        fight.level().m_7731_(new BlockPos(0, 64, 2), Blocks.f_50069_.m_49966_(), 3);
        fight.level().m_7731_(new BlockPos(0, 65, 2), Blocks.f_50069_.m_49966_(), 3);
        // The zombie is moved after spawning so it stands at height 66, on top of the pillar whose
        // upper block is at 65.
        fight.zombie().m_6034_(0.5D, 66.0D, 2.5D);
        // Only slam damage whose causing entity is the servant counts, so plain melee hits do not
        // end the wait.
        fight.zombieTakes(source -> source.m_276093_(TFDamageTypes.SLAM) && source.m_7639_() == fight.servant());
    }

    @Test
    void theAlphaYetiThrowsTheIceItDugUpAtItsFoe() {
        Fight fight = Fight.of(ModRegistry.ALPHA_YETI.get(), 6.0D);
        // The source's m_7640_ must be a YetiIceBlock and its m_7639_ the servant. A thrown block
        // counts and a bare blow does not.
        fight.zombieTakes(source -> source.m_7640_() instanceof YetiIceBlock && source.m_7639_() == fight.servant());
    }

    @Test
    void theSnowQueenSquishesHerFoeWhenHerPhasesComeToTheDrop() {
        Fight fight = Fight.of(ModRegistry.SNOW_QUEEN.get(), 1.5D);
        fight.zombieTakes(source -> source.m_276093_(TFDamageTypes.SQUISH) && source.m_7639_() == fight.servant());
    }

    @Test
    void theTwilightLichCallsMinionsAndStrikesAFoeAtHand() {
        // Three minions are requested before any tick runs. The check at the end needs at least
        // one LichMinion in AROUND that has the zombie as its target.
        Fight fight = Fight.of(ModRegistry.TWILIGHT_LICH.get(), 1.5D);
        ((TwilightLichServant) fight.servant()).setMinionsToSummon(3);
        fight.zombieTakes(source -> source.m_7639_() == fight.servant());

        assertTrue(fight.level().m_6443_(LichMinion.class, AROUND, minion -> minion.m_5448_() == fight.zombie()).size() > 0);
    }

    @Test
    void corneliaWithTheShatterbladeShattersHerFoe() {
        // The Shatterblade is equipped before any tick.
        Fight fight = Fight.of(ModRegistry.CAPTAIN_CORNELIA.get(), 6.0D);
        ((CaptainCorneliaServant) fight.servant()).equipWeapon(AquamiraeItems.SHATTERBLADE.get());
        fight.zombieTakes(source -> source.m_7639_() == fight.servant());

        // Stacks are read on the tick the first hit from the servant is recorded, and must then
        // equal exactly 2.
        assertEquals(2, CorneliaWeapons.shatterStacks(fight.zombie()));
    }

    @Test
    void theNethermanHitsItsFoe() {
        Fight fight = Fight.of(ModRegistry.NETHERMAN.get(), 6.0D);
        fight.zombieTakes(source -> source.m_7639_() == fight.servant());
    }

    @Test
    void theVoidBlossomsSpikesHurtItsFoe() {
        Fight fight = Fight.of(ModRegistry.VOID_BLOSSOM.get(), 1.0D);
        fight.zombieTakes(source -> source.m_7639_() == fight.servant());
    }

    @Test
    void theNightLichsMissilesAndCometsHurtItsFoe() {
        Fight fight = Fight.of(ModRegistry.NIGHT_LICH.get(), 8.0D);
        // Missile hits must come directly from a MagicMissileProjectile and be caused by the
        // servant.
        fight.zombieTakes(source -> source.m_7640_() instanceof MagicMissileProjectile && source.m_7639_() == fight.servant());
        // This searches all hurts since the fight began, so it passes at once if the servant
        // caused an explosion hurt during the missile wait.
        fight.zombieTakes(source -> source.m_19385_().equals("explosion") && source.m_7639_() == fight.servant());
    }

    @Test
    void theOldChampionHitsItsFoe() {
        Fight fight = Fight.of(ModRegistry.OLD_CHAMPION.get(), 6.0D);
        fight.zombieTakes(source -> source.m_7639_() == fight.servant());
    }

    @Test
    void theReturningKnightHitsItsFoe() {
        Fight fight = Fight.of(ModRegistry.RETURNING_KNIGHT.get(), 1.0D);
        fight.zombieTakes(source -> source.m_7639_() == fight.servant());
    }
}
