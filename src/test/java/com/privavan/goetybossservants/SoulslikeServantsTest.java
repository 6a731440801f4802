/*
 * Checks the last stands of two Soulslike Weaponry servants, each run on its own fresh level. A
 * zombie deals a 1000-damage blow to the servant, and one tick later the stand's avenger must
 * exist. The level then ticks until the stand ends. Afterwards the zombie must be dead with the
 * avenger as its last attacker, the avenger must be removed, and the servant must be back at full
 * health.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.soulslike.FrenziedShadeServant;
import com.privavan.goetybossservants.entity.soulslike.HarbingerServant;
import com.privavan.goetybossservants.entity.soulslike.OldChampionServant;
import com.privavan.goetybossservants.entity.soulslike.ReturningKnightServant;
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

/** The Soulslike Weaponry servants' fights and last stands, left to level ticks (a JVM of its own). */
class SoulslikeServantsTest {
    @BeforeAll
    static void start() throws Exception {
        // Runs once, before any level or entity is made, because every test below builds its
        // entities through the registry.
        ModHost.start(Set.of("soulsweapons"));
    }

    /** An owner, the servant by its side and a zombie next to the servant. */
    private static Zombie zombieNextTo(ServerLevel level, Mob servant, ServerPlayer owner) {
        // Each entity gets its position before it is added to the level, so it joins the level
        // already in place.
        owner.m_6034_(-3.0D, 0.0D, 0.0D);
        level.m_7967_(owner);
        level.m_7967_(servant);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(1.0D, 0.0D, 0.0D);
        level.m_7967_(zombie);
        return zombie;
    }

    @Test
    void theOldChampionsShadeHuntsItsKillerDownAndTheChampionStandsAgainHealed() {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level);
        OldChampionServant champion = ModRegistry.OLD_CHAMPION.get().m_20615_(level);
        champion.setTrueOwner(owner);
        Zombie killer = zombieNextTo(level, champion, owner);

        // The 1000-point blow from a source crediting the zombie is far beyond a servant's health,
        // so it is lethal and names the zombie as the killer the avenger must hunt.
        champion.m_6469_(level.m_269111_().m_269333_(killer), 1000.0F);
        // One tick is needed before looking up the avenger, since it only shows up after the level
        // has ticked once.
        level.m_8793_(() -> true);
        FrenziedShadeServant shade = champion.frenziedShade();
        assertNotNull(shade);
        assertSame(killer, shade.m_5448_());
        // The loop ends as soon as the stand does. The 600-tick cap turns a stand that never ends
        // into failed assertions instead of a hung test.
        for (int tick = 0; tick < 600 && LastStands.active(champion); tick++) {
            level.m_8793_(() -> true);
        }

        assertTrue(killer.m_21224_());
        // Requiring the shade as the killer's last attacker shows that the shade landed the
        // killing blow, not the servant or something else.
        assertSame(shade, killer.m_21188_());
        assertFalse(LastStands.active(champion));
        assertEquals(champion.m_21233_(), champion.m_21223_());
        assertTrue(shade.m_213877_());
    }

    @Test
    void theReturningKnightsHarbingerHuntsItsKillerDownAndTheKnightStandsAgainHealed() {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level);
        ReturningKnightServant knight = ModRegistry.RETURNING_KNIGHT.get().m_20615_(level);
        knight.setTrueOwner(owner);
        Zombie killer = zombieNextTo(level, knight, owner);

        knight.m_6469_(level.m_269111_().m_269333_(killer), 1000.0F);
        level.m_8793_(() -> true);
        HarbingerServant harbinger = knight.harbinger();
        assertNotNull(harbinger);
        // Unlike the champion, the knight is expected to be hidden while its harbinger fights.
        assertTrue(LastStands.hidden(knight));
        for (int tick = 0; tick < 600 && LastStands.active(knight); tick++) {
            level.m_8793_(() -> true);
        }

        assertTrue(killer.m_21224_());
        assertSame(harbinger, killer.m_21188_());
        assertFalse(LastStands.active(knight));
        assertEquals(knight.m_21233_(), knight.m_21223_());
        assertTrue(harbinger.m_213877_());
    }
}
