// Stand-in for Soulslike Weaponry's Remnant: only the members this mod calls.
package net.soulsweaponry.entity.mobs;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class Remnant extends TamableAnimal {
    public Remnant(EntityType<? extends Remnant> type, Level level) {
        super(type, level);
    }
}
