package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStands;

import java.util.Objects;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.soulsweaponry.entity.mobs.DraugrBoss;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** A servant is never treated as standing under open sky. */
@Mixin(DraugrBoss.class)
public abstract class OldChampionMixin {

    /**
     * Short-circuits before the level is asked, so for a servant this check in method_6007 always
     * reads false.
     */
    @Redirect(method = "method_6007", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1937;method_8311(Lnet/minecraft/class_2338;)Z"))
    private boolean goetybossservants$noSkyDebuff(class_1937 level, class_2338 pos) {
        return !(this instanceof BossServant) && level.method_8311(pos);
    }

    /** No particles while the entity is hidden by a last stand. */
    @Redirect(method = "method_6007", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1937;method_8406(Lnet/minecraft/class_2394;DDDDDD)V"))
    private void goetybossservants$noHiddenSmoke(class_1937 level, class_2394 particle, double x, double y, double z, double dx, double dy, double dz) {
        // Checked per call, so every particle call in method_6007 is skipped while hidden, not
        // only smoke.
        if (!LastStands.hidden((class_1297) (Object) this)) {
            level.method_8406(particle, x, y, z, dx, dy, dz);
        }
    }

    /** A servant builds no resistance against repeated hits from the same weapon. */
    @Redirect(method = "method_5643", at = @At(value = "INVOKE", target = "Ljava/util/Objects;equals(Ljava/lang/Object;Ljava/lang/Object;)Z"), allow = 1)
    private boolean goetybossservants$noSameWeaponResistance(Object last, Object current) {
        return !(this instanceof BossServant) && Objects.equals(last, current);
    }
}
