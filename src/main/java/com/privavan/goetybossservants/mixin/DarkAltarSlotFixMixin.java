package com.privavan.goetybossservants.mixin;

import cn.sh1rocu.goety.util.transfer.ItemStackHandler;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After a ritual stops, slot 0 can report an empty stack while its stored variant is not blank.
 * On the server, clear the slot so both agree again.
 */
@Mixin(DarkAltarBlockEntity.class)
public abstract class DarkAltarSlotFixMixin {

    /**
     * Runs at TAIL, so it sees slot 0 after stopRitual is done with it, whether or not the ritual
     * finished.
     */
    @Inject(method = "stopRitual", at = @At("TAIL"))
    private void goetybossservants$resyncAltarSlot(boolean finished, CallbackInfo ci) {
        DarkAltarBlockEntity altar = (DarkAltarBlockEntity) (Object) this;
        // The handler is changed only when a level exists and its field_9236 flag is false.
        if (altar.method_10997() == null || altar.method_10997().field_9236) return;
        ItemStackHandler handler = altar.itemStackHandler;
        if (handler.getStackInSlot(0).method_7960()
                && !handler.getVariantInSlot(0).isBlank()) {
            handler.setStackInSlot(0, class_1799.field_8037);
        }
    }
}
