/*
 * Redirects each call to Player.m_7292_ inside the m_8037_ method of NethermanDarknessGoal, so a
 * netherman that is a BossServant only hands the effect to the player it is targeting. remap is
 * false, so the member names are used exactly as written.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.servant.BossServant;

import dev.xylonity.knightquest.common.entity.boss.NethermanEntity;
import dev.xylonity.knightquest.common.entity.boss.ai.NethermanDarknessGoal;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = NethermanDarknessGoal.class, remap = false)
public abstract class NethermanDarknessGoalMixin {
    /**
     * The goal's own netherman, read here to tell whether it is a servant and what it targets.
     */
    @Shadow
    @Final
    private NethermanEntity netherman;

    // A servant netherman only gives darkness to its own target.
    @Redirect(method = "m_8037_", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/player/Player;m_7292_(Lnet/minecraft/world/effect/MobEffectInstance;)Z"))
    private boolean goetybossservants$darknessOnTargetOnly(Player player,
                                                           MobEffectInstance effect) {
        // The check compares references against m_5448_(). When that returns null, every player
        // fails the check and gets false, meaning the effect is treated as not added.
        if (netherman instanceof BossServant && player != netherman.m_5448_()) {
            return false;
        }
        // Non-servant nethermen, and a servant's actual target, get the original call with the
        // same arguments and its result.
        return player.m_7292_(effect);
    }
}
