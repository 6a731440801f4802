/*
 * Registers attribute sets for the Void Blossom and Night Lich servants, and runs two Forge
 * handlers that depend on static state kept on NightLichServant: the dying lich, and the
 * noExperience list of blocked spots. The handlers only run after registerEvents puts this class's
 * static @SubscribeEvent methods on the Forge bus. registerAttributes is called separately with
 * the creation event. onJoinLevel also prunes expired entries from that shared list.
 */
package com.privavan.goetybossservants.compat;

import com.cerbon.bosses_of_mass_destruction.config.mob.LichConfig;
import com.cerbon.bosses_of_mass_destruction.config.mob.VoidBlossomConfig;
import com.cerbon.bosses_of_mass_destruction.entity.BMDEntities;
import com.privavan.goetybossservants.entity.lich.NightLichServant;
import com.privavan.goetybossservants.entity.servant.ServantMinions;
import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The Night Lich and Void Blossom servants of Bosses of Mass Destruction: their attributes, taken
 * partly from that mod's config, and the event hooks the Night Lich needs.
 */
public final class BmdCompat {
    private BmdCompat() {}

    public static void registerEvents() {
        MinecraftForge.EVENT_BUS.register(BmdCompat.class);
    }

    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Health, attack and armor are read from the Bosses of Mass Destruction config when the
        // event fires. The other two values are the constants 32 and 10.
        VoidBlossomConfig blossom = BMDEntities.mobConfig.voidBlossomConfig;
        event.put(ModRegistry.VOID_BLOSSOM.get(), Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, blossom.health)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22281_, blossom.attack)
                .m_22268_(Attributes.f_22278_, 10.0D)
                .m_22268_(Attributes.f_22284_, blossom.armor)
                .m_22265_());
        // The Night Lich's first value is a fixed 5. Its health comes from the config, its third
        // value is NightLichServant.FOLLOW_RANGE, and its attack value is the config's missile
        // damage.
        LichConfig lich = BMDEntities.mobConfig.lichConfig;
        event.put(ModRegistry.NIGHT_LICH.get(), Mob.m_21552_()
                .m_22268_(Attributes.f_22280_, 5.0D)
                .m_22268_(Attributes.f_22276_, lich.health)
                .m_22268_(Attributes.f_22277_, NightLichServant.FOLLOW_RANGE)
                .m_22268_(Attributes.f_22281_, lich.missile.damage)
                .m_22265_());
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        NightLichServant lich = NightLichServant.dying;
        // Acts only on server-side attacks on phantoms by the one damage type tested here, and
        // only while NightLichServant.dying is set. Every other attack passes through untouched.
        if (lich == null || victim.m_9236_().f_46443_ || !(victim instanceof Phantom)
                || !event.getSource().m_276093_(DamageTypes.f_286979_)) {
            return;
        }
        // While a lich servant is dying, only its own phantoms take this damage.
        if (!ServantMinions.isMinionOf(victim, lich)) {
            event.setCanceled(true);
        }
    }

    /** Keeps experience orbs from appearing within 8 blocks of a blocked spot until it expires. */
    @SubscribeEvent
    public static void onJoinLevel(EntityJoinLevelEvent event) {
        // Returns before reading the level or pruning when the entity is not an orb or when no
        // spot is blocked.
        if (!(event.getEntity() instanceof ExperienceOrb orb) || NightLichServant.noExperience.isEmpty()) {
            return;
        }

        // Expiry uses this level's game time. An entry whose until is below now is removed from
        // the shared list before the scan, while one whose until equals now still blocks.
        long now = event.getLevel().m_46467_();
        NightLichServant.noExperience.removeIf(xp -> xp.until() < now);
        for (NightLichServant.XpBlock block : NightLichServant.noExperience) {
            if (block.dimension() == event.getLevel().m_46472_()
                    && orb.m_20182_().m_82557_(block.pos()) < 64.0D) {
                event.setCanceled(true);
                return;
            }
        }
    }
}
