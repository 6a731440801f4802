/*
 * Raises the servant count that canSummon holds in a local int, right after it calls
 * getSummonLimit. For lich servant summons, the liches kept in the casting player's Tesseract are
 * added, so the limit check counts them as well.
 */
package com.privavan.goetybossservants.mixin;

import com.Polarice3.Goety.common.ritual.RitualRequirements;
import com.privavan.goetybossservants.registry.ModEntities;
import com.privavan.goetybossservants.util.TesseractServantCounts;

import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * When a lich servant is summoned, adds the casting player's Tesseract-held lich servants to the
 * servant count that {@code RitualRequirements.canSummon} compares against the summon limit.
 */
@Mixin(RitualRequirements.class)
public class RitualRequirementsMixin {
    /**
     * ordinal 0 selects the first int local in canSummon, and shift AFTER applies the new value
     * just after getSummonLimit returns. The handler also receives canSummon's arguments.
     */
    @ModifyVariable(
            method = "canSummon",
            ordinal = 0,
            at = @At(value = "INVOKE",
                     target = "Lcom/Polarice3/Goety/api/entities/IOwned;getSummonLimit(Lnet/minecraft/class_1309;)I",
                     shift = At.Shift.AFTER,
                     remap = false),
            remap = false
    )
    private static int goetybossservants$includeTesseractLiches(int count, class_1937 level, class_1657 castingPlayer, class_1299<?> summonType) {
        // Other summon types, or a missing player, keep the count unchanged.
        if (summonType != ModEntities.LICH_SERVANT || castingPlayer == null) {
            return count;
        }
        // For example, 2 liches in the world plus 1 in the Tesseract gives 3 to compare against
        // the limit.
        return count + TesseractServantCounts.countLichServants(castingPlayer);
    }
}
