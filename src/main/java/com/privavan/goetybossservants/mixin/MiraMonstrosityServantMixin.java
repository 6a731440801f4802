/*
 * Makes MiraMonstrosityServant implement IServant at load time. The gbs$ prefix maps
 * gbs$getOwnerId onto the interface's getOwnerId, which answers with the servant's
 * getGoetyOwnerId.
 */
package com.privavan.goetybossservants.mixin;

import com.Polarice3.Goety.api.entities.ally.IServant;
import com.privavan.goetybossservants.entity.MiraMonstrosityServant;

import java.util.UUID;

import org.spongepowered.asm.mixin.Implements;
import org.spongepowered.asm.mixin.Interface;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = MiraMonstrosityServant.class, remap = false)
@Implements(@Interface(iface = IServant.class, prefix = "gbs$", remap = Interface.Remap.NONE))
public abstract class MiraMonstrosityServantMixin {

    public UUID gbs$getOwnerId() {
        return ((MiraMonstrosityServant) (Object) this).getGoetyOwnerId();
    }
}
