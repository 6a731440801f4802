package com.privavan.goetybossservants.mixin;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Empty mixin applied to the BMD boss entity classes.
 */
@Mixin(targets = {
        "net.barribob.boss.mob.utils.BaseEntity",
        "net.barribob.boss.mob.mobs.lich.LichEntity",
        "net.barribob.boss.mob.mobs.void_blossom.VoidBlossomEntity"
})
public abstract class BmdOpenClassesMixin {
}
