package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStandForm;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.soulsweaponry.entity.ai.goal.DraugrBossGoal;
import net.soulsweaponry.entity.ai.goal.MoonknightGoal;
import net.soulsweaponry.entity.ai.goal.NightShadeGoal;
import net.soulsweaponry.entity.ai.goal.ReturningKnightGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Goal fix for area move damage. */
@Mixin({ DraugrBossGoal.class,
        ReturningKnightGoal.class, NightShadeGoal.class, MoonknightGoal.class})
public abstract class SoulslikeGoalMixin {

    /** Filter out non-enemies for area attack. */
    @Redirect(
        method = "*",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_1937;method_8335(Lnet/minecraft/class_1297;Lnet/minecraft/class_238;)Ljava/util/List;"
        )
    )
    private List<class_1297> goetybossservants$spareFriendlies(class_1937 level, class_1297 boss, class_238 box) {
        // Applies to every call of this method in the listed goals, since the target method is
        // "*".
        List<class_1297> found = level.method_8335(boss, box);
        // a last-stand form only hits its recorded killer.
        if (boss instanceof LastStandForm form) {
            // If lastStandKiller() is null, equals never matches and the form hits nothing.
            return found.stream().filter(entity -> entity.method_5667().equals(form.lastStandKiller())).toList();
        }
        // Bosses that are not servant mobs keep the full list.
        if (!(boss instanceof BossServant servant) || !(boss instanceof class_1308 mob)) {
            return found;
        }
        // The mob's current target is always hit, even when sparedByAreaAttacks would spare it.
        return found.stream()
                .filter(entity -> entity == mob.method_5968() || !BossServant.sparedByAreaAttacks(servant, entity))
                .toList();
    }
}
