/*
 * Starts the host with Knight Quest and Aquamirae and lets servants fight only through level
 * ticks. ownedServant spawns a servant bound to an owner; fight ticks until a zombie loses health,
 * and lastStand deals a 10000-point blow from a killer and ticks while the last stand lasts. The
 * tests then check who died, how long the stand took against the named tick constants, the
 * servant's health and that the owner was never hurt.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavan.goetybossservants.entity.CaptainCorneliaServant;
import com.privavan.goetybossservants.entity.ShipbreakerEcho;
import com.privavan.goetybossservants.entity.knightquest.HellgateCollapse;
import com.privavan.goetybossservants.entity.knightquest.NethermanServant;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.registry.ModRegistry;
import dev.obscuria.aquamirae.registry.AquamiraeItems;
import host.ModHost;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Knight Quest and Aquamirae boss servants fighting on level ticks alone (a JVM of its own). */
class KnightQuestAquamiraeServantsTest {
    @BeforeAll
    static void start() throws Exception {
        // Aquamirae provides the saber Cornelia is given and Knight Quest the Netherman.
        ModHost.start(Set.of("knightquest", "aquamirae"));
    }

    /** Ticks the level until the zombie is hurt, at most 400 times; returns the ticks it took. */
    private static int fight(ServerLevel level, Zombie zombie) {
        // The first tick at which health falls below this starting value is returned; -1 means 400
        // ticks passed without a hit.
        float health = zombie.m_21223_();
        for (int tick = 1; tick <= 400; tick++) {
            level.m_8793_(() -> true);
            if (zombie.m_21223_() < health) return tick;
        }
        return -1;
    }

    private static <T extends Mob> T ownedServant(ServerLevel level, EntityType<T> type, ServerPlayer owner) {
        // The cast requires the type to be a BossServant; any other type throws
        // ClassCastException.
        T servant = type.m_20615_(level);
        ((BossServant) servant).setTrueOwner(owner);
        level.m_7967_(servant);
        return servant;
    }

    @Test
    void corneliaLowOnHealthDrainsHerTargetWithTheRemnantSaber() {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level);
        level.m_7967_(owner);
        CaptainCorneliaServant cornelia = ownedServant(level, ModRegistry.CAPTAIN_CORNELIA.get(), owner);
        cornelia.equipWeapon(AquamiraeItems.REMNANT_SABER.get());
        // Health 4 makes her low on health, as the drain in this test needs; the expected 12 below
        // is 4 plus the drain.
        cornelia.m_21153_(4.0F);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(1.0D, 0.0D, 0.0D);
        level.m_7967_(zombie);

        // Her target is set directly, so the fight does not depend on her finding the zombie.
        cornelia.m_6710_(zombie);

        assertTrue(fight(level, zombie) > 0, "the zombie is hit");
        // 40% of the zombie's 20 max health.
        assertEquals(4.0F + 8.0F, cornelia.m_21223_());
    }

    /** Kills the servant by the zombie's hand, then ticks the level while its last stand lasts; returns the ticks. */
    private static int lastStand(ServerLevel level, Mob servant, Zombie killer) {
        // 10000 points is far beyond any health here, so the blow must open a last stand rather
        // than kill.
        servant.m_6469_(level.m_269111_().m_269333_(killer), 10000.0F);
        assertTrue(LastStands.active(servant), "a last stand begins");
        int ticks = 0;
        // The 3000-tick cap bounds the loop; the returned count lets callers compare it with stage
        // ticks such as RISE_AT.
        while (LastStands.active(servant) && ticks < 3000) {
            level.m_8793_(() -> true);
            ticks++;
        }
        return ticks;
    }

    @Test
    void corneliasShipbreakerEchoBitesHerKillerAndSheStandsAgain() {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level);
        level.m_7967_(owner);
        CaptainCorneliaServant cornelia = ownedServant(level, ModRegistry.CAPTAIN_CORNELIA.get(), owner);
        Zombie killer = EntityType.f_20501_.m_20615_(level);
        killer.m_6034_(1.0D, 0.0D, 0.0D);
        level.m_7967_(killer);

        int ticks = lastStand(level, cornelia, killer);

        assertFalse(killer.m_6084_(), "the echo's bite killed her killer");
        // Only a stand longer than RISE_AT ticks shows the bite came after the echo rose.
        assertTrue(ticks > ShipbreakerEcho.RISE_AT, "the bite came as the echo rose");
        assertFalse(cornelia.m_213877_());
        assertEquals(cornelia.m_21233_(), cornelia.m_21223_());
        // The owner, one of the entities nearby, must not be hurt by the echo.
        assertEquals(owner.m_21233_(), owner.m_21223_());
    }

    /** A stone floor under the owner and a zombie of that much health, one block from the servant. */
    private static Zombie killerOnAFloor(ServerLevel level, ServerPlayer owner, float health) {
        // A 33 × 33 stone floor at y −1 around the origin gives the owner and the killer something
        // to stand on.
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                level.m_7731_(new BlockPos(x, -1, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        level.m_7967_(owner);
        Zombie killer = EntityType.f_20501_.m_20615_(level);
        // The attribute is raised before health is set to the same number, so a health of 100 or
        // 1000 fits under the maximum.
        killer.m_21051_(Attributes.f_22276_).m_22100_(health);
        killer.m_21153_(health);
        killer.m_6034_(1.0D, 0.0D, 0.0D);
        level.m_7967_(killer);
        return killer;
    }

    @Test
    void theNethermansHellgateCollapseKillsAKillerThatOutlivesThePillarAndThePrisonAndItRisesAgain() {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level);
        NethermanServant netherman = ownedServant(level, ModRegistry.NETHERMAN.get(), owner);
        Zombie killer = killerOnAFloor(level, owner, 100.0F);

        int ticks = lastStand(level, netherman, killer);

        // The pillar (40) leaves it standing; the clones, walking up to it, finish it.
        assertTrue(ticks > HellgateCollapse.CLONES_AT);
        assertFalse(killer.m_6084_());
        // A killer that dies mid-collapse must leave the Netherman rising, not dead.
        assertTrue(netherman.rising());
        assertEquals(netherman.m_21233_(), netherman.m_21223_());
        assertEquals(owner.m_21233_(), owner.m_21223_());
    }

    @Test
    void aKillerThatOutlastsTheHellgateCollapseLeavesTheNethermansSoul() {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level);
        NethermanServant netherman = ownedServant(level, ModRegistry.NETHERMAN.get(), owner);
        Zombie killer = killerOnAFloor(level, owner, 1000.0F);

        lastStand(level, netherman, killer);

        // Every blow landed: the pillar (40), five clones (15 each), the prison (20), six orbs (15 each), the big orb (150).
        assertEquals(1000.0F - 375.0F, killer.m_21223_());
        assertTrue(netherman.m_21224_());
        // Exactly one item entity holding the Netherman soul must lie within 40 blocks of the
        // origin on each axis.
        assertEquals(1, level.m_6443_(ItemEntity.class, new AABB(-40, -40, -40, 40, 40, 40),
                item -> item.m_32055_().m_150930_(ModRegistry.NETHERMAN_SOUL.get())).size());
        assertEquals(owner.m_21233_(), owner.m_21223_());
    }
}
