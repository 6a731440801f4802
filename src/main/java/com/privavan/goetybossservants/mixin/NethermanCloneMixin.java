/*
 * Changes Netherman clones that are servant minions (ServantMinions.isMinion) or last-stand clones
 * (HellgateCollapse.isStandClone). In tick, both kinds get an empty player list, and a minion
 * clone calls m_6074_ on itself once within 2.0 of its target. In die, the player freeze call is
 * skipped for spared players, and a minion clone also adds freeze ticks to nearby non-players it
 * does not spare. goetybossservants$spared holds the one rule both die hooks use.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.knightquest.HellgateCollapse;
import com.privavan.goetybossservants.entity.servant.ServantMinions;

import dev.xylonity.knightquest.common.entity.boss.NethermanCloneEntity;
import dev.xylonity.knightquest.config.values.KQConfigValues;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = NethermanCloneEntity.class, remap = false)
public abstract class NethermanCloneMixin {
    // Clones belonging to a servant or a last stand see no players in their
    // own tick, so player proximity never pulls them off their target.
    @Redirect(
            method = {"tick", "m_8119_"},
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;players()Ljava/util/List;"),
            require = 0
    )
    private List<? extends Player> goetybossservants$noPlayerProximityDev(Level level) {
        // Any check over players in tick finds none for these clones; clones of neither kind get
        // the level's real list.
        return goetybossservants$ours() ? List.of() : level.m_6907_();
    }

    @Redirect(
            method = {"tick", "m_8119_"},
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;m_6907_()Ljava/util/List;"),
            require = 0
    )
    private List<? extends Player> goetybossservants$noPlayerProximitySrg(Level level) {
        return goetybossservants$ours() ? List.of() : level.m_6907_();
    }

    private boolean goetybossservants$ours() {
        NethermanCloneEntity clone = (NethermanCloneEntity) (Object) this;
        return ServantMinions.isMinion(clone) || HellgateCollapse.isStandClone(clone);
    }

    // A minion clone bursts once it is within reach of its target.
    @Inject(method = {"tick", "m_8119_"}, at = @At("TAIL"))
    private void goetybossservants$burstOnTarget(CallbackInfo ci) {
        NethermanCloneEntity clone = (NethermanCloneEntity) (Object) this;
        LivingEntity target = clone.m_5448_();

        if (clone.m_9236_().f_46443_ || !clone.m_6084_() || target == null) return;
        // Example: a minion clone 1.5 from its target bursts this tick. At 2.5 it keeps going, and
        // a clone that is not a minion never bursts here at any distance.
        if (!ServantMinions.isMinion(clone) || clone.m_20270_(target) > 2.0F) return;

        clone.m_6074_();
    }

    @Redirect(
            method = {"die", "m_6667_"},
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;setTicksFrozen(I)V"),
            require = 0
    )
    private void goetybossservants$spareFriendlyPlayersDev(Player player, int ticks) {
        // Skipping the call leaves the player's frozen ticks untouched. On a client level the call
        // is always dropped.
        if (!player.m_9236_().f_46443_ && !goetybossservants$spared(player)) {
            player.m_146917_(ticks);
        }
    }

    @Redirect(
            method = {"die", "m_6667_"},
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;m_146917_(I)V"),
            require = 0
    )
    private void goetybossservants$spareFriendlyPlayersSrg(Player player, int ticks) {
        if (!player.m_9236_().f_46443_ && !goetybossservants$spared(player)) {
            player.m_146917_(ticks);
        }
    }

    @Inject(method = {"die", "m_6667_"}, at = @At("TAIL"))
    private void goetybossservants$freezeMobs(DamageSource source, CallbackInfo ci) {
        NethermanCloneEntity clone = (NethermanCloneEntity) (Object) this;

        if (clone.m_9236_().f_46443_ || !ServantMinions.isMinion(clone)) return;

        // Players are left out because the redirects above already decide their freeze inside die.
        // The m_82400_(3.0) box is only a coarse search; the m_20270_ filter keeps entities within
        // 3.0.
        for (LivingEntity living : clone.m_9236_().m_6443_(
                LivingEntity.class,
                clone.m_20191_().m_82400_(3.0),
                e -> e != clone && !(e instanceof Player) && clone.m_20270_(e) <= 3.0F
        )) {
            if (!goetybossservants$spared(living)) {
                // Adds to the current value instead of replacing it, so freezes stack: 40 ticks
                // already frozen become 40 plus CLONE_EXPLOSION_FREEZE_TICKS.
                living.m_146917_(living.m_146888_() + KQConfigValues.CLONE_EXPLOSION_FREEZE_TICKS);
            }
        }
    }

    private boolean goetybossservants$spared(LivingEntity entity) {
        NethermanCloneEntity clone = (NethermanCloneEntity) (Object) this;

        // A stand clone spares everyone, so its die freezes no player through the redirects.
        if (HellgateCollapse.isStandClone(clone)) return true;

        Mob boss = ServantMinions.isMinion(clone) ? ServantMinions.summoner(clone) : null;

        // A minion clone spares whoever its summoner spares, plus the summoner's minions. Any
        // other clone, or one whose summoner is null, spares nobody.
        return boss != null && (ServantMinions.spares(boss, entity) || ServantMinions.isMinionOf(entity, boss));
    }
}
