/*
 * Supplies the Netherman servant's attribute set and, once registerEvents has put this class on
 * the Forge bus, screens entities joining a level. Screening reads the static
 * NethermanServant.summoning field. It acts only while that field is non-null, only in server
 * levels, and only on Netherman clones and projectile charges not already marked as minions. Each
 * such entity goes to the summoning servant's claimMinion, and its join is canceled when that
 * returns false.
 */
package com.privavan.goetybossservants.compat;

import com.privavan.goetybossservants.entity.knightquest.NethermanServant;
import com.privavan.goetybossservants.entity.servant.ServantMinions;
import com.privavan.goetybossservants.registry.ModRegistry;

import dev.xylonity.knightquest.common.entity.boss.NethermanCloneEntity;
import dev.xylonity.knightquest.common.entity.boss.NethermanProjectileChargeEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The Netherman servant.
 *
 * <p>While a Netherman servant is summoning, the clones and energy charges that join the level are
 * claimed as its minions through {@link NethermanServant#claimMinion}; any it cannot claim are
 * kept out of the level.</p>
 */
public final class KnightQuestCompat {
    private KnightQuestCompat() {
    }

    public static void registerEvents() {
        MinecraftForge.EVENT_BUS.register(KnightQuestCompat.class);
    }

    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Starts from the Monster base builder and sets six fixed values. Unlike the config-driven
        // servants, nothing here is read from KnightQuest's settings.
        event.put(ModRegistry.NETHERMAN.get(), Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 450.0D)
                .m_22268_(Attributes.f_22281_, 16.0D)
                .m_22268_(Attributes.f_22283_, 1.2D)
                .m_22268_(Attributes.f_22279_, 0.8D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22278_, 5.0D)
                .m_22265_());
    }

    @SubscribeEvent
    public static void onJoinLevel(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        NethermanServant servant = NethermanServant.summoning;
        // Entities already counted as minions return before the type check, so claimMinion is only
        // asked about entities that are not yet minions.
        if (servant == null || event.getLevel().f_46443_ || ServantMinions.isMinion(entity)) {
            return;
        }
        if (entity instanceof NethermanCloneEntity || entity instanceof NethermanProjectileChargeEntity) {
            if (!servant.claimMinion(entity)) {
                event.setCanceled(true);
            }
        }
    }
}
