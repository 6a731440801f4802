package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.event.ServantEvents;

import dev.xylonity.knightquest.common.entity.boss.NethermanEntity;
import dev.xylonity.knightquest.common.entity.boss.ai.NethermanLavaTeleportGoal;

import net.minecraft.class_1928;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** A servant passes the game rule check of the lava teleport only while servants may break blocks. */
@Mixin(NethermanLavaTeleportGoal.class)
public abstract class NethermanLavaTeleportGoalMixin {

    /**
     * The goal's owner; its type decides whether the extra condition applies.
     */
    @Shadow
    @Final
    private NethermanEntity netherman;

    /**
     * Non-servants get the plain rule result. A servant also needs ServantEvents.breaksBlocks(),
     * and a false rule stays false, so this only ever narrows the original check.
     */
    @Redirect(method = "teleportAroundTarget", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1928;method_8355(Lnet/minecraft/class_1928$class_4313;)Z"))
    private boolean goetybossservants$lavaOnlyIfAllowed(class_1928 rules, class_1928.class_4313<class_1928.class_4310> key) {
        return rules.method_8355(key) && (!(netherman instanceof BossServant) || ServantEvents.breaksBlocks());
    }
}
