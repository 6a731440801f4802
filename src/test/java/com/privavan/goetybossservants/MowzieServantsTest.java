/*
 * Tests the Mowzie's Mobs servants, with that mod started in this JVM. Four tests share
 * standRunsOut: it kills an owned servant with a tough zombie and ticks the level until LastStands
 * reports the stand over. It then checks that the servant's form entity appeared and is gone, that
 * the killer and a stranger beside it lost health with the killer losing more, that the owner lost
 * none, and that one soul dropped. The last test checks that Umvuthi ends up close to an owner
 * placed far from him.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavan.goetybossservants.entity.mowzie.FrostBeam;
import com.privavan.goetybossservants.entity.mowzie.NagaComet;
import com.privavan.goetybossservants.entity.mowzie.UmvuthiServant;
import com.privavan.goetybossservants.entity.mowzie.UmvuthiSun;
import com.privavan.goetybossservants.entity.mowzie.WroughtGiant;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.registry.ModRegistry;
import host.ModHost;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * What each Mowzie's Mobs servant does itself, with Mowzie's Mobs loaded (a JVM of its own): its last stand
 * strikes its killer and the strangers caught with it, never its owner, then leaves its soul; Umvuthi keeps up
 * with his owner. (They fight through Mowzie's own AI, which the stand-ins don't run.)
 */
class MowzieServantsTest {
    /**
     * Spans 40 blocks each way from the origin, enough to hold every entity and drop placed in
     * these tests.
     */
    private static final AABB AROUND = new AABB(-40, -40, -40, 40, 40, 40);
    /**
     * Health given to each zombie so that it survives the stand and its loss can be measured
     * against this starting value.
     */
    private static final float TOUGH = 1000.0F;

    @BeforeAll
    static void start() throws Exception {
        ModHost.start(Set.of("mowziesmobs"));
    }

    /**
     * Sets both the health attribute and the health value to TOUGH, in that order, and puts the
     * zombie at (x, 0, z) before it joins the level.
     */
    private static Zombie toughZombieAt(ServerLevel level, double x, double z) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_21051_(Attributes.f_22276_).m_22100_(TOUGH);
        zombie.m_21153_(TOUGH);
        zombie.m_6034_(x, 0, z);
        level.m_7967_(zombie);
        return zombie;
    }

    /**
     * An owned servant at the origin is killed by a zombie at (0, 0, z), with the owner and a stranger zombie
     * beside it; the stand runs out on level ticks alone.
     */
    private static void standRunsOut(RegistryObject<? extends EntityType<? extends Mob>> type,
                                     Class<? extends Entity> form, RegistryObject<Item> soul, double z) {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level);
        // The owner stands 0.6 to one side of the killer's spot at (0, 0, z) and the stranger 0.6
        // to the other, so both are equally close to the killer.
        owner.m_6034_(0.6, 0, z);
        level.m_7967_(owner);
        Mob servant = type.get().m_20615_(level);
        ((BossServant) servant).setTrueOwner(owner);
        level.m_7967_(servant);
        Zombie killer = toughZombieAt(level, 0, z);
        Zombie stranger = toughZombieAt(level, -0.6, z);
        // Recorded before the kill so the owner's health can be shown unchanged afterwards.
        float ownersHealth = owner.m_21223_();

        // Only this call names the killer; nothing else ties the killer to the servant.
        servant.m_6667_(level.m_269111_().m_269333_(killer));
        assertTrue(LastStands.active(servant));
        boolean formSeen = false;
        // Ticking stops as soon as the stand ends, capped at 2400 ticks, so a stand that never
        // ends fails the next assertion instead of hanging; the form entity must be seen on at
        // least one tick.
        for (int i = 0; i < 2400 && LastStands.active(servant); i++) {
            level.m_8793_(() -> true);
            formSeen |= !level.m_6443_(form, AROUND, e -> true).isEmpty();
        }

        assertFalse(LastStands.active(servant));
        assertTrue(formSeen);
        assertTrue(level.m_6443_(form, AROUND, e -> true).isEmpty(), "the form is gone after the stand");
        // The killer must lose more than 20 health, the stranger some but less than the killer,
        // and the owner none.
        assertTrue(killer.m_21223_() < TOUGH - 20.0F, "killer at " + killer.m_21223_());
        assertTrue(stranger.m_21223_() < TOUGH, "the stranger beside the killer is struck too");
        assertTrue(killer.m_21223_() < stranger.m_21223_(), "a stranger takes only a share");
        assertEquals(ownersHealth, owner.m_21223_());
        // The servant ends dead, and exactly one item of its soul type lies within AROUND.
        assertTrue(servant.m_21224_());
        assertEquals(1, level.m_6443_(ItemEntity.class, AROUND, item -> item.m_32055_().m_150930_(soul.get())).size());
    }

    @Test
    void theFrostmawsBeamFreezesItsKiller() {
        // The Frostmaw's killer stands at z 8, two blocks farther out than for the other three
        // servants.
        standRunsOut(ModRegistry.FROSTMAW, FrostBeam.class, ModRegistry.FROSTMAW_SOUL, 8);
    }

    @Test
    void theWroughtnautsGiantCutsDownItsKiller() {
        standRunsOut(ModRegistry.WROUGHTNAUT, WroughtGiant.class, ModRegistry.WROUGHTNAUT_SOUL, 6);
    }

    @Test
    void theNagasCometFallsOnItsKiller() {
        standRunsOut(ModRegistry.MOWZIE_NAGA, NagaComet.class, ModRegistry.MOWZIE_NAGA_SOUL, 6);
    }

    @Test
    void umvuthisSunBurnsItsKiller() {
        standRunsOut(ModRegistry.UMVUTHI, UmvuthiSun.class, ModRegistry.UMVUTHI_SOUL, 6);
    }

    @Test
    void umvuthiFlashesBackToHisOwnerWhenLeftBehind() {
        // A 7 by 7 floor is laid at y -1 around (0, 30), and the owner stands at its centre;
        // Umvuthi is added without being moved.
        ServerLevel level = new ServerLevel();
        for (int x = -3; x <= 3; x++) {
            for (int z = 27; z <= 33; z++) {
                level.m_7731_(new BlockPos(x, -1, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        ServerPlayer owner = new ServerPlayer(level);
        owner.m_6034_(0, 0, 30);
        level.m_7967_(owner);
        UmvuthiServant umvuthi = ModRegistry.UMVUTHI.get().m_20615_(level);
        umvuthi.setTrueOwner(owner);
        level.m_7967_(umvuthi);

        // Ten ticks are all Umvuthi gets to end within 4 blocks of the owner.
        for (int i = 0; i < 10; i++) {
            level.m_8793_(() -> true);
        }

        assertTrue(umvuthi.m_20270_(owner) <= 4.0F, "Umvuthi is " + umvuthi.m_20270_(owner) + " from his owner");
    }
}
