// Stand-in for Goety's ModRavager: only the members this mod calls.
package com.Polarice3.Goety.common.entities.ally.illager.raider;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.level.Level;

public class ModRavager extends Ravager {
    public ModRavager(EntityType<? extends ModRavager> type, Level level) {
        super(type, level);
    }

}
