// Stand-in for Goety's Summoned: only the members this mod calls.
package com.Polarice3.Goety.common.entities.ally;

import api.entities.ally.IServant;
import com.Polarice3.Goety;
import common.entities.neutral.Owned;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Summoned extends Goety.Owned implements Goety.IServant {
    public Summoned(EntityType<?> arg0, Level arg1) {
    }
}
