package com.privavan.goetybossservants.compat;

import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.twilight.AlphaYetiServant;
import com.privavan.goetybossservants.entity.twilight.HydraServant;
import com.privavan.goetybossservants.entity.twilight.NagaServant;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.jetbrains.annotations.Nullable;

import twilightforest.entity.boss.AlphaYeti;
import twilightforest.entity.boss.Lich;
import twilightforest.entity.boss.Minoshroom;
import twilightforest.entity.boss.SnowQueen;
import twilightforest.entity.projectile.FallingIce;
import twilightforest.init.TFDamageTypes;

/**
 * Wires the Twilight Forest-based servants (Minoshroom, Alpha Yeti, ...) into
 * the game: entity attributes and the block-damage / collateral-damage hooks
 * for the Hydra's mortars and the Alpha Yeti's falling ice.
 */
public final class TwilightCompat {

    /** NBT key storing the UUID of the yeti servant that dropped a falling ice entity. */
    private static final String ICE_OWNER = "goetybossservants:yeti";

    /**
     * Holds only static members, so it is never instantiated.
     */
    private TwilightCompat() {}

    public static void registerEvents() {
        // The class itself is registered, so only its static @SubscribeEvent methods receive
        // events.
        MinecraftForge.EVENT_BUS.register(TwilightCompat.class);
    }

    /**
     * Naga and Hydra use their own servant attribute builders. The other four start from the
     * Twilight boss builders and override f_22277_ with 32.0.
     */
    public static void registerAttributes(EntityAttributeCreationEvent e) {
        e.put(ModRegistry.MINOSHROOM.get(),
                Minoshroom.registerAttributes().m_22268_(Attributes.f_22277_, 32.0D).m_22265_());
        e.put(ModRegistry.ALPHA_YETI.get(),
                AlphaYeti.registerAttributes().m_22268_(Attributes.f_22277_, 32.0D).m_22265_());
        e.put(ModRegistry.NAGA.get(), NagaServant.createAttributes().m_22265_());
        e.put(ModRegistry.SNOW_QUEEN.get(),
                SnowQueen.registerAttributes().m_22268_(Attributes.f_22277_, 32.0D).m_22265_());
        e.put(ModRegistry.TWILIGHT_LICH.get(),
                Lich.registerAttributes().m_22268_(Attributes.f_22277_, 32.0D).m_22265_());
        e.put(ModRegistry.HYDRA.get(), HydraServant.createAttributes().m_22265_());
    }

    @Nullable
    private static HydraServant mortarOf(@Nullable Entity entity) {
        return HydraServant.mortarOf(entity);
    }

    /** A Hydra servant's mortar may not grief unless bosses are allowed to break blocks. */
    @SubscribeEvent
    public static void onMobGriefing(EntityMobGriefingEvent e) {
        Entity entity = e.getEntity();
        // mortarOf gives null for anything that is not a Hydra servant's mortar, so griefing by
        // other entities is never touched here.
        if (mortarOf(entity) != null && !ServantConfig.BossesBreakBlocks.get()) {
            e.setResult(Event.Result.DENY);
        }
    }

    /** A Hydra servant's mortar blast spares the entities the hydra spares, and
     *  breaks no blocks unless bosses are allowed to break blocks. */
    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate e) {
        Entity source = e.getExplosion().m_253049_();
        HydraServant hydra = mortarOf(source);
        // Explosions not caused by a Hydra servant's mortar pass through unchanged.
        if (hydra == null) {
            return;
        }
        // Spared entities are dropped from the affected list, so this blast does not reach them at
        // all.
        e.getAffectedEntities().removeIf(hydra::spares);
        if (!ServantConfig.BossesBreakBlocks.get()) {
            // Only the block list is cleared, so the blast still hits the remaining entities.
            e.getAffectedBlocks().clear();
        }
    }

    /** Falling ice spawned while an Alpha Yeti servant is dropping it gets marked
     *  with that yeti as its owner. */
    @SubscribeEvent
    public static void onJoinLevel(EntityJoinLevelEvent e) {
        // The ice is marked only while AlphaYetiServant.dropping is set. Ice that joins at any
        // other time stays unowned.
        AlphaYetiServant yeti = AlphaYetiServant.dropping;
        if (yeti != null && !e.getLevel().f_46443_
                && e.getEntity() instanceof FallingIce ice) {
            markIce(ice, yeti);
        }
    }

    /** Record the yeti as the owner of the falling ice. */
    public static void markIce(FallingIce ice, Entity yeti) {
        // onLivingAttack reads this UUID back to find the yeti. Marking the same ice again
        // overwrites the previous owner.
        ice.getPersistentData().m_128362_(ICE_OWNER, yeti.m_20148_());
    }

    /** Ownerless falling-ice damage is cancelled when nearby ice belongs to a yeti
     *  servant that is friendly to the victim, or that spares the victim from area
     *  attacks while not targeting it. */
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity target = event.getEntity();
        // Only falling-ice damage whose m_7639_ is null is handled. Damage with a source entity is
        // left to the normal rules.
        if (!(target.m_9236_() instanceof ServerLevel level)
                || event.getSource().m_7639_() != null
                || !event.getSource().m_276093_(TFDamageTypes.FALLING_ICE)) {
            return;
        }
        // Checks only ice carrying the owner tag, inside the target's box grown by 2.0.
        for (FallingIce ice : level.m_6443_(FallingIce.class,
                target.m_20191_().m_82400_(2.0D),
                i -> i.getPersistentData().m_128403_(ICE_OWNER))) {
            UUID ownerId = ice.getPersistentData().m_128342_(ICE_OWNER);
            // If the lookup yields null or an entity that is not a BossServant, this ice is
            // skipped and the damage stands.
            Entity yeti = level.m_8791_(ownerId);
            if (yeti instanceof BossServant servant
                    && (BossServant.isFriendly(servant, target)
                    || (target != ((Mob) yeti).m_5448_()
                    && BossServant.sparedByAreaAttacks(servant, target)))) {
                // One qualifying ice is enough to cancel, so the scan stops here.
                event.setCanceled(true);
                return;
            }
        }
    }

}
