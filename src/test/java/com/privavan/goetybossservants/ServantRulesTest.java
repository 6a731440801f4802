/*
 * Starts the host with Twilight Forest only and checks two shared servant rules on a Minoshroom
 * servant. First, the servant takes up its owner's fights: the owner's victim after the owner
 * strikes, and then the attacker after the owner is struck. Second, its experience drop event is
 * cancelled, while a plain zombie's event, the control, is not. Each test builds its own level,
 * and the first uses single ticks so each change of target is seen straight away.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavan.goetybossservants.entity.twilight.MinoshroomServant;
import com.privavan.goetybossservants.registry.ModRegistry;
import host.ModHost;
import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules every boss servant shares, on a Minoshroom servant with Twilight Forest loaded. */
class ServantRulesTest {
    @BeforeAll
    static void start() throws Exception {
        ModHost.start(Set.of("twilightforest"));
    }

    @Test
    void theServantJoinsTheFightsOfItsOwner() {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level);
        level.m_7967_(owner);
        MinoshroomServant servant = ModRegistry.MINOSHROOM.get().m_20615_(level);
        servant.setTrueOwner(owner);
        level.m_7967_(servant);
        Zombie struck = EntityType.f_20501_.m_20615_(level);
        level.m_7967_(struck);
        Zombie attacker = EntityType.f_20501_.m_20615_(level);
        level.m_7967_(attacker);

        // The owner's blow, as Player.attack deals it: the target is hurt and becomes the owner's last hurt mob.
        struck.m_6469_(level.m_269111_().m_269333_(owner), 1.0F);
        owner.m_21335_(struck);
        // One tick is enough for the servant to pick up the owner's victim as its target.
        level.m_8793_(() -> true);
        assertSame(struck, servant.m_5448_());

        // The attacker now hurts the owner. After one more tick the servant's target must move
        // from struck to attacker, so the owner's newer fight replaces the older one.
        owner.m_6469_(level.m_269111_().m_269333_(attacker), 1.0F);
        level.m_8793_(() -> true);
        assertSame(attacker, servant.m_5448_());
    }

    @Test
    void aServantDropsNoExperience() {
        ServerLevel level = new ServerLevel();
        // The servant is created but never added to the level; only its event is posted.
        LivingExperienceDropEvent servantDrop = new LivingExperienceDropEvent(ModRegistry.MINOSHROOM.get().m_20615_(level));
        LivingExperienceDropEvent zombieDrop = new LivingExperienceDropEvent(EntityType.f_20501_.m_20615_(level));
        MinecraftForge.EVENT_BUS.post(servantDrop);
        MinecraftForge.EVENT_BUS.post(zombieDrop);

        assertTrue(servantDrop.isCanceled());
        assertFalse(zombieDrop.isCanceled());
    }
}
