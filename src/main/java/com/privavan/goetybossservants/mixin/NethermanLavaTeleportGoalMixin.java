package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.BossServant;

import dev.xylonity.knightquest.common.entity.boss.NethermanEntity;
import dev.xylonity.knightquest.common.entity.boss.ai.NethermanLavaTeleportGoal;

import net.minecraft.world.level.GameRules;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** A servant passes the game rule check of the lava teleport only while servants may break blocks. */
@Mixin(value = NethermanLavaTeleportGoal.class, remap = false)
public abstract class NethermanLavaTeleportGoalMixin {

    /**
     * The goal's owner; its type decides whether the extra condition applies.
     */
    @Shadow
    @Final
    private NethermanEntity netherman;

    /**
     * Non-servants get the plain rule result. A servant also needs ServantConfig.BossesBreakBlocks,
     * and a false rule stays false, so this only ever narrows the original check.
     */
    @Redirect(method = "teleportAroundTarget", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/GameRules;m_46207_(Lnet/minecraft/world/level/GameRules$Key;)Z"))
    private boolean goetybossservants$lavaOnlyIfAllowed(GameRules rules, GameRules.Key<GameRules.BooleanValue> key) {
        return rules.m_46207_(key) && (!(netherman instanceof BossServant) || ServantConfig.BossesBreakBlocks.get());
    }
}
