// Stand-in for Minecraft 1.20.1's Vex: only the members this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Vex extends Monster {
    private Mob owner;

    public Vex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
    }

    public Mob m_19749_() { return owner; }

    public void m_5602_(Mob owner) { this.owner = owner; }
}
