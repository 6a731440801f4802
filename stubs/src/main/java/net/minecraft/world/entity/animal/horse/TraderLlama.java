// Stand-in for Minecraft 1.20.1's TraderLlama: only the members this mod calls.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class TraderLlama extends Animal {
    public TraderLlama(EntityType<? extends TraderLlama> type, Level level) {
        super(type, level);
    }

    public void m_149555_(int arg0) {}
}
