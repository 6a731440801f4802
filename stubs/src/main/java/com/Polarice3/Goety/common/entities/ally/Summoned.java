// Stand-in for Goety's Summoned: only the members this mod calls.
package com.Polarice3.Goety.common.entities.ally;

import com.Polarice3.Goety.api.entities.ally.IServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Summoned extends Owned implements IServant {
    public Summoned(EntityType<? extends Summoned> type, Level level) {
        super(type, level);
    }

}
