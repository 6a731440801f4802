/*
 * Starts the host once with only the Bosses of Mass Destruction mod, then checks the last stands
 * of two of its servants by ticking a fresh ServerLevel. Each test builds an owner, a servant at
 * the origin and a zombie killer through zombieAt, lets the zombie deal a 1000-point blow, and
 * ticks until LastStands.active turns false or a tick cap runs out. The assertions then expect the
 * servant back at full health and its stand state cleared.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavan.goetybossservants.entity.lich.NightLichServant;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.voidblossom.VoidBlossomServant;
import com.privavan.goetybossservants.registry.ModRegistry;
import host.ModHost;
import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Bosses of Mass Destruction servants' fights and last stands, left to level ticks (a JVM of its own). */
class BmdServantsTest {
    @BeforeAll
    static void start() throws Exception {
        // Runs once for the class, before any test reads ModRegistry.VOID_BLOSSOM or NIGHT_LICH.
        ModHost.start(Set.of("bosses_of_mass_destruction"));
    }

    /** The servant at the origin, a zombie {@code x} blocks from it and the owner beside the zombie. */
    private static Zombie zombieAt(double x, ServerLevel level, Mob servant, ServerPlayer owner) {
        // For x = 1 the owner stands at (0, 0, 1), one block off the line between the servant at
        // the origin and the zombie at (1, 0, 0).
        owner.m_6034_(x - 1.0D, 0.0D, 1.0D);
        level.m_7967_(owner);
        level.m_7967_(servant);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(x, 0.0D, 0.0D);
        level.m_7967_(zombie);
        return zombie;
    }

    @Test
    void theVoidBlossomBurrowsUntilItHasHealedAndStandsAgain() {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level);
        VoidBlossomServant blossom = ModRegistry.VOID_BLOSSOM.get().m_20615_(level);
        blossom.setTrueOwner(owner);
        Zombie killer = zombieAt(1.0D, level, blossom, owner);

        // The blow far exceeds any health, so the next two assertions expect a last stand in place
        // of death, with health held at exactly 1.0.
        blossom.m_6469_(level.m_269111_().m_269333_(killer), 1000.0F);
        assertTrue(LastStands.active(blossom));
        assertEquals(1.0F, blossom.m_21223_());
        // The 1200-tick cap keeps the loop bounded; if the stand never ends, the assertFalse below
        // fails instead of the test hanging.
        for (int tick = 0; tick < 1200 && LastStands.active(blossom); tick++) {
            level.m_8793_(() -> true);
        }

        assertFalse(LastStands.active(blossom));
        assertEquals(blossom.m_21233_(), blossom.m_21223_());
        assertNull(blossom.m_5448_());
    }

    @Test
    void theNightLichsMeteorKillsHerKillerAndSheStandsAgainHealed() {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level);
        NightLichServant lich = ModRegistry.NIGHT_LICH.get().m_20615_(level);
        lich.setTrueOwner(owner);
        Zombie killer = zombieAt(1.0D, level, lich, owner);

        lich.m_6469_(level.m_269111_().m_269333_(killer), 1000.0F);
        // One tick runs before standMeteor is checked, so the meteor is only expected once the
        // level has ticked.
        level.m_8793_(() -> true);
        assertNotNull(lich.standMeteor());
        for (int tick = 0; tick < 120 && LastStands.active(lich); tick++) {
            level.m_8793_(() -> true);
        }

        assertTrue(killer.m_21224_());
        // assertSame demands this very lich instance, not merely an equal entity.
        assertSame(lich, killer.m_21188_());
        assertFalse(LastStands.active(lich));
        assertEquals(lich.m_21233_(), lich.m_21223_());
        assertNull(lich.standMeteor());
    }
}
