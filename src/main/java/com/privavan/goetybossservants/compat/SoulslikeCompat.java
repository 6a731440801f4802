package com.privavan.goetybossservants.compat;

import com.privavan.goetybossservants.entity.servant.ServantMinions;
import com.privavan.goetybossservants.entity.soulslike.FrenziedShadeServant;
import com.privavan.goetybossservants.entity.soulslike.HarbingerServant;
import com.privavan.goetybossservants.entity.soulslike.OldChampionServant;
import com.privavan.goetybossservants.entity.soulslike.ReturningKnightServant;
import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.soulsweaponry.entity.mobs.DarkSorcerer;
import net.soulsweaponry.entity.mobs.DraugrBoss;
import net.soulsweaponry.entity.mobs.Moonknight;
import net.soulsweaponry.entity.mobs.NightShade;
import net.soulsweaponry.entity.mobs.Remnant;
import net.soulsweaponry.entity.mobs.ReturningKnight;

/**
 * The Soulsweapons servants, which pull the boss classes and their attribute factories in and so
 * are only to be registered when the mod is present.
 *
 * <p>Mobs the servants' fights conjure are filtered as they join the level: night shades while an
 * Old Champion servant is dying and Remnants while a Harbinger servant acts are kept out, and the
 * Remnants and Dark Sorcerers a summoning Returning Knight servant raises are claimed as its
 * minions.</p>
 */
public final class SoulslikeCompat {
    private SoulslikeCompat() {
    }

    public static void registerEvents() {
        MinecraftForge.EVENT_BUS.register(SoulslikeCompat.class);
    }

    /**
     * Only to be called when Soulsweapons is loaded.
     */
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModRegistry.OLD_CHAMPION.get(), DraugrBoss.createBossAttributes()
                .m_22268_(Attributes.f_22277_, 32D)
                .m_22265_());
        event.put(ModRegistry.RETURNING_KNIGHT.get(), ReturningKnight.createBossAttributes()
                .m_22268_(Attributes.f_22277_, 32D)
                .m_22265_());
        event.put(ModRegistry.FRENZIED_SHADE.get(), NightShade.createBossAttributes().m_22265_());
        event.put(ModRegistry.HARBINGER_OF_MOONLIGHT.get(), Moonknight.createBossAttributes().m_22265_());
    }

    @SubscribeEvent
    public static void onJoinLevel(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        // Only server levels filter joins.
        if (event.getLevel().f_46443_) {
            return;
        }

        // FrenziedShadeServant is itself a NightShade. It is excluded so the servant can still
        // join while an Old Champion dies.
        if (OldChampionServant.dying != null && entity instanceof NightShade && !(entity instanceof FrenziedShadeServant)) {
            event.setCanceled(true);
            return;
        }

        // Only Remnants and Dark Sorcerers go on to the checks below.
        if (!(entity instanceof Mob mob) || !(mob instanceof Remnant || mob instanceof DarkSorcerer)) {
            return;
        }
        // This comes before the minion check, so every Remnant is kept out while a Harbinger
        // servant acts, even one already a minion.
        if (HarbingerServant.acting != null && mob instanceof Remnant) {
            event.setCanceled(true);
            return;
        }
        ReturningKnightServant knight = ReturningKnightServant.summoning;
        // Existing minions skip the claim. A refused claim cancels the join.
        if (knight != null && !ServantMinions.isMinion(mob) && !knight.claimMinion(mob)) {
            event.setCanceled(true);
            return;
        }
        // This is checked again after the claim, so newly claimed mobs and minions joining with no
        // knight summoning both get their goals adjusted.
        if (ServantMinions.isMinion(mob)) {
            ReturningKnightServant.adjustMinionGoals(mob);
        }
    }
}
