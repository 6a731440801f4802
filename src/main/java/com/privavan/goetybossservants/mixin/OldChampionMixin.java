package com.privavan.goetybossservants.mixin;

import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStands;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.soulsweaponry.entity.mobs.DraugrBoss;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** A servant is never treated as standing under open sky. */
@Mixin(value = DraugrBoss.class, remap = false)
public abstract class OldChampionMixin {

    /**
     * Short-circuits before the level is asked, so for a servant this check in m_8107_ always
     * reads false.
     */
    @Redirect(method = "m_8107_", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;m_45527_(Lnet/minecraft/core/BlockPos;)Z"))
    private boolean goetybossservants$noSkyDebuff(Level level, BlockPos pos) {
        return !(this instanceof BossServant) && level.m_45527_(pos);
    }

    /** No particles while the entity is hidden by a last stand. */
    @Redirect(method = "m_8107_", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;m_7106_(Lnet/minecraft/core/particles/ParticleOptions;DDDDDD)V"))
    private void goetybossservants$noHiddenSmoke(Level level, ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // Checked per call, so every particle call in m_8107_ is skipped while hidden, not
        // only smoke.
        if (!LastStands.hidden((Entity) (Object) this)) {
            level.m_7106_(particle, x, y, z, dx, dy, dz);
        }
    }

    /** A servant builds no resistance against repeated hits from the same weapon. */
    @Redirect(method = "m_6469_", at = @At(value = "INVOKE", target = "Ljava/util/Objects;equals(Ljava/lang/Object;Ljava/lang/Object;)Z"), allow = 1)
    private boolean goetybossservants$noSameWeaponResistance(Object last, Object current) {
        return !(this instanceof BossServant) && Objects.equals(last, current);
    }
}
