// Stand-in for Soulslike Weaponry's DarkSorcerer: only the members this mod calls.
package net.soulsweaponry.entity.mobs;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class DarkSorcerer extends Monster {
    public DarkSorcerer(EntityType<? extends DarkSorcerer> type, Level level) {
        super(type, level);
    }
}
