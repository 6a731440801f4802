// Stand-in for Minecraft 1.20.1's Raider: only the members this mod calls.
package net.minecraft.world.entity.raid;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public abstract class Raider extends Monster {
    protected Raider(EntityType<? extends Raider> type, Level level) {
        super(type, level);
    }

    public void m_37897_(boolean arg0) {}

    public void m_37851_(Raid arg0) {}

}
