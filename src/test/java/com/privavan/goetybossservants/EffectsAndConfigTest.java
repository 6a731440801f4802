/*
 * Starts the host with no optional mod and checks the mod's effects through the game's own paths.
 * Fresh zombies take 10-point blows through blow, level ticks run effect durations down, and
 * attribute values are read back, so each expected number is traced from the effect's level. The
 * config test flips static ServantConfig values and sets them back, since other tests in the same
 * JVM read them.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;
import com.privavan.goetybossservants.registry.ModEffects;
import com.privavan.goetybossservants.registry.ModRegistry;
import host.ModHost;
import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.eventbus.api.Event;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod's effects as the game applies them (hurt, effect ticks), and the config values that steer them. */
class EffectsAndConfigTest {
    /** A tool that wears, as a sword does. */
    private static final Item TOOL = new Item(new Item.Properties().m_41503_(100));

    @BeforeAll
    static void start() throws Exception {
        ModHost.start(Set.of());
    }

    private static Zombie zombie(ServerLevel level) {
        // Each zombie is new and added to the level, so effects on one never touch another.
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        level.m_7967_(zombie);
        return zombie;
    }

    /** What a 10-point blow of the attacker takes from the victim's health. */
    private static float blow(Zombie attacker, Zombie victim) {
        // Health is read before the blow, so the result is the loss alone; e.g. golden grace on
        // the victim turns 10 into 7.5.
        float health = victim.m_21223_();
        victim.m_6469_(victim.m_9236_().m_269111_().m_269333_(attacker), 10.0F);
        return health - victim.m_21223_();
    }

    @Test
    void theEffectsChangeDamageArmourGearAndWear() {
        ServerLevel level = new ServerLevel();
        Zombie graced = zombie(level);
        graced.m_7292_(new MobEffectInstance(ModEffects.GOLDEN_GRACE.get(), 100));
        Zombie cursed = zombie(level);
        cursed.m_7292_(new MobEffectInstance(ModEffects.CURSE_OF_VULNERABILITY.get(), 100));
        // 10 × (1 − 0.25) = 7.5 taken from the graced victim.
        assertEquals(7.5F, blow(zombie(level), graced), "golden grace takes a quarter off");
        // With the graced zombie as attacker: 10 × 1.25 = 12.5.
        assertEquals(12.5F, blow(graced, zombie(level)), "golden grace adds a quarter");
        // 10 × 1.3 = 13 on the cursed victim.
        assertEquals(13.0F, blow(zombie(level), cursed), "the curse of vulnerability adds 30%");
        Zombie smiting = zombie(level);
        smiting.m_7292_(new MobEffectInstance(ModEffects.SMITE.get(), 100, 1));
        // Amplifier 1 is level II: 10 + 2 × 2.5 = 15, and the victim is a zombie, so counted as
        // undead.
        assertEquals(15.0F, blow(smiting, zombie(level)), "smite II adds 2.5 a level on the undead");

        Zombie armoured = zombie(level);
        // Armour base 10, so the changes below can be read off directly.
        armoured.m_21051_(Attributes.f_22284_).m_22100_(10.0D);
        armoured.m_7292_(new MobEffectInstance(ModEffects.SUNDERED.get(), 2));
        // Sundered halves the armour: 10 becomes 5 while it lasts.
        assertEquals(5.0D, armoured.m_21133_(Attributes.f_22284_));
        // Two ticks use up the 2-tick duration.
        level.m_8793_(() -> true);
        level.m_8793_(() -> true);
        assertEquals(10.0D, armoured.m_21133_(Attributes.f_22284_), "the armour is back once sundered ran out");
        armoured.m_7292_(new MobEffectInstance(ModEffects.CURSE_OF_CORROSION.get(), 2));
        // Curse of corrosion takes the whole 10 points while it lasts.
        assertEquals(0.0D, armoured.m_21133_(Attributes.f_22284_));

        Zombie armed = zombie(level);
        armed.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TOOL));
        armed.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(TOOL));
        // The 5-tick curse of vanishing is expected to empty both hands within the two ticks
        // below.
        armed.m_7292_(new MobEffectInstance(ModEffects.CURSE_OF_VANISHING.get(), 5));

        Zombie mended = zombie(level);
        ItemStack worn = new ItemStack(TOOL);
        // The stack starts at 10 damage; after the two ticks below it must be at 8.
        worn.m_41721_(10);
        mended.m_8061_(EquipmentSlot.MAINHAND, worn);
        mended.m_7292_(new MobEffectInstance(ModEffects.MENDING.get(), 40));

        // These two ticks serve corrosion, vanishing and mending at once.
        level.m_8793_(() -> true);
        level.m_8793_(() -> true);

        assertEquals(10.0D, armoured.m_21133_(Attributes.f_22284_), "and once the corrosion ran out");
        assertTrue(armed.m_21205_().m_41619_() && armed.m_21206_().m_41619_());
        assertEquals(8, worn.m_41773_());

        MaterialMonstrosity sharp = ModRegistry.MONSTROSITIES.get(MonstrosityMaterial.IRON).get().m_20615_(level);
        // The base is read first so only the effect's addition is compared.
        double base = sharp.m_21133_(Attributes.f_22281_);
        // Amplifier 2 is level III: 0.5 × 3 + 0.5 = 2.0 added to the attack attribute.
        sharp.m_7292_(new MobEffectInstance(ModEffects.SHARPNESS.get(), 100, 2));
        assertEquals(base + 2.0D, sharp.m_21133_(Attributes.f_22281_), "sharpness III adds 0.5 a level and 0.5");
    }

    @Test
    void theConfigSwitchesServantGriefingAndSetsGoldenGrace() {
        ServerLevel level = new ServerLevel();
        MaterialMonstrosity servant = ModRegistry.MONSTROSITIES.get(MonstrosityMaterial.IRON).get().m_20615_(level);
        level.m_7967_(servant);

        // Posted before the switch, while BossesBreakBlocks is still false, so the servant's
        // griefing is expected to be denied.
        EntityMobGriefingEvent denied = new EntityMobGriefingEvent(servant);
        MinecraftForge.EVENT_BUS.post(denied);
        ServantConfig.BossesBreakBlocks.set(true);
        EntityMobGriefingEvent allowed = new EntityMobGriefingEvent(servant);
        MinecraftForge.EVENT_BUS.post(allowed);
        // Set back to false so later tests in this JVM see the value the first event ran with.
        ServantConfig.BossesBreakBlocks.set(false);

        assertEquals(Event.Result.DENY, denied.getResult());
        assertEquals(Event.Result.DEFAULT, allowed.getResult());

        Zombie graced = zombie(level);
        graced.m_7292_(new MobEffectInstance(ModEffects.GOLDEN_GRACE.get(), 100));
        ServantConfig.GoldGraceReduction.set(0.6D);
        // With the reduction at 0.6 a 10-point blow takes 10 × (1 − 0.6) = 4.
        assertEquals(4.0F, blow(zombie(level), graced));
        // Back to 0.25, the value behind the 7.5 expected in the other test.
        ServantConfig.GoldGraceReduction.set(0.25D);
    }
}
