package com.privavan.goetybossservants.event;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.items.magic.EsotericTesseract;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.monstrosity.RisenMobs;
import com.privavan.goetybossservants.entity.monstrosity.SculkBurst;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStandForm;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.servant.ServantMinions;

import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingConversionEvent;
import net.minecraftforge.event.entity.living.LivingDestroyBlockEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goetybossservants")
public class ModEvents {
    //Entities spared from a servant's attack, stamped with the game time of that tick so any
    //effect applied to them on the same tick is denied too.
    private static final Map<LivingEntity, Long> sparedThisTick = new WeakHashMap<>();

    //The servant behind an attack: the servant itself, or a minion's summoner when that is a
    //servant; null otherwise.
    @Nullable
    private static BossServant attackingServant(@Nullable Entity attacker) {
        if (attacker instanceof BossServant servant) {
            return servant;
        }
        // A missing summoner fails the instanceof test, so this yields null.
        return attacker != null && ServantMinions.isMinion(attacker)
                && ServantMinions.summoner(attacker) instanceof BossServant summoner ? summoner : null;
    }

    //Attacks by a servant or its minions never hit friendlies, and spare what the servant's area
    //attacks spare unless the victim is the attacker's or the servant's current target.
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().f_46443_) {
            return;
        }
        //Last stand damage bypasses every rule.
        if (LastStands.isStandDamage(event.getSource())) {
            return;
        }
        Entity attacker = event.getSource().m_7639_();
        // Cancelled before any servant rule and without a sparedThisTick entry, so effects from
        // this hit are not denied.
        if (ServantMinions.ownersOwn(victim, attacker)) {
            event.setCanceled(true);
            return;
        }
        BossServant servant = attackingServant(attacker);
        // A servant hitting itself is left alone here.
        if (servant == null || servant == victim) {
            return;
        }
        // Being the current target of either the attacker or the servant overrides only the
        // area-attack sparing below, never friendliness.
        boolean isTarget = (attacker instanceof Mob attackerMob && attackerMob.m_5448_() == victim)
                || (servant instanceof Mob servantMob && servantMob.m_5448_() == victim);
        if (BossServant.isFriendly(servant, victim)
                || (!isTarget && BossServant.sparedByAreaAttacks(servant, victim))) {
            event.setCanceled(true);
            // Both friendly hits and area-spared hits are recorded under the current game time; a
            // later spare of the same victim overwrites its entry, and the weak keys let unloaded
            // entities drop out.
            sparedThisTick.put(victim, victim.m_9236_().m_46467_());
        }
    }

    //A spared entity also gets no effects from the attack that tick.
    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        Long tick = sparedThisTick.get(event.getEntity());
        // Comparing the boxed Long with the primitive unboxes it, so this is a value match; an
        // entry from an earlier tick no longer denies effects but stays in the map until its
        // entity is collected.
        if (tick != null && tick == event.getEntity().m_9236_().m_46467_()) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event) {
        //A risen mob's explosion spares whatever the risen mob spares; non-living entities and blocks
        //are only hit when bosses may break blocks.
        if (event.getExplosion().m_252906_() instanceof Mob risen && RisenMobs.isRisen(risen)) {
            // Read once, so the entity filter and block clearing below agree for this explosion.
            boolean griefing = ServantConfig.BossesBreakBlocks.get();
            // The risen mob is always kept in its own blast; living entities go when spared,
            // non-living ones when griefing is off.
            event.getAffectedEntities().removeIf(entity -> entity == risen ? false
                : (entity instanceof LivingEntity ? RisenMobs.spares(risen, entity) : !griefing));
            if (!griefing) {
                event.getAffectedBlocks().clear();
            }
            //A risen creeper blowing itself up releases a sculk burst.
            if (risen instanceof Creeper creeper && event.getExplosion().m_253049_() == creeper) {
                SculkBurst.onDeath(creeper);
            }
            // Returning keeps a risen explosion out of the projectile, last stand and servant
            // rules below.
            return;
        }
        //Explosions from a risen mob's projectiles follow the block-breaking rule.
        if (RisenMobs.isRisenShot(event.getExplosion().m_253049_()) && !ServantConfig.BossesBreakBlocks.get()) {
            event.getAffectedBlocks().clear();
        }
        //The last stand blast hits no living entity but its killer.
        if (event.getExplosion().m_252906_() instanceof LastStandForm form) {
            if (!ServantConfig.BossesBreakBlocks.get()) {
                event.getAffectedBlocks().clear();
            }
            event.getAffectedEntities().removeIf(entity ->
                entity instanceof LivingEntity && !entity.m_20148_().equals(form.lastStandKiller()));
            return;
        }
        BossServant servant = attackingServant(event.getExplosion().m_252906_());
        if (servant == null) {
            return;
        }
        if (!ServantConfig.BossesBreakBlocks.get()) {
            event.getAffectedBlocks().clear();
        }
        //A servant's blast spares friendlies and, apart from its target, what its area attacks spare.
        event.getAffectedEntities().removeIf(entity ->
            entity instanceof LivingEntity living && (entity != servant
                && (BossServant.isFriendly(servant, living)
                    || (living != ((Mob) servant).m_5448_()
                        && BossServant.sparedByAreaAttacks(servant, living)))));
    }

    //Any entity registered under this mod's namespace.
    private static boolean isBossServant(@Nullable Entity entity) {
        // Matches by registry namespace, so it covers every entity type registered by this mod,
        // whether or not it implements BossServant.
        return entity != null && "goetybossservants".equals(
                EntityType.m_20613_(entity.m_6095_()).m_135827_());
    }

    @SubscribeEvent
    public static void onMobGriefing(EntityMobGriefingEvent event) {
        if ((isBossServant(event.getEntity()) || RisenMobs.isRisen(event.getEntity()))
                && !ServantConfig.BossesBreakBlocks.get()) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onDestroyBlock(LivingDestroyBlockEvent event) {
        if (isBossServant(event.getEntity()) && !ServantConfig.BossesBreakBlocks.get()) {
            event.setCanceled(true);
        }
    }

    //Server-side ticking of minions and risen mobs, and last stand and owner-fight logic for servants.
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // The minion and risen checks are independent, so an entity that is both gets both ticks;
        // the servant branch below runs on both sides.
        if (event.getEntity() instanceof Mob minion && !minion.m_9236_().f_46443_ && ServantMinions.isMinion(minion)) {
            ServantMinions.tick(minion);
        }
        if (event.getEntity() instanceof Mob risen && !risen.m_9236_().f_46443_ && RisenMobs.isRisen(risen)) {
            RisenMobs.tick(risen);
        }
        if (event.getEntity() instanceof BossServant servant) {
            LastStands.tick(servant);
            BossServant.followOwnersFight(servant);
        }
    }

    //A servant removed for good takes its minions with it.
    @SubscribeEvent
    public static void onLeaveLevel(EntityLeaveLevelEvent event) {
        Entity entity = event.getEntity();
        // Called for every leaving entity before the servant check.
        RisenMobs.left(entity);
        if (entity instanceof BossServant && event.getLevel() instanceof ServerLevel level
                && entity.m_146911_() != null && entity.m_146911_().m_146965_()) {
            ServantMinions.discardMinionsOf(level, entity);
        }
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (ServantMinions.isMinion(event.getEntity()) || RisenMobs.isRisen(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onExperienceDrop(LivingExperienceDropEvent event) {
        if (ServantMinions.isMinion(event.getEntity()) || RisenMobs.isRisen(event.getEntity())
                || event.getEntity() instanceof BossServant) {
            event.setCanceled(true);
        }
    }

    /**
     * Runs after the other drop handlers; because it does not receive cancelled events, it is
     * skipped for minions and risen mobs whose drops onLivingDrops cancelled.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onCorpseDrops(LivingDropsEvent event) {
        RisenMobs.afterCorpseDrops(event.getEntity());
    }

    //Players can't interact with risen mobs.
    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        if (RisenMobs.isRisen(event.getTarget())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent
    public static void onInteractAt(PlayerInteractEvent.EntityInteractSpecific event) {
        if (RisenMobs.isRisen(event.getTarget())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    //Left-clicking a servant's part with a wand or tesseract acts on the servant itself.
    @SubscribeEvent
    public static void onAttackPart(AttackEntityEvent event) {
        if (event.getTarget() instanceof PartEntity<?> part && part.getParent() instanceof Mob servant
                && servant instanceof BossServant) {
            ItemStack stack = event.getEntity().m_21205_();
            if ((stack.m_41720_() instanceof EsotericTesseract || stack.m_41720_() instanceof IWand)
                    && stack.m_41720_().onLeftClickEntity(stack, event.getEntity(), servant)) {
                // Cancelled only when the item reports it handled the click; otherwise the normal
                // attack on the part goes ahead.
                event.setCanceled(true);
            }
        }
    }

    //Interacting with a servant's part interacts with the servant itself.
    @SubscribeEvent
    public static void onInteractPart(PlayerInteractEvent.EntityInteract event) {
        if (event.getTarget() instanceof PartEntity<?> part && part.getParent() instanceof Mob servant
                && servant instanceof BossServant) {
            event.setCanceled(true);
            // The servant's interaction result becomes the result of the cancelled part
            // interaction.
            event.setCancellationResult(event.getEntity().m_36157_(servant, event.getHand()));
        }
    }

    //An owner striking their own minion only triggers the held item's left-click, never an attack.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onOwnerStrikesMinion(AttackEntityEvent event) {
        if (!event.getEntity().m_9236_().f_46443_ && ServantMinions.ownersOwn(event.getTarget(), event.getEntity())) {
            ItemStack stack = event.getEntity().m_21205_();
            stack.m_41720_().onLeftClickEntity(stack, event.getEntity(), event.getTarget());
            event.setCanceled(true);
        }
    }

    //Servants don't travel through portals.
    @SubscribeEvent
    public static void onServantTravel(EntityTravelToDimensionEvent event) {
        // Only travel started while touching such a block is cancelled; other dimension changes go
        // through.
        if (event.getEntity() instanceof BossServant && inPortal(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    //Whether the entity's slightly inflated bounding box touches a portal block.
    private static boolean inPortal(Entity entity) {
        Level level = entity.m_9236_();
        // Inflating the box by 1.0E-7 lets a block that only touches a face of the box count.
        return BlockPos.m_121921_(entity.m_20191_().m_82406_(1.0E-7))
                .anyMatch(pos -> level.m_8055_(pos).m_204336_(BlockTags.f_13075_));
    }

    //Risen mobs never convert.
    @SubscribeEvent
    public static void onConvert(LivingConversionEvent.Pre event) {
        if (RisenMobs.isRisen(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    //Runs last so joins cancelled by other handlers are skipped.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onJoinLevel(EntityJoinLevelEvent event) {
        if (!event.isCanceled()) {
            RisenMobs.joined(event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity attacker = event.getEntity();
        LivingEntity target = event.getNewTarget();
        if (target == null) {
            return;
        }
        // anyLoaded() is asked first so blocksTargeting runs only when it returns true; this rule
        // wins over every later one.
        if (!attacker.m_9236_().f_46443_ && RisenMobs.anyLoaded() && RisenMobs.blocksTargeting(attacker, target)) {
            event.setCanceled(true);
            return;
        }
        //Golems leave owned, non-hostile servants alone.
        if (attacker instanceof AbstractGolem && target instanceof BossServant servant
                && !servant.isHostile() && servant.getTrueOwner() != null) {
            event.setCanceled(true);
            return;
        }
        if (ServantMinions.isMinion(attacker)) {
            Mob boss = ServantMinions.summoner(attacker);
            //Healers only ever target their boss; other minions spare what their boss spares.
            if (boss == null || (ServantMinions.isHealer(attacker) ? target != boss
                    : ServantMinions.spares(boss, target))) {
                event.setCanceled(true);
            }
            // Returning keeps a minion that targets another minion from reaching the minion-target
            // rules below.
            return;
        }
        //Golems, the boss's allies and mobs belonging to the servant's owner leave minions alone.
        if (ServantMinions.isMinion(target)) {
            Mob boss = ServantMinions.summoner(target);
            LivingEntity owner = boss instanceof BossServant servant ? servant.getTrueOwner() : null;
            // When the boss is not a servant, owner is null, so any IOwned attacker whose true
            // owner is null also counts as belonging to the owner and is turned away.
            if (boss != null && (attacker instanceof AbstractGolem || boss.m_7307_(attacker)
                    || (attacker instanceof IOwned owned && owned.getTrueOwner() == owner)
                    || (attacker instanceof OwnableEntity pet
                        && owner != null && owner.m_20148_().equals(pet.m_21805_())))) {
                event.setCanceled(true);
            }
        }
    }
}
