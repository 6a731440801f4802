// Stand-in for Goety's AbstractVine: only the members this mod calls.
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AbstractVine extends Owned {
    public AbstractVine(EntityType<? extends AbstractVine> type, Level level) {
        super(type, level);
    }

}
