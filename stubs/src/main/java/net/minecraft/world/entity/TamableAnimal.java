// Stand-in for Minecraft 1.20.1's TamableAnimal: only the members this mod calls.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/**
 * Setters here store nothing and every query returns false, unlike Minecraft.
 */
public abstract class TamableAnimal extends Animal implements OwnableEntity {
    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public void m_21839_(boolean arg0) {}

    public void m_21837_(boolean arg0) {}

    public void m_7105_(boolean arg0) {}

    public void m_21816_(UUID arg0) {}

    public boolean m_21824_() { return false; }

    public boolean m_21827_() { return false; }

    public boolean m_21825_() { return false; }
}
