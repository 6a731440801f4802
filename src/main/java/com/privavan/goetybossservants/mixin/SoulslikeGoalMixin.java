/*
 * Redirects every call to Level.m_45933_ with the boss and a box, in any method of the four listed
 * goal classes, so the area attack acts on a filtered list. A LastStandForm keeps only entities
 * whose m_20148_ equals its lastStandKiller(). A BossServant that is also a Mob keeps its current
 * m_5448_ plus any entity not spared by BossServant.sparedByAreaAttacks. Any other boss gets the
 * list unchanged.
 */
package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStandForm;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.soulsweaponry.entity.ai.goal.DraugrBossGoal;
import net.soulsweaponry.entity.ai.goal.MoonknightGoal;
import net.soulsweaponry.entity.ai.goal.NightShadeGoal;
import net.soulsweaponry.entity.ai.goal.ReturningKnightGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Goal fix for area move damage. */
@Mixin(value = { DraugrBossGoal.class,
        ReturningKnightGoal.class, NightShadeGoal.class, MoonknightGoal.class}, remap = false)
public abstract class SoulslikeGoalMixin {

    /** Filter out non-enemies for area attack. */
    @Redirect(
        method = "*",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;m_45933_(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/AABB;)Ljava/util/List;"
        )
    )
    private List<Entity> goetybossservants$spareFriendlies(Level level, Entity boss, AABB box) {
        // The original query still runs first, so the filters can only drop entities from the
        // goal's own box.
        List<Entity> found = level.m_45933_(boss, box);
        // a last-stand form only hits its recorded killer.
        if (boss instanceof LastStandForm form) {
            // This branch is checked before the servant branch, so a form that is also a
            // BossServant uses only the killer rule.
            return found.stream().filter(entity -> entity.m_20148_().equals(form.lastStandKiller())).toList();
        }
        // Both patterns must match: the servant supplies the spare rule and the mob supplies the
        // current target, and a boss lacking either keeps its unfiltered hits.
        if (!(boss instanceof BossServant servant) || !(boss instanceof Mob mob)) {
            return found;
        }
        // The current target is kept by identity even when sparedByAreaAttacks would spare it; the
        // result of toList() is unmodifiable.
        return found.stream()
                .filter(entity -> entity == mob.m_5448_() || !BossServant.sparedByAreaAttacks(servant, entity))
                .toList();
    }
}
