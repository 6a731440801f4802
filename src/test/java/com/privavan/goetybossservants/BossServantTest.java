/*
 * Starts the host with Twilight Forest and uses a Minoshroom servant to check two rules of
 * BossServant. m_6667_ with a damage source from a stranger must open a last stand that keeps the
 * entity alive, while the owner's own source must not. A save through m_20240_ and a load through
 * m_20258_ must keep the owner and the hostile flag, and the flag is expected to drop only when
 * the HOSTILITY_FIXED key is missing from the tag.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.twilight.MinoshroomServant;
import com.privavan.goetybossservants.registry.ModRegistry;
import host.ModHost;
import java.util.Set;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A boss servant's last stand and saved state, with Twilight Forest loaded (a JVM of its own). */
class BossServantTest {
    @BeforeAll
    static void start() throws Exception {
        ModHost.start(Set.of("twilightforest"));
    }

    @Test
    void aLethalBlowFromAStrangerOpensALastStandInsteadOfDeath() {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level);
        level.m_7967_(owner);
        MinoshroomServant servant = ModRegistry.MINOSHROOM.get().m_20615_(level);
        servant.setTrueOwner(owner);
        level.m_7967_(servant);
        Zombie killer = EntityType.f_20501_.m_20615_(level);
        level.m_7967_(killer);

        // m_6667_ is called directly with the zombie's source, without any blow first.
        servant.m_6667_(level.m_269111_().m_269333_(killer));

        assertTrue(LastStands.active(servant));
        assertTrue(LastStands.held(servant));
        // The servant is expected at 0 health yet not removed, which is what held means here.
        assertEquals(0.0F, servant.m_21223_());
        assertFalse(servant.m_213877_());
    }

    @Test
    void theOwnersOwnBlowIsNoLastStand() {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level);
        level.m_7967_(owner);
        MinoshroomServant servant = ModRegistry.MINOSHROOM.get().m_20615_(level);
        servant.setTrueOwner(owner);
        level.m_7967_(servant);

        // The same call with the owner's own source must leave no last stand open.
        servant.m_6667_(level.m_269111_().m_269333_(owner));

        assertFalse(LastStands.active(servant));
    }

    @Test
    void aSavedServantKeepsItsOwnerAndOnlyAnOldSaveLosesItsHostility() {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level);
        MinoshroomServant servant = ModRegistry.MINOSHROOM.get().m_20615_(level);
        servant.setTrueOwner(owner);
        servant.setHostile(true);
        // The saved tag is reused below for both loads.
        CompoundTag saved = servant.m_20240_(new CompoundTag());

        MinoshroomServant loaded = ModRegistry.MINOSHROOM.get().m_20615_(level);
        loaded.m_20258_(saved);
        assertEquals(owner.m_20148_(), loaded.getOwnerId());
        assertTrue(loaded.isHostile());

        // Removing the HOSTILITY_FIXED key from the same tag is what makes it an old save; the
        // hostile flag saved beside it is then expected to be dropped on load.
        saved.m_128473_(BossServant.HOSTILITY_FIXED);
        MinoshroomServant fromOldSave = ModRegistry.MINOSHROOM.get().m_20615_(level);
        fromOldSave.m_20258_(saved);
        assertFalse(fromOldSave.isHostile());
    }
}
