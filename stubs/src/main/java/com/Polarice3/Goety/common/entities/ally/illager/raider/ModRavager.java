// Stand-in for Goety's ModRavager: only the members this mod calls.
package com.Polarice3.Goety.common.entities.ally.illager.raider;

import net.minecraft.world.entity.monster.Ravager;

public class ModRavager extends Ravager {
}
