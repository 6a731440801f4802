/*
 * Checks what each of six Twilight Forest servants does in its last stand. Each test puts an owned
 * servant at the origin and a tough zombie at (0, 0, z), then uses standRunsOut to kill the
 * servant in the zombie's name. standRunsOut ticks until the stand is over and reports whether the
 * stand's form entity appeared. The test then checks how much health the zombie lost and that
 * exactly one soul item was left. The Snow Queen is the exception: she must come back at full
 * health and leave no soul.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.twilight.AlphaYetiServant;
import com.privavan.goetybossservants.entity.twilight.HydraServant;
import com.privavan.goetybossservants.entity.twilight.HydraStand;
import com.privavan.goetybossservants.entity.twilight.LichTransmutation;
import com.privavan.goetybossservants.entity.twilight.MinoshroomServant;
import com.privavan.goetybossservants.entity.twilight.NagaServant;
import com.privavan.goetybossservants.entity.twilight.SnowQueenServant;
import com.privavan.goetybossservants.entity.twilight.SnowQueenStand;
import com.privavan.goetybossservants.entity.twilight.TwilightLichServant;
import com.privavan.goetybossservants.entity.twilight.YetiGlacier;
import com.privavan.goetybossservants.registry.ModRegistry;
import host.ModHost;
import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** What each Twilight Forest servant does itself, with Twilight Forest loaded (a JVM of its own). */
class TwilightServantsTest {
    /**
     * Spans 80 blocks on each axis around the origin, well past the farthest zombie at z = 8, so
     * forms and dropped items are found wherever they land nearby.
     */
    private static final AABB AROUND = new AABB(-40, -40, -40, 40, 40, 40);
    /**
     * Used as both max health and health, so the zombie outlives the stand and its exact loss can
     * be read afterwards, e.g. 1000 - 600 = 400 for the glacier.
     */
    private static final float TOUGH = 1000.0F;

    @BeforeAll
    static void start() throws Exception {
        ModHost.start(Set.of("twilightforest"));
    }

    /** An owned servant at the origin and a zombie at (0, 0, z), too tough to die of the stand. */
    private static Zombie ownedServantAndKiller(ServerLevel level, Mob servant, double z) {
        ServerPlayer owner = new ServerPlayer(level);
        level.m_7967_(owner);
        ((BossServant) servant).setTrueOwner(owner);
        level.m_7967_(servant);
        Zombie killer = EntityType.f_20501_.m_20615_(level);
        // Max health is raised first because health is capped at the max, so setting 1000 health
        // on a plain zombie alone would not hold.
        killer.m_21051_(Attributes.f_22276_).m_22100_(TOUGH);
        killer.m_21153_(TOUGH);
        killer.m_6034_(0, 0, z);
        level.m_7967_(killer);
        return killer;
    }

    /** The killer's blow opens the stand; the level ticks until it is over. Returns whether the form (if any) was in the level meanwhile. */
    private static boolean standRunsOut(ServerLevel level, Mob servant, Zombie killer, Class<? extends Entity> form) {
        // The servant is put through death with a source crediting the zombie, which is what must
        // open the stand, as the next line asserts.
        servant.m_6667_(level.m_269111_().m_269333_(killer));
        assertTrue(LastStands.active(servant));
        boolean formSeen = false;
        // The 2400-tick cap makes a stand that never ends fail the assertion that follows rather
        // than loop forever.
        for (int i = 0; i < 2400 && LastStands.active(servant); i++) {
            level.m_8793_(() -> true);
            // The form is checked on every tick because it must be gone by the end, so only a look
            // during the stand can see it.
            formSeen |= form != null && !level.m_6443_(form, AROUND, e -> true).isEmpty();
        }
        assertFalse(LastStands.active(servant));
        assertTrue(form == null || level.m_6443_(form, AROUND, e -> true).isEmpty(), "the form is gone after the stand");
        return formSeen;
    }

    private static void assertSoulLeft(ServerLevel level, Mob servant, Item soul) {
        assertTrue(servant.m_21224_());
        // Requires exactly one soul item, so a doubled drop fails just as a missing one does.
        assertEquals(1, level.m_6443_(ItemEntity.class, AROUND, item -> item.m_32055_().m_150930_(soul)).size());
    }

    @Test
    void theMinoshroomsGiantAxeSlamsItsKillerUntilItSettles() {
        ServerLevel level = new ServerLevel();
        MinoshroomServant minoshroom = ModRegistry.MINOSHROOM.get().m_20615_(level);
        Zombie killer = ownedServantAndKiller(level, minoshroom, 6.5);

        // No form entity is watched for, so the returned flag carries nothing here.
        standRunsOut(level, minoshroom, killer, null);

        // All fifteen slams land on a killer standing where the axe comes down.
        assertEquals(TOUGH - 15 * 30.0F, killer.m_21223_());
        assertSoulLeft(level, minoshroom, ModRegistry.MINOSHROOM_SOUL.get());
    }

    @Test
    void theAlphaYetisGlacierComesDownOnItsKiller() {
        ServerLevel level = new ServerLevel();
        AlphaYetiServant yeti = ModRegistry.ALPHA_YETI.get().m_20615_(level);
        Zombie killer = ownedServantAndKiller(level, yeti, 6);

        assertTrue(standRunsOut(level, yeti, killer, YetiGlacier.class));

        assertEquals(TOUGH - 600.0F, killer.m_21223_());
        assertSoulLeft(level, yeti, ModRegistry.ALPHA_YETI_SOUL.get());
    }

    @Test
    void theNagaCoilsRoundItsKillerAndCrushesIt() {
        ServerLevel level = new ServerLevel();
        NagaServant naga = ModRegistry.NAGA.get().m_20615_(level);
        Zombie killer = ownedServantAndKiller(level, naga, 4);

        standRunsOut(level, naga, killer, null);

        // Only a bound is checked: the zombie must lose more than 100 health.
        assertTrue(killer.m_21223_() < TOUGH - 100.0F);
        assertSoulLeft(level, naga, ModRegistry.NAGA_SOUL.get());
    }

    @Test
    void theSnowQueensBlizzardKillsHerKillerAndSheStandsHealed() {
        ServerLevel level = new ServerLevel();
        SnowQueenServant queen = ModRegistry.SNOW_QUEEN.get().m_20615_(level);
        Zombie killer = ownedServantAndKiller(level, queen, 3);
        // Health drops to 20 after the helper's 1000, so the blizzard can kill the zombie within
        // the stand; the test requires that death.
        killer.m_21153_(20.0F);

        assertTrue(standRunsOut(level, queen, killer, SnowQueenStand.Blizzard.class));

        assertTrue(killer.m_21224_());
        assertFalse(queen.m_21224_());
        // Full health after the stand, together with no soul item, shows that the queen stood
        // again rather than dying.
        assertEquals(queen.m_21233_(), queen.m_21223_());
        assertTrue(level.m_6443_(ItemEntity.class, AROUND, item -> true).isEmpty(), "no soul is left");
    }

    @Test
    void theTwilightLichsCircleBurnsTheKillerStandingInIt() {
        ServerLevel level = new ServerLevel();
        TwilightLichServant lich = ModRegistry.TWILIGHT_LICH.get().m_20615_(level);
        Zombie killer = ownedServantAndKiller(level, lich, 5);

        assertTrue(standRunsOut(level, lich, killer, LichTransmutation.class));

        assertTrue(killer.m_21223_() < TOUGH - 100.0F);
        assertSoulLeft(level, lich, ModRegistry.TWILIGHT_LICH_SOUL.get());
    }

    @Test
    void theHydrasInfernoBurnsItsKiller() {
        ServerLevel level = new ServerLevel();
        HydraServant hydra = ModRegistry.HYDRA.get().m_20615_(level);
        Zombie killer = ownedServantAndKiller(level, hydra, 8);

        assertTrue(standRunsOut(level, hydra, killer, HydraStand.Inferno.class));

        assertTrue(killer.m_21223_() < TOUGH - 100.0F);
        assertSoulLeft(level, hydra, ModRegistry.HYDRA_SOUL.get());
    }
}
