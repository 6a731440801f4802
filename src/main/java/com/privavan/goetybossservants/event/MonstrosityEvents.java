/*
 * Forge event handlers that wire the mod's servants into the game. A right-click with an animation
 * core on a mold asks MaterialMonstrosityMold for a material and has it spawn the servant, and the
 * loot table of one entity type gains a warden core pool. Attack, projectile, tick and jump events
 * keep gilded statues inert, while GildedStatues holds the statue state. Effect events limit who
 * may apply or remove the two sculk effects and push four chosen effects to watching players. Hurt
 * handling chains two damage modifiers in a fixed order before the after-hit hooks run.
 */
package com.privavan.goetybossservants.event;

import com.Polarice3.Goety.common.items.ModItems;
import com.privavan.goetybossservants.construct.MaterialMonstrosityMold;
import com.privavan.goetybossservants.effect.LapisBuffEffects;
import com.privavan.goetybossservants.effect.MonstrosityAttackEffects;
import com.privavan.goetybossservants.entity.GildedStatues;
import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;
import com.privavan.goetybossservants.entity.monstrosity.OwnerStrikes;
import com.privavan.goetybossservants.entity.monstrosity.RisenMobs;
import com.privavan.goetybossservants.entity.monstrosity.SculkBurst;
import com.privavan.goetybossservants.entity.monstrosity.SculkDecay;
import com.privavan.goetybossservants.registry.ModEffects;
import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundRemoveMobEffectPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LootingLevelEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goetybossservants")
public class MonstrosityEvents {

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        ItemStack stack = event.getItemStack();
        // Any stack other than ANIMATION_CORE, or a use that another handler has already denied,
        // leaves the click to normal handling.
        if (!stack.m_150930_(ModItems.ANIMATION_CORE.get()) || event.getUseItem() == Event.Result.DENY) {
            return;
        }
        // When mayActivate rejects the player, stack, level and position, the event is left
        // untouched.
        if (!MaterialMonstrosityMold.mayActivate(event.getEntity(), stack, event.getLevel(), event.getPos())) {
            return;
        }
        MonstrosityMaterial material = MaterialMonstrosityMold.findMaterial(event.getLevel(), event.getPos());
        // With no material found, the click is consumed only when the clicked block matches
        // WARDEN_CORE, so that block answers with a failure message and FAIL instead of its normal
        // use; any other block passes through.
        if (material == null) {
            if (event.getLevel().m_8055_(event.getPos()).m_60713_(ModRegistry.WARDEN_CORE.get())) {
                if (!event.getLevel().f_46443_) {
                    event.getEntity().m_5661_(Component.m_237115_("info.goety.block.fail"), true);
                }
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.FAIL);
            }
            return;
        }
        // The servant is spawned only on a ServerLevel, but the event is cancelled on both sides
        // so the click doesn't also reach the block or the item.
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            MaterialMonstrosityMold.spawnServant(serverLevel, event.getPos(), material, event.getEntity(), stack);
        }
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.m_19078_(event.getLevel().f_46443_));
    }

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        // Only the table whose name matches that entity type's loot table gets the pool. One
        // constant roll of a single entry adds one WARDEN_CORE_ITEM each time the table is rolled.
        if (event.getName().equals(EntityType.f_217015_.m_20677_())) {
            LootTable table = event.getTable();
            LootPool pool = LootPool.m_79043_().name("goetybossservants:warden_core")
                    .m_165133_(ConstantValue.m_165692_(1.0F))
                    .m_79076_(LootItem.m_79579_(ModRegistry.WARDEN_CORE_ITEM.get()))
                    .m_79082_();
            table.addPool(pool);
        }
    }

    /**
     * A null or non-living argument counts as not gilded, so callers can pass a source entity that
     * may be null.
     */
    private static boolean isGilded(Object entity) {
        return entity instanceof LivingEntity living && GildedStatues.statue(living);
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        // Three cancel rules are checked in order. The first blocks a hit when both entities the
        // source reports are the same gilded entity.
        if (isGilded(event.getSource().m_7639_()) && event.getSource().m_7639_() == event.getSource().m_7640_()) {
            event.setCanceled(true);
        } else if (event.getSource().m_7639_() instanceof MaterialMonstrosity monstrosity
                && monstrosity != event.getEntity() && !monstrosity.canHitWithArea(event.getEntity())) {
            event.setCanceled(true);
        } else if (RisenMobs.blocksDamage(event.getSource(), event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onJoinLevel(EntityJoinLevelEvent event) {
        // Newly created projectiles whose linked entity is gilded are refused, so statues can't
        // fire. Projectiles loaded from disk skip this check.
        if (!event.getLevel().f_46443_ && !event.loadedFromDisk()
                && event.getEntity() instanceof Projectile projectile
                && isGilded(projectile.m_19749_())) {
            event.setCanceled(true);
        }
        // Only entities loaded from disk, not fresh spawns, are handed to GildedStatues.onLoad.
        if (!event.getLevel().f_46443_ && event.loadedFromDisk()) {
            GildedStatues.onLoad(event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // When freeze returns true, the whole living tick is cancelled and the motion clamp below
        // is skipped.
        if (GildedStatues.freeze(entity)) {
            event.setCanceled(true);
            return;
        }
        if (isGilded(entity)) {
            // The first and third motion components get 0, and the second gets min(0, its current
            // value): 0.3 becomes 0, while -0.5 stays -0.5.
            entity.m_20334_(0.0D, Math.min(0.0D, entity.m_20184_().f_82480_), 0.0D);
            if (entity instanceof Mob mob) {
                mob.m_21573_().m_26573_();
                mob.m_6862_(false);
            }
        }
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Statue ticking runs once per tick, in the END phase and only for a ServerLevel. The
        // START phase and client levels return early.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
            return;
        }
        GildedStatues.tickStatues(level);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The client-side statue tick runs once per client tick, in the END phase.
        if (event.phase == TickEvent.Phase.END) {
            GildedStatues.tickClientStatues();
        }
    }

    /** Statues don't jump: their motion is zeroed when a jump fires. */
    @SubscribeEvent
    public static void onJump(LivingEvent.LivingJumpEvent event) {
        if (isGilded(event.getEntity())) {
            event.getEntity().m_20334_(0.0D, 0.0D, 0.0D);
        }
    }

    /** Effects that are synced to clients tracking the entity. */
    private static boolean shown(MobEffect effect) {
        // Exactly four effects qualify. No other effect is sent by syncShown, syncShownRemoved or
        // onStartTracking.
        return effect == ModEffects.GILDED.get() || effect == ModEffects.ENCASED.get()
                || effect == ModEffects.SCULK_RISEN.get() || effect == ModEffects.SCULK_RISING.get();
    }

    private static void syncShown(LivingEntity entity, MobEffectInstance instance) {
        // The update packet carries the entity's id and the full instance and is handed to the
        // level. Nothing is sent unless the level is a ServerLevel.
        if (entity.m_9236_() instanceof ServerLevel level
                && shown(instance.m_19544_())) {
            level.m_7726_().m_8445_(entity, new ClientboundUpdateMobEffectPacket(entity.m_19879_(), instance));
        }
    }

    private static void syncShownRemoved(LivingEntity entity, MobEffect effect) {
        if (entity.m_9236_() instanceof ServerLevel level && shown(effect)) {
            level.m_7726_().m_8445_(entity, new ClientboundRemoveMobEffectPacket(entity.m_19879_(), effect));
        }
    }

    /** Sculk Risen and Sculk Rising can only be given by the system itself. */
    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        MobEffect effect = event.getEffectInstance().m_19544_();
        // The effect is denied unless the level flag is set or RisenMobs.giving() returns true.
        // Every other effect passes through untouched.
        if ((effect == ModEffects.SCULK_RISEN.get() || effect == ModEffects.SCULK_RISING.get())
                && !event.getEntity().m_9236_().f_46443_ && !RisenMobs.giving()) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        syncShown(event.getEntity(), event.getEffectInstance());
    }

    /** Sculk Risen and Sculk Rising can't be removed from a risen mob. */
    @SubscribeEvent
    public static void onEffectRemoved(MobEffectEvent.Remove event) {
        // A cancelled removal sends no packet. A null effect is also skipped, since the sync needs
        // an effect to name.
        if ((event.getEffect() == ModEffects.SCULK_RISEN.get() || event.getEffect() == ModEffects.SCULK_RISING.get())
                && RisenMobs.isRisen(event.getEntity())) {
            event.setCanceled(true);
        } else if (event.getEffect() != null) {
            syncShownRemoved(event.getEntity(), event.getEffect());
        }
    }

    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        // Expiry of Sculk Risen on a risen mob isn't synced to clients.
        if (event.getEffectInstance() != null && !(event.getEffectInstance().m_19544_() == ModEffects.SCULK_RISEN.get()
                && RisenMobs.isRisen(event.getEntity()))) {
            // Any other expiry, including Sculk Risen on a mob that isn't risen, is synced as a
            // removal.
            syncShownRemoved(event.getEntity(), event.getEffectInstance().m_19544_());
        }
    }

    /** Shown effects are sent to players that start watching the entity. */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Added only reaches players who are already watching. Here each shown effect the target
        // has is sent straight to the one player who starts watching, so late watchers see the
        // current effects.
        if (event.getTarget() instanceof LivingEntity living
                && event.getEntity() instanceof ServerPlayer player) {
            for (MobEffectInstance instance : living.m_21220_()) {
                if (shown(instance.m_19544_())) {
                    player.f_8906_.m_9829_(new ClientboundUpdateMobEffectPacket(living.m_19879_(), instance));
                }
            }
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        // Order matters: the lapis step runs first and splashed keeps its result. Example: lapis
        // raises 10 to 12 and the monstrosity step raises 12 to 15. LapisBuffEffects.afterHit then
        // gets 12, and the later hooks get 15.
        event.setAmount(LapisBuffEffects.modifyDamage(event.getEntity(), event.getSource(), event.getAmount()));
        float splashed = event.getAmount();
        event.setAmount(MonstrosityAttackEffects.modifyDamage(event.getEntity(), event.getSource(), event.getAmount()));
        LapisBuffEffects.afterHit(event.getEntity(), event.getSource(), splashed);
        MonstrosityAttackEffects.afterHit(event.getEntity(), event.getSource(), event.getAmount());
        // SculkDecay sees the final amount after both modifiers. OwnerStrikes gets only the entity
        // and the source.
        SculkDecay.onHit(event.getEntity(), event.getSource(), event.getAmount());
        OwnerStrikes.hurt(event.getEntity(), event.getSource());
    }

    @SubscribeEvent
    public static void onLootingLevel(LootingLevelEvent event) {
        // The bonus is added to whatever looting level earlier handlers left, rather than
        // replacing it.
        event.setLootingLevel(event.getLootingLevel() + MonstrosityAttackEffects.lootingBonus(event.getEntity()));
    }

    /**
     * LOWEST priority runs this after the other handlers. A death cancelled earlier never reaches
     * it, because receiveCanceled is left at false. SculkDecay runs before SculkBurst.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        SculkDecay.onDeath(event.getEntity());
        SculkBurst.onDeath(event.getEntity());
    }
}
